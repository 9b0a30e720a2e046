package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One group walk (拼单), in the shape of an entry of UserCrowdOrderListResult. petPrice is the
 * price per pet; remainingPosition is the number of pets that may still join.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserCrowdOrderDetailsResult {

    private int id;
    private int userId;
    private String code;
    private String status;
    private String realName;
    private String phone;
    private String serviceTime;
    private int duration;
    private String remark;
    private double petPrice;
    private String realAmount;
    private int remainingPosition;
    private AddressBean address;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AddressBean {
        private int id;
        private String lng;
        private String lat;
        private String detail;
        private String address;
        private String community;
    }
}
