/*
 * Fills item_integral_shop_layout cells from product results, one cell per product, reusing cells
 * through a ViewHolder set up when a cell is first inflated. Each bind sets all four views, so a
 * recycled cell shows only the new product.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.http.result.ProductsDetailsResult;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.List;

/**
 * Cells of the points shop: the product's photo, name, points price and sales.
 */
public class IntegralShopAdapter extends BaseAdapter {
	private Context context;
	private List<ProductsDetailsResult> list;
	private LayoutInflater inflater = null;

	public IntegralShopAdapter(Context context, List<ProductsDetailsResult> list) {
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
			// Inflated with no parent, so the cell root ignores its XML layout params.
			convertView = inflater.inflate(R.layout.item_integral_shop_layout, null);
			holder = new ViewHolder();
			holder.iv_icon = convertView.findViewById(R.id.iv_icon);
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_price = convertView.findViewById(R.id.tv_price);
			holder.tv_num = convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductsDetailsResult bean = list.get(position);
		// The photo is loaded on every bind, replacing whatever a reused cell showed before.
		XImageUtil.display(holder.iv_icon, bean.getProPhoto());
		holder.tv_name.setText(bean.getProName());
		// The price is a points cost, not money: 500 shows as "500积分".
		holder.tv_price.setText(bean.getProPrice() + "积分");
		// A sales volume of 12 reads "已售12件".
		holder.tv_num.setText("已售" + bean.getProSalesVolume() + "件");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name, tv_price, tv_num;
	}
}
