package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The user's membership. isEffective 0 means no active membership; endTime is when the active one
 * runs out. vipdto carries the price of a membership in hundredths of a yuan.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VipUserResult {

    private int id;
    private int userId;
    private int isEffective;
    private String endTime;
    private VipdtoBean vipdto;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class VipdtoBean {
        private int id;
        private int vipPrice;
    }
}
