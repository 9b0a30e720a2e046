package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The membership just made when joining a group walk; ConfirmOrderActivity loads it by id.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CrowdOrderUserResult {

    private int id;
    private int crowdOrderId;
    private int userId;
}
