/*
 * Holds phone-login request data, with Lombok accessors; the all-args constructor takes code,
 * phone, verifyToken in declaration order.
 */
package com.lorvitec.chongjiapplication.http.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginParams {

    /**
     * code : 用户登录手机验证码
     * verifyToken : 通行证信息
     * phone : 手机号码
     */

    private String code;
    private String phone;
    private String verifyToken;

}
