/*
 * Binds item_coupon_layout rows from coupon responses: amount, spend threshold, name, validity,
 * and a state label with colors fixed at construction. The public constructor gives the unused
 * look. The package constructor lets CouponListAdapter_1 and _2 pass their own label and gray
 * flag, and getView applies those two fields to every row alike.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.http.result.CouponListResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * Coupon rows of the "未使用" tab (unused and still in date) and of SelectCouponActivity: amount,
 * the spend it needs, name and validity. CouponListAdapter_1 (used) and _2 (expired) show the same row greyed with their state.
 */
public class CouponListAdapter_0 extends BaseAdapter {
	private Context context;
	private List<CouponListResponse> list;
	private LayoutInflater inflater = null;
	/** Text at the row's right and whether the row is greyed out. */
	private String state;
	private boolean gray;

	public CouponListAdapter_0(Context context, List<CouponListResponse> list) {
		this(context, list, "未使用", false);
	}

	CouponListAdapter_0(Context context, List<CouponListResponse> list, String state, boolean gray) {
		super();
		this.list = list;
		this.context = context;
		this.state = state;
		this.gray = gray;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coupon_layout, null);
			holder = new ViewHolder();
			holder.tv_amount = convertView.findViewById(R.id.tv_amount);
			holder.tv_limit = convertView.findViewById(R.id.tv_limit);
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_validity = convertView.findViewById(R.id.tv_validity);
			holder.tv_state = convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponListResponse bean = list.get(position);
		// An amount of 20.0 shows as "¥20", and a null amount shows as "¥0".
		holder.tv_amount.setText("¥" + plain(bean.getAmount()));
		// A limit that is null, zero or negative reads 无门槛; a limit of 100.0 gives "满100元可用".
		if (bean.getLimitAmount() == null || bean.getLimitAmount() <= 0) {
			holder.tv_limit.setText("无门槛");
		} else {
			holder.tv_limit.setText("满" + plain(bean.getLimitAmount()) + "元可用");
		}
		holder.tv_name.setText(bean.getName());
		// A null or empty validity counts as having no end date.
		if (TextUtils.isEmpty(bean.getValidity())) {
			holder.tv_validity.setText("长期有效");
		} else {
			holder.tv_validity.setText("有效期至 " + bean.getValidity());
		}
		holder.tv_state.setText(state);
		// gray replaces colorPrimary on the amount and colorTextBlack on the name with colorGary.
		// The limit, validity and state texts keep their layout colors.
		int color = context.getResources().getColor(gray ? R.color.colorGary : R.color.colorPrimary);
		holder.tv_amount.setTextColor(color);
		holder.tv_name.setTextColor(context.getResources().getColor(gray ? R.color.colorGary : R.color.colorTextBlack));
		return convertView;
	}

	/** 10.0 shows as "10", 9.5 as "9.5". */
	private static String plain(Double value) {
		// Going through String.valueOf avoids the binary expansion of new BigDecimal(double), so
		// 0.1 stays "0.1". stripTrailingZeros alone would turn 10.0 into 1E+1; toPlainString
		// writes that back as "10".
		return value == null ? "0" : new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
	}

	class ViewHolder {
		TextView tv_amount, tv_limit, tv_name, tv_validity, tv_state;
	}
}
