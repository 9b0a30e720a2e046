/*
 * Fills item_my_integral_layout rows from points-history entries, rebinding each reused row
 * through its ViewHolder. Only the amount is reformatted; the type and time text are shown as the
 * entry holds them.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.http.result.GetSummaryListReuslt;

import java.util.List;

/**
 * Rows of the points history (积分明细): the reason, when, and the signed change ("+" added).
 */
public class MyIntegralAdapter extends BaseAdapter {
	private Context context;
	private List<GetSummaryListReuslt.ContentBean> list;
	private LayoutInflater inflater = null;

	public MyIntegralAdapter(Context context, List<GetSummaryListReuslt.ContentBean> list) {
		super();
		this.list = list;
		this.context = context;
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
			// Inflated with no parent, so the row root's XML layout params are not used.
			convertView = inflater.inflate(R.layout.item_my_integral_layout, null);
			holder = new ViewHolder();
			holder.tv_type = convertView.findViewById(R.id.tv_type);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_amount = convertView.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetSummaryListReuslt.ContentBean bean = list.get(position);
		holder.tv_type.setText(bean.getType());
		holder.tv_time.setText(bean.getCreateTime());
		// Only positive amounts get a "+": 20 shows as "+20", -15 keeps its own sign as "-15", and
		// 0 shows as "0".
		holder.tv_amount.setText((bean.getIntAmount() > 0 ? "+" : "") + bean.getIntAmount());
		return convertView;
	}

	class ViewHolder {
		TextView tv_type, tv_time, tv_amount;
	}
}
