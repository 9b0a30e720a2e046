package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Answer of auth/send-code: the token that the login sends back with the code.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SmsCodeRespones {

    private String verifyToken;
}
