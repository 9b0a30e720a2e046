/*
 * Mutable request model for a user joining a welfare-activity order, holding address, coupon,
 * amount, payment-state and pet fields, with Lombok-generated accessors and constructors.
 */
package com.lorvitec.chongjiapplication.http.params;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 福利活动订单参与模型
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CrowdOrderUserParams {

    private int addressId;
    private int couponAmount;
    private int couponId;
    private int crowdOrderId;
    private int discountAmount;
    private int id;
    private int isComment;
    private int isCoupon;
    private int isDone;
    private int isPay;
   private String orderNumber;
    private String phone;
    private int realAmount;
    private String realName;
    private String remark;
    private int totalAmount;
    private String tradeNo;
    private int userId;
    /**
     * Pet IDs for the order; the no-args constructor leaves this null, so it must be set before it
     * is iterated.
     */
    private List<Integer> petIdx;


}
