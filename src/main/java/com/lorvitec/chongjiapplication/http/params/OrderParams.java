/*
 * Holds an order's fields as a serializable Lombok data object with generated accessors and both
 * an empty and an all-fields constructor.
 */
package com.lorvitec.chongjiapplication.http.params;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderParams implements Serializable {

    private int addressId;
    /**
     * Boxed amount and coupon fields can be null when unset, while the primitive int fields fall
     * back to 0.
     */
    private Double couponsAmount;
    private Integer couponId;
    private Double discountAmount;
    private int duration;
    private String endTime;
    private int id;
    private int isComment;
    private int isCoupon;
    private int isPay;
    private int mileage;
    private String phone;
    private Double realAmount;
    private String realName;
    private String remark;
    private String returnTime;
    private String serviceTime;
    private String startTime;
    private String status;
    private Double totalAmount;
    private int userId;
    private List<Integer> petIdx;

}
