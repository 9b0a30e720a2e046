/*
 * The current user's balance, inside a data object whose one field is balanceMoney.
 */
package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetBalanceMoneyResult {

    /**
     * Gson leaves this null when the JSON has no "data" key.
     */
    private DataBean data;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DataBean {
        /**
         * Decimal text in yuan, e.g. "12.50".
         */
        private String balanceMoney;
    }
}
