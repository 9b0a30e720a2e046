// Stand-in for the Alipay SDK's PayTask (billing, not served): no Alipay app or service is reachable
// here, so payV2 never pays. It answers the SDK's failure result (resultStatus "4000") with a memo
// saying so; "9000" (paid) never comes.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付");
        return result;
    }
}
