package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One walking-service order. status is the server's text: 等待接单, 已接单, 服务中, 等待支付, 待评价,
 * 已评价. workType 1 marks an order made from a group walk (paid already). Times are
 * "yyyy-MM-dd HH:mm:ss"; code is also the trace entity of the walk; mileage is in metres.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderDetailRespones {

    private int id;
    private String code;
    private String status;
    private int workType;
    private int userId;
    private int serviceUserId;
    private String realName;
    private String phone;
    private String createTime;
    private String serviceTime;
    private String returnTime;
    private String startTime;
    private String endTime;
    private int duration;
    private int mileage;
    private String realAmount;
    private AddressBean address;
    private List<PetsBean> pets;
    private List<PlayRecordsBean> playRecords;
    private List<StatusRecordsBean> statusRecords;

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

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PetsBean {
        private int id;
        private int petId;
        private PetBean pet;

        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        public static class PetBean {
            private int id;
            private String avatar;
            private String nickname;
        }
    }

    /**
     * A point of the walk where something happened: type is 大便, 小便, 喝水 or 玩耍.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PlayRecordsBean {
        private String lat;
        private String lng;
        private String type;
    }

    /**
     * The walker's report at the end: remark, photo (comma-separated URLs) and mood (开心, 一般,
     * 沮丧).
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class StatusRecordsBean {
        private int id;
        private String status;
        private String remark;
        private String photo;
        private String mood;
    }
}
