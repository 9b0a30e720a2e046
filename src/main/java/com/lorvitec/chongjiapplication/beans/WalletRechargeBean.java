package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 钱包充值界面的币种对应礼品币
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WalletRechargeBean implements Serializable {

    //充值币数
    private int money;
    //增加的礼物币
    private int gift;
}
