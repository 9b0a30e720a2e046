package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of the current user's balance history (余额明细).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CurrentOrderSimple {

    private List<ContentBean> content;

    /**
     * One balance entry: what it was for (充值 / 会员 / 遛狗 / 拼单), the amount and when.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ContentBean {
        private int id;
        private String consumptionType;
        private String money;
        private String createTime;
    }
}
