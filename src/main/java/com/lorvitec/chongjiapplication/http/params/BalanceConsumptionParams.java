package com.lorvitec.chongjiapplication.http.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Pays an order from the balance. consumptionType is 会员, 遛狗 or 拼单; for 拼单 workType is 1 when
 * joining and 0 when starting one.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BalanceConsumptionParams {

    private int id;
    private String consumptionType;
    private int workType;
}
