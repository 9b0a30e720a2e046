/*
 * Carries a balance top-up request as four int fields, with Lombok-generated accessors, equality
 * and both constructors; the class is Serializable.
 */
package com.lorvitec.chongjiapplication.http.params;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BalanceMoneyParams implements Serializable {

    private int moneycount;//充值金额

    private int payStatus;//充值后支付状态

    private int payWay;//充值后支付方式

    private int userid;//充值用户
}
