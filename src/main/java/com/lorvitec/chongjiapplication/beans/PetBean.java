/*
 * Holds one pet's profile as plain fields. Lombok generates the constructors, accessors, equals,
 * hashCode and toString, and Serializable lets instances go through Java serialization.
 */
package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PetBean implements Serializable {

    private int totalMilie;
    private String avatar;
    private String birthday;
    private String createTime;
    private String disposition;
    private String gender;
    private String healthCondition;
    private int id;
    private String nickname;
    private int typeId;
    private String updateTime;
    private int userId;
    private String varieties;
    /**
     * Lombok drops the is prefix for this boolean, so its accessors are isSelect() and
     * setSelect().
     */
    private boolean isSelect;//是否选中
}
