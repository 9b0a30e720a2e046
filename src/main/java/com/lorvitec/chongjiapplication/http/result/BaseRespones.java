/*
 * Carries an id, message, success flag and status code, with Lombok-generated accessors and
 * constructors.
 */
package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseRespones {

    /**
     * id : 5
     * message : 注册成功
     * result : true
     * status : 1
     */

    private String id;
    private String message;
    /**
     * Unset primitive fields default to false and 0, never null.
     */
    private boolean result;
    private int status;
}
