package com.lorvitec.chongjiapplication.http.result;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * WeChat unified-order answer, copied into a PayReq. The JSON key of packageX is "package".
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WXPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
}
