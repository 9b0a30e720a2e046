/*
 * Holds one crowd order as a list item, with a nested address and pets that each wrap a pet record
 * and its type. Lombok generates accessors, equals, hashCode, toString and one constructor taking
 * every field in declaration order, with no no-arg constructor. Every nested class is static and
 * Serializable so the whole graph can be serialized.
 */
package com.lorvitec.chongjiapplication.http.result;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserCrowdOrderListResult implements Serializable {
    private double petPrice;
    private int id;
    /**
     * systemTime and closeTime are boxed Long, so unlike the int fields they may hold null.
     */
    private Long systemTime;
    private int userId;
    private int serviceUserId;
    private int addressId;
    private String code;
    private String status;
    private String phone;
    private String realName;
    private String serviceTime;
    private Long closeTime;
    private int duration;
    private String remark;
    private String totalAmount;
    private String discountAmount;
    private String couponAmount;
    private String realAmount;
    private int isPay;
    private int isDone;
    private int isCoupon;
    private int actualDuration;
    private int mileage;
    private int isComment;
    private String createTime;

    private AddressBean address;
    private int remainingPosition;

    /**
     * Serializing this object also requires the list implementation used here to be Serializable.
     */
    private List<PetsBean> pets;

    @Data
    @AllArgsConstructor
    public static class AddressBean implements Serializable{
        private int id;
        private String lng;
        private String lat;
        private String detail;
        private String address;
        private String community;
    }

    @Data
    @AllArgsConstructor
    public static class PetsBean implements Serializable{
        private int id;
        private int crowdOrderId;
        private int petId;

        private PetBean pet;

        @Data
        @AllArgsConstructor
        public static class PetBean implements Serializable{
            private int id;
            private String avatar;
            private String nickname;
            private String gender;
            private String varieties;
            private String birthday;
            private String disposition;
            private String healthCondition;
            private int userId;
            private int typeId;
            private String createTime;
            private String updateTime;

            private TypeBean type;

            @Data
            @AllArgsConstructor
            public static class TypeBean implements Serializable{
                private int id;
            }
        }
    }

}
