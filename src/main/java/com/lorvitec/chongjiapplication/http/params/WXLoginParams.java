/*
 * Collects the avatar, gender, nickname, openId and type strings into one Lombok data object with
 * empty and all-fields constructors.
 */
package com.lorvitec.chongjiapplication.http.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WXLoginParams {

    private String avatar;
    private String gender;
    private String nickname;
    private String openId;
    private String type;


}
