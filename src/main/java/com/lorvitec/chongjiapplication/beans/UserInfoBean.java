/*
 * Holds a user's account and profile fields as strings and ints. Lombok generates the
 * constructors, accessors, equals, hashCode and toString, and the class does not implement
 * Serializable.
 */
package com.lorvitec.chongjiapplication.beans;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfoBean {

    private String avatar;
    private String bearer;
    private String birthday;
    private String email;
    private String gender;
    private int id;
    private String location;
    private String nickname;
    private String password;
    private String phone;
    private String remark;
    private String status;
    private int userId;
    private String username;
}
