/*
 * Describes one coupon with its amounts, spending limit, status, owner and validity, and
 * Serializable allows Java object serialization.
 */
package com.lorvitec.chongjiapplication.http.result;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CouponListResponse implements Serializable {

    /**
     * remark : test
     * amount : 0.01
     * createTime : 2019-06-01 16:22:34
     * id : 1
     * limitAmount : 0.01
     * name : 优惠券1
     * status : 1
     * updateTime : 2019-06-01 16:22:34
     * userId : 2
     * validity : 2019-05-30到2019-06-03
     */

    private String remark;
    /**
     * amount and limitAmount are boxed Double and may be null, and the all-args constructor takes
     * fields in declaration order, starting with remark.
     */
    private Double amount;
    private String createTime;
    private int id;
    private Double limitAmount;
    private String name;
    private String status;
    private String updateTime;
    private int userId;
    private String validity;

}
