package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of the points history (积分明细).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetSummaryListReuslt {

    private List<ContentBean> content;

    /**
     * One points change: the reason, the signed amount and when.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ContentBean {
        private int id;
        private String type;
        private int intAmount;
        private String createTime;
    }
}
