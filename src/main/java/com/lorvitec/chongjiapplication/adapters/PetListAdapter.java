/*
 * Fills each row of a pet list from a list of PetBean, reusing row views through a ViewHolder
 * stored as the view's tag. For its position, getView sets the selection and gender icons, the
 * name, the variety and a rounded avatar. It also shows six disposition labels and an age worked
 * out from the birthday string. The list is held by reference, so changes to it show once the host
 * view redraws.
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

public class PetListAdapter extends BaseAdapter{
    private List<PetBean> list ;
    private LayoutInflater inflater = null;
    private Context context;

    public PetListAdapter(Context context, List<PetBean> list){
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the PetBean at it, so a caller that wants the
        // bean must index the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to reuse: the layout is inflated and its child views
        // are looked up once and cached in the tag, so a reused row skips the findViewById calls.
        if(view == null){
            view = inflater.inflate(R.layout.item_pet_list, null);
            holder = new ViewHolder();
            holder.iv_photo = view.findViewById(R.id.iv_photo);
            holder.iv_select = view.findViewById(R.id.iv_select);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_varieties = view.findViewById(R.id.tv_varieties);
            holder.tv_age = view.findViewById(R.id.tv_age);
            holder.iv_sex = view.findViewById(R.id.iv_sex);
            holder.tv_xll = view.findViewById(R.id.tv_xll);
            holder.tv_bpq = view.findViewById(R.id.tv_bpq);
            holder.tv_xsn = view.findViewById(R.id.tv_xsn);
            holder.tv_djxns = view.findViewById(R.id.tv_djxns);
            holder.tv_ct = view.findViewById(R.id.tv_ct);
            holder.tv_mhl = view.findViewById(R.id.tv_mhl);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }



            // Each icon is set in both branches because a reused row still shows whatever the
            // previous position left in it.
            if(list.get(i).isSelect()){
                holder.iv_select.setImageResource(R.mipmap.ic_choice);
            } else {
                holder.iv_select.setImageResource(R.mipmap.ic_basics2);
            }

            // Only the exact gender string "GG" gets the ic_man icon; any other value, null
            // included, gets ic_women.
            if("GG".equals(list.get(i).getGender())){
                holder.iv_sex.setImageResource(R.mipmap.ic_man);
            }else{
                holder.iv_sex.setImageResource(R.mipmap.ic_women);
            }
            holder.tv_name.setText(list.get(i).getNickname());
            holder.tv_varieties.setText(list.get(i).getVarieties());
            XImageUtil.displayRount(holder.iv_photo,list.get(i).getAvatar());
        // All six labels are hidden first and then shown one by one, so a reused row drops the
        // earlier pet's labels; a disposition string holding several tags shows several labels.
        holder.tv_xll.setVisibility(View.GONE);
            holder.tv_bpq.setVisibility(View.GONE);
            holder.tv_xsn.setVisibility(View.GONE);
            holder.tv_djxns.setVisibility(View.GONE);
            holder.tv_ct.setVisibility(View.GONE);
            holder.tv_mhl.setVisibility(View.GONE);
            if(list.get(i).getDisposition().contains("小萝莉")){
                holder.tv_xll.setVisibility(View.VISIBLE);
            }
            if(list.get(i).getDisposition().contains("暴脾气")){
                holder.tv_bpq.setVisibility(View.VISIBLE);
            }
            if(list.get(i).getDisposition().contains("小淑女")){
                holder.tv_xsn.setVisibility(View.VISIBLE);
            }
            if(list.get(i).getDisposition().contains("打架小能手")){
                holder.tv_djxns.setVisibility(View.VISIBLE);
            }
            if(list.get(i).getDisposition().contains("刺头")){
                holder.tv_ct.setVisibility(View.VISIBLE);
            }
            if(list.get(i).getDisposition().contains("闷葫芦")){
                holder.tv_mhl.setVisibility(View.VISIBLE);
            }



            //生日处理
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The birthday must match yyyy-MM-dd HH:mm:ss. Elapsed milliseconds become whole days,
            // and whole 365-day years plus one give the figure: a pet born 400 days ago gives
            // 400/365 = 1, shown as 2. On a ParseException only the stack trace is printed and
            // tv_age keeps its previous text.
            try {
                Date d= simpleDateFormat.parse(list.get(i).getBirthday());
                long days=(System.currentTimeMillis()-d.getTime())/1000/60/60/24;
                holder.tv_age.setText((days/365+1)+"岁");
            } catch (ParseException e) {
                e.printStackTrace();
            }





        return view;
    }

    class ViewHolder {
        ImageView iv_photo,iv_select,iv_sex;
        TextView tv_name,tv_varieties,tv_age,tv_xll,tv_bpq,tv_xsn,tv_djxns,tv_ct,tv_mhl;
    }
}
