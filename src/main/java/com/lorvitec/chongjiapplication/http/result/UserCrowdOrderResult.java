package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The group walk just published; ConfirmOrderActivity loads it by id.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserCrowdOrderResult {

    private int id;
    private String code;
}
