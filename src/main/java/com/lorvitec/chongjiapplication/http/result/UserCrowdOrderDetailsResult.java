package com.lorvitec.chongjiapplication.http.result;

/**
 * Answer of UserCrowdOrder/getById (ApiService.getById, which nothing calls): the same group walk
 * as UserCrowdOrderIdResult.
 */
public class UserCrowdOrderDetailsResult extends UserCrowdOrderIdResult {
}
