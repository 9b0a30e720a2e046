package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;

import com.lorvitec.chongjiapplication.http.result.CouponListResponse;

import java.util.List;

/**
 * Coupon rows of the "已使用" tab (used): the rows of CouponListAdapter_0, greyed, marked 已使用.
 */
public class CouponListAdapter_1 extends CouponListAdapter_0 {

	public CouponListAdapter_1(Context context, List<CouponListResponse> list) {
		super(context, list, "已使用", true);
	}
}
