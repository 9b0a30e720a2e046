package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;

import com.lorvitec.chongjiapplication.http.result.CouponListResponse;

import java.util.List;

/**
 * Coupon rows of the "已过期" tab (expired): the rows of CouponListAdapter_0, greyed, marked 已过期.
 */
public class CouponListAdapter_2 extends CouponListAdapter_0 {

	public CouponListAdapter_2(Context context, List<CouponListResponse> list) {
		super(context, list, "已过期", true);
	}
}
