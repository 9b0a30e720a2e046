/*
 * Binds PetBean items to rows showing each pet's photo, name, variety, sex icon, personality tags
 * and age. Rows are reused through a ViewHolder stored as the view tag, so every per-row field is
 * set again on each bind. Tags are chosen by substring match on the disposition text, and the age
 * is computed from the birthday string against the current time.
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
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPetListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<PetBean> list;
    private Context context;

    public MyPetListAdapter(Context context, List<PetBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holdView;
        // A new row is inflated and its views are looked up only once. Later binds of a recycled
        // convertView take the holder back from its tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_my_pet_list, null);
            holdView = new ViewHolder();

            holdView.iv_photo = convertView.findViewById(R.id.iv_photo);
            holdView.tv_name = convertView.findViewById(R.id.tv_name);
            holdView.tv_varieties = convertView.findViewById(R.id.tv_varieties);
            holdView.tv_age = convertView.findViewById(R.id.tv_age);
            holdView.iv_sex = convertView.findViewById(R.id.iv_sex);

            holdView.tv_xll = convertView.findViewById(R.id.tv_xll);
            holdView.tv_bpq = convertView.findViewById(R.id.tv_bpq);
            holdView.tv_xsn = convertView.findViewById(R.id.tv_xsn);
            holdView.tv_djxns = convertView.findViewById(R.id.tv_djxns);
            holdView.tv_ct = convertView.findViewById(R.id.tv_ct);
            holdView.tv_mhl = convertView.findViewById(R.id.tv_mhl);

            convertView.setTag(holdView);
        } else {
            holdView = (ViewHolder) convertView.getTag();
        }

        // Only the exact gender value "GG" shows the male icon. Any other value, including null,
        // shows the female icon.
        if ("GG".equals(list.get(position).getGender())) {
            holdView.iv_sex.setImageResource(R.mipmap.ic_man);
        } else {
            holdView.iv_sex.setImageResource(R.mipmap.ic_women);
        }
        holdView.tv_name.setText(list.get(position).getNickname());
        holdView.tv_varieties.setText(list.get(position).getVarieties());
        XImageUtil.displayRount(holdView.iv_photo, list.get(position).getAvatar());

        // All six tags are hidden first because a recycled row may still show tags from a previous
        // pet, so each check below can only turn one back on.
        holdView.tv_xll.setVisibility(View.GONE);
        holdView.tv_bpq.setVisibility(View.GONE);
        holdView.tv_xsn.setVisibility(View.GONE);
        holdView.tv_djxns.setVisibility(View.GONE);
        holdView.tv_ct.setVisibility(View.GONE);
        holdView.tv_mhl.setVisibility(View.GONE);

        //  小萝莉
        if (list.get(position).getDisposition().contains("小萝莉")) {
            holdView.tv_xll.setVisibility(View.VISIBLE);
        }

        //  暴脾气
        if (list.get(position).getDisposition().contains("暴脾气")) {
            holdView.tv_bpq.setVisibility(View.VISIBLE);
        }

        //  小淑女
        if (list.get(position).getDisposition().contains("小淑女")) {
            holdView.tv_xsn.setVisibility(View.VISIBLE);
        }

        //  打架小能手
        if (list.get(position).getDisposition().contains("打架小能手")) {
            holdView.tv_djxns.setVisibility(View.VISIBLE);
        }

        //  刺头
        if (list.get(position).getDisposition().contains("刺头")) {
            holdView.tv_ct.setVisibility(View.VISIBLE);
        }

        //  闷葫芦
        if (list.get(position).getDisposition().contains("闷葫芦")) {
            holdView.tv_mhl.setVisibility(View.VISIBLE);
        }

        // Parses the birthday as yyyy-MM-dd HH:mm:ss and counts whole 365-day years of elapsed
        // milliseconds, plus one. For example, a birthday 400 days ago gives 400 / 365 = 1, plus
        // 1, which shows "2岁", and any birthday under a year ago shows 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date birthday = null;
        try {
            birthday = sdf.parse(list.get(position).getBirthday());
            long time = new Date().getTime() - birthday.getTime();
            long age = time / 1000 / 60 / 60 / 24 / 365 + 1;
            holdView.tv_age.setText(age + "岁");
        } catch (ParseException e) {
            e.printStackTrace();
            // A birthday that does not match the pattern clears the age text, so a recycled row
            // does not keep an older pet's age.
            holdView.tv_age.setText("");
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_varieties;
        TextView tv_age;

        ImageView iv_sex;

        TextView tv_xll;
        TextView tv_bpq;
        TextView tv_xsn;
        TextView tv_djxns;
        TextView tv_ct;
        TextView tv_mhl;
    }
}
