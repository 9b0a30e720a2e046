/*
 * Shows each crowd order in a reused row with its details, pet avatars over placeholders, a join
 * button and a countdown to the close time. The countdown is the server's close time minus its
 * system time, less the device uptime passed since loadedAt. notifyDataSetChanged resets loadedAt
 * on each reload. Timers are keyed by the row's timer view, so a reused row cancels its old timer
 * first. An ending countdown posts a MessageEvent on the default EventBus, and cancelAllTimers
 * stops every stored timer.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.JoinPinDanActivity;
import com.lorvitec.chongjiapplication.activitys.LoginActivity;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.fragments.MainFragment;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;
import com.lorvitec.chongjiapplication.utils.BaiduMapUtils;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PindanListAdapter extends BaseAdapter{
    private List<UserCrowdOrderListResult> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;
    private Intent intent;
    private TimerTask timerTask;
    private int time;
    /**
     * Keyed by the hash code of each row's tv_timer rather than by position, because reused views
     * move between positions while a timer must follow the view it writes to.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * The device's uptime when the list was handed over or last reloaded (the screen calls
     * notifyDataSetChanged after each load); the time since is taken off every countdown.
     */
    private long loadedAt = SystemClock.elapsedRealtime();

    public PindanListAdapter(Context context, List<UserCrowdOrderListResult> list){
        this.list = list;
        this.context = context;
        countDownCounters = new SparseArray<CountDownTimer>();

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        loadedAt = SystemClock.elapsedRealtime();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(list != null && !list.isEmpty() ){
            return list.size();
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position only for an empty list; otherwise it returns the order at that
        // position.
        if(list == null || list.isEmpty() ){
            return position;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its views are looked up only for a new row; a reused row gets
        // its cached holder back from the tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_pindan_list, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_duration = convertView.findViewById(R.id.tv_duration);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.iv_1 = convertView.findViewById(R.id.iv_1);
            holder.iv_2 = convertView.findViewById(R.id.iv_2);
            holder.iv_3 = convertView.findViewById(R.id.iv_3);
            holder.tv_btn = convertView.findViewById(R.id.tv_btn);
            holder.tv_distance = convertView.findViewById(R.id.tv_distance);
            holder.tv_timer = convertView.findViewById(R.id.tv_timer);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

            holder.tv_name.setText(list.get(position).getRealName() + "正在发起溜溜拼单");
        holder.tv_price.setText(list.get(position).getPetPrice() + "元");
        holder.tv_duration.setText(list.get(position).getDuration() + "分钟");
        holder.tv_time.setText(list.get(position).getServiceTime());
        // The three slots go back to the placeholder first, so a reused row never keeps the
        // avatars of the order it showed before. The pet count then overwrites at most three of
        // them.
        holder.iv_1.setImageResource(R.mipmap.wenhao);
        holder.iv_2.setImageResource(R.mipmap.wenhao);
        holder.iv_3.setImageResource(R.mipmap.wenhao);
        // Keeps one decimal after scaling down by a thousand: 1234 becomes round(12.34) = 12 and
        // then 1.2 before the km label.
        double distance = BaiduMapUtils.getDistance(MainFragment.lat, MainFragment.lng, Double.parseDouble(list.get(position).getAddress().getLat()),Double.parseDouble(list.get(position).getAddress().getLng()));
        distance = Math.round(distance/100);
        holder.tv_distance.setText("距离你" + distance/10 + "km");
        Log.e("zqy","时间：    "+((list.get(position).getCloseTime())-(System.currentTimeMillis())));
        Log.e("zqy","关闭时间：    "+(list.get(position).getCloseTime()));
        Log.e("zqy","系统时间：    "+(list.get(position).getSystemTime()));
        int cishu = list.get(position).getPets().size();
        if(cishu == 0){
        }else if(cishu == 1){
            XImageUtil.displayRount(holder.iv_1,list.get(position).getPets().get(0).getPet().getAvatar());
        }else if(cishu == 2){
            XImageUtil.displayRount(holder.iv_1,list.get(position).getPets().get(0).getPet().getAvatar());
            XImageUtil.displayRount(holder.iv_2,list.get(position).getPets().get(1).getPet().getAvatar());
        }else{
            XImageUtil.displayRount(holder.iv_1,list.get(position).getPets().get(0).getPet().getAvatar());
            XImageUtil.displayRount(holder.iv_2,list.get(position).getPets().get(1).getPet().getAvatar());
            XImageUtil.displayRount(holder.iv_3,list.get(position).getPets().get(2).getPet().getAvatar());
        }



        // Checks login and ownership at click time. The order's own starter gets a toast, another
        // logged-in user opens JoinPinDanActivity with the order id under "id", and a logged-out
        // user goes to LoginActivity.
        holder.tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoDao.isLogin(context)){
                    if(UserInfoDao.getUserInfo(context).getId() == list.get(position).getUserId()){
                        Toast.makeText(context, "不能参与自己的单!", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(context, JoinPinDanActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        context.startActivity(intent);
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        //判断倒计时
        CountDownTimer countDownTimer = this.countDownCounters.get(holder.tv_timer.hashCode());
        // Cancelling the timer stored for this timer view stops the countdown of the order this
        // reused row showed before, which would otherwise keep writing into it.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        // The time left at loading comes from the server's system time, not the device clock, so a
        // wrong phone clock does not shift it; the time passed since loading is taken off.
        long time = list.get(position).getCloseTime() - list.get(position).getSystemTime() - (SystemClock.elapsedRealtime() - loadedAt);
        // With no time left, no timer starts, the old one stays cancelled in the map and the row
        // shows no countdown.
        if (time > 0){
            // For example, close time 10,000,000, server time 9,400,000 and 100,000 ms of uptime
            // since loading leave 500,000 ms, first shown as about 08:20 and updated each second.
            CountDownTimer newtimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // holder is this row's holder at build time, so the text goes to the same view
                    // the timer is keyed under.
                    holder.tv_timer.setText("剩余" + formatTimeS(millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    Log.e("zqy","倒计时结束");
                    // Posts a MessageEvent with a fixed text to the default EventBus; what follows
                    // is up to its subscribers.
                    EventBus.getDefault().post(new MessageEvent("订单列表"));
                }
            }.start();

            // Replaces any earlier entry for this view, so the map holds at most one timer per
            // timer view.
            countDownCounters.put(holder.tv_timer.hashCode(), newtimer);
        } else {
            holder.tv_timer.setText("");
        }


        return convertView;
    }
    /**
     * Cancels every stored timer but leaves the entries in the map.
     */
    public void cancelAllTimers()
    {
        if (countDownCounters == null)
        {
            return;
        }
        for (int i = 0, length = countDownCounters.size(); i < length; i++)
        {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null)
            {
                cdt.cancel();
            }
        }
    }
    /**
     * 秒转化为时分秒
     */
    public static String formatTimeS(long second) {
        // Hours are padded to two digits when there is at least one, then minutes and seconds
        // follow: 3725 gives "01:02:05" and 125 gives "02:05".
        StringBuffer sb = new StringBuffer();
        // 大于等于1小时
        if (second >= 3600) {
            sb.append((second / 3600 < 10) ? ("0" + second / 3600 + ":") : (second / 3600 + ":"));
            second = second % 3600;
            changeSeconds(second, (int) (second / 60), sb);
        } else {
            changeSeconds(second, (int) (second / 60), sb);
        }
        return sb.toString();
    }

    /**
     * minute is the whole minutes left after the hours, and second modulo 60 gives the seconds,
     * each padded to two digits; both branches append the same text.
     */
    private static void changeSeconds(long second, int minute, StringBuffer sb) {
        if (minute < 10) {
            sb.append((minute < 10) ? ("0" + minute + ":") : ("" + minute + ":"));
            second = second % 3600 % 60;
            sb.append((second < 10) ? ("0" + second) : ("" + second));
        } else {
            sb.append((minute < 10) ? ("0" + minute + ":") : ("" + minute + ":"));
            second = second % 3600 % 60;
            sb.append((second < 10) ? ("0" + second) : ("" + second));
        }
    }
    class ViewHolder {
        TextView tv_name, tv_time, tv_content, tv_duration, tv_price, tv_btn, tv_distance, tv_timer;
        ImageView iv_1, iv_2, iv_3;
    }


}
