package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The current user's part in a group walk (参与拼单). pserviceTime and pduration are the service
 * time and length of the group walk joined; realAmount is what this user pays.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CrowdOrderUserIdResult {

    private int id;
    private int crowdOrderId;
    private int userId;
    private String realName;
    private String phone;
    private String remark;
    private String pserviceTime;
    private int pduration;
    private String realAmount;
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
