package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The membership order just created; its id is what the payment calls send.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VipOrderReuslt {

    private int id;
    private int userId;
    private int vipPrice;
}
