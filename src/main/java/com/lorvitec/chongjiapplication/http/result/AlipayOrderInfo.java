package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 阿里支付订单参数返回
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlipayOrderInfo {

    /**
     * orderInfo : 支付宝 App 支付所需的已签名订单字符串
     */

    private String orderInfo;

}
