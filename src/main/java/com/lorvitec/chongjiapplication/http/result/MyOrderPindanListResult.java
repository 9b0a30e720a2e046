package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One of the current user's group walks (started or joined). generalStatus: 1 open (正在拼), 4 full
 * (拼单成功). isCancel 1 means the user may still cancel. petPrice is the price per pet.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyOrderPindanListResult {

    private int id;
    private int userId;
    private String code;
    private String realName;
    private String serviceTime;
    private int duration;
    private double petPrice;
    private int generalStatus;
    private int isCancel;
    private List<PetsBean> pets;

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
            private int userId;
            private String avatar;
            private String nickname;
        }
    }
}
