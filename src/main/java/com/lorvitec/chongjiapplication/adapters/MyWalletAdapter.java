/*
 * Fills item_my_wallet_layout rows from balance-history entries, reusing the ViewHolder made when
 * a row is first inflated on later binds. All three texts are set from the bean each time, with no
 * formatting here.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.http.result.CurrentOrderSimple;

import java.util.List;

/**
 * Rows of the wallet's balance history (余额明细): what the entry was for, when, and the signed
 * amount as the server gives it.
 */
public class MyWalletAdapter extends BaseAdapter {
	private Context context;
	private List<CurrentOrderSimple.ContentBean> list;
	private LayoutInflater inflater = null;

	public MyWalletAdapter(Context context, List<CurrentOrderSimple.ContentBean> list) {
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
			convertView = inflater.inflate(R.layout.item_my_wallet_layout, null);
			holder = new ViewHolder();
			holder.tv_type = convertView.findViewById(R.id.tv_type);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_money = convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CurrentOrderSimple.ContentBean bean = list.get(position);
		holder.tv_type.setText(bean.getConsumptionType());
		holder.tv_time.setText(bean.getCreateTime());
		// No "+" or unit is added here, unlike the points history, so the text is exactly what
		// getMoney returns.
		holder.tv_money.setText(bean.getMoney());
		return convertView;
	}

	class ViewHolder {
		TextView tv_type, tv_time, tv_money;
	}
}
