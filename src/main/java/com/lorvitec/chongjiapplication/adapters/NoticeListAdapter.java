/*
 * Lists stored push messages in item_notice_list rows and turns each message's millisecond time
 * into text. One SimpleDateFormat is built per adapter and shared by all rows. Times therefore use
 * the default time zone and locale in force when the adapter was created.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.PushMessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Stored push messages: title, content and the time the message arrived.
 */
public class NoticeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<PushMessageBean> list;
    private Context context;
    /**
     * Minutes are the finest unit shown, so two messages that arrive in the same minute show the
     * same time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NoticeListAdapter(Context context, ArrayList<PushMessageBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps its XML layout params.
            convertView = inflater.inflate(R.layout.item_notice_list, parent, false);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // list is the ArrayList passed in, so messages added to it appear after
        // notifyDataSetChanged.
        PushMessageBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        // time is in milliseconds, stamped by the receiver when the message came in.
        holder.tv_time.setText(format.format(new Date(bean.getTime())));
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
    }
}
