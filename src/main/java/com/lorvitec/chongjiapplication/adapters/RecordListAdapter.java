/*
 * Fills a list view with walk records: each item's content string is parsed with Gson into a
 * WalkBean, whose start time, address, pet names and duration fill one row. Inflated rows are
 * reused through a ViewHolder kept in the view's tag, so getView only rebinds the four text
 * fields.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.WalkBean;
import com.lorvitec.chongjiapplication.http.result.WalkingDetailRespones;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 类描述：遛狗记录
 */

public class RecordListAdapter extends BaseAdapter {
	private Context context;
	private List<WalkingDetailRespones> list;
	private LayoutInflater inflater = null;
	/**
	 * One Gson instance is shared by every getView call.
	 */
	private Gson gson;

	public RecordListAdapter(Context context, List<WalkingDetailRespones> list) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		gson=new Gson();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_walking_list, null);
			holder = new ViewHolder();
			holder.tv_time=convertView.findViewById(R.id.tv_time);
			holder.tv_address=convertView.findViewById(R.id.tv_address);
			holder.tv_duration=convertView.findViewById(R.id.tv_duration);
			holder.tv_pet=convertView.findViewById(R.id.tv_pet);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String content=list.get(position).getContent();
		// Content is parsed again on every bind, and it must be JSON that maps onto WalkBean.
		WalkBean walkBean=gson.fromJson(content,WalkBean.class);
		// A new formatter is built for each row and renders the start time in the device's default
		// time zone.
		SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		Date date=new Date();
		// The start time is treated as epoch milliseconds.
		date.setTime(walkBean.getStartTime());
		holder.tv_time.setText(df.format(date));
		holder.tv_address.setText(walkBean.getAddress());
		StringBuffer sb=new StringBuffer();
		// Pet names are joined with commas and no spaces, so a list of Bo and Mi gives "Bo,Mi"; an
		// empty list leaves the field blank.
		for (int i=0;i<walkBean.getPetList().size();i++){
			if (i>0){
				sb.append(",");
			}
			sb.append(walkBean.getPetList().get(i));
		}
		holder.tv_pet.setText(sb.toString());
		long duration_ms=walkBean.getEndTime()-walkBean.getStartTime();
		// Integer division truncates to whole minutes: 150000 ms gives 2, and anything under 60000
		// ms shows 0.
		long duration_m=duration_ms/1000/60;
		holder.tv_duration.setText(String.valueOf(duration_m)+"分钟");

		return convertView;
	}

	class ViewHolder {
		TextView tv_time;
		TextView tv_address;
		TextView tv_duration;
		TextView tv_pet;
	}

}
