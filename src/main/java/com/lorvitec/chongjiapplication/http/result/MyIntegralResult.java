/*
 * Holds a user's point balance as plain ints, with Lombok accessors and an all-args constructor
 * ordered id, intAmount, userId.
 */
package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MyIntegralResult {

    /**
     * id : 1
     * intAmount : 10000
     * userId : 2
     */
    private int id;
    /**
     * 分值
     */
    private int intAmount;
    /**
     * 用户ID
     */
    private int userId;

}
