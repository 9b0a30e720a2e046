package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The current user's points-exchange orders.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetOrderListResult {

    private List<DataBean> data;

    /**
     * One exchange: the product, how many, the points paid and when.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DataBean {
        private int id;
        private String proName;
        private String proPhoto;
        private int proPrice;
        private int proAmount;
        private String createTime;
    }
}
