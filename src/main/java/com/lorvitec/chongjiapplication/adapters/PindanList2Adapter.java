/*
 * Builds one row per crowd order, showing the starter's name, price, duration and service time.
 * Each row also shows the distance from the location held in MainFragment, up to three pet
 * avatars, a live countdown to the close time and a join button. getView inflates a fresh row on
 * every call and points the shared view fields at it, so those fields only hold the latest row.
 * The countdown and the click handler capture what they need when the row is built. Running
 * countdowns are kept per position in timers, so building a position again stops its old one.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.fragments.MainFragment;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;
import com.lorvitec.chongjiapplication.utils.BaiduMapUtils;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class PindanList2Adapter extends BaseAdapter{
    private List<UserCrowdOrderListResult> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    /**
     * Rebound to the newest row on each getView call; the timer and click handler of a row do not
     * read them later.
     */
    TextView tv_name, tv_time, tv_content, tv_duration, tv_price, tv_btn, tv_distance, tv_timer;
    private Context context;
    ImageView iv_1, iv_2, iv_3;
    private Intent intent;
    private TimerTask timerTask;
    private int time;
    /**
     * Holds the timer created by the most recent getView call.
     */
    private CountDownTimer timer;
    /** The running countdown of each position, cancelled when that position is built again. */
    private SparseArray<CountDownTimer> timers = new SparseArray<>();
    public PindanList2Adapter(Context context, List<UserCrowdOrderListResult> list){
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the order object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call inflates a new row and each row has its own
        // timer view.
        View view = inflater.inflate(R.layout.item_pindan_list, null);
        tv_name = view.findViewById(R.id.tv_name);
        tv_time = view.findViewById(R.id.tv_time);
        tv_content = view.findViewById(R.id.tv_content);
        tv_duration = view.findViewById(R.id.tv_duration);
        tv_price = view.findViewById(R.id.tv_price);

        iv_1 = view.findViewById(R.id.iv_1);
        iv_2 = view.findViewById(R.id.iv_2);
        iv_3 = view.findViewById(R.id.iv_3);
        tv_btn = view.findViewById(R.id.tv_btn);
        tv_distance = view.findViewById(R.id.tv_distance);
        tv_timer = view.findViewById(R.id.tv_timer);
        tv_name.setText(list.get(position).getRealName() + "正在发起溜溜拼单");
        tv_price.setText(list.get(position).getPetPrice() + "元");
        tv_duration.setText(list.get(position).getDuration() + "分钟");
        tv_time.setText(list.get(position).getServiceTime());
        // The order's latitude and longitude arrive as strings and are parsed here. Dividing by
        // 100, rounding and dividing by 10 keeps one decimal after scaling down by a thousand, so
        // 1234 becomes 12 and then 1.2 before the km label.
        double distance = BaiduMapUtils.getDistance(MainFragment.lat, MainFragment.lng, Double.parseDouble(list.get(position).getAddress().getLat()),Double.parseDouble(list.get(position).getAddress().getLng()));
        distance = Math.round(distance/100);
        tv_distance.setText("距离你" + distance/10 + "km");
        // Logs the milliseconds left to the close time by the device clock.
        Log.e("zqy","时间：    "+((list.get(position).getCloseTime())-(System.currentTimeMillis())));
        // Counts down from the close time against the device clock, ticking once per second. A
        // close time already past gives a non-positive span, which CountDownTimer finishes without
        // ticking. Each timer writes into its own row's view, and a position built again cancels
        // the timer its earlier row was running.
        final TextView rowTimer = tv_timer;
        if (timers.get(position) != null) {
            timers.get(position).cancel();
        }
        timer = new CountDownTimer(((list.get(position).getCloseTime())-(System.currentTimeMillis())), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                rowTimer.setText("剩余" + formatTimeS(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
        timers.put(position, timer);

        // The pet count picks how many of the three avatar slots are filled. With more than three
        // pets only the first three show, and with none the slots keep the layout's images.
        int cishu = list.get(position).getPets().size();
        if(cishu == 0){
        }else if(cishu == 1){
            XImageUtil.displayRount(iv_1,list.get(position).getPets().get(0).getPet().getAvatar());
        }else if(cishu == 2){
            XImageUtil.displayRount(iv_1,list.get(position).getPets().get(0).getPet().getAvatar());
            XImageUtil.displayRount(iv_2,list.get(position).getPets().get(1).getPet().getAvatar());
        }else{
            XImageUtil.displayRount(iv_1,list.get(position).getPets().get(0).getPet().getAvatar());
            XImageUtil.displayRount(iv_2,list.get(position).getPets().get(1).getPet().getAvatar());
            XImageUtil.displayRount(iv_3,list.get(position).getPets().get(2).getPet().getAvatar());
        }



        // The login and owner checks run at click time against the list entry at this position. A
        // logged-in user who started the order gets a toast, other users open JoinPinDanActivity
        // with the order id under the "id" extra, and a logged-out user is sent to LoginActivity.
        tv_btn.setOnClickListener(new View.OnClickListener() {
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
        return view;
    }

    /**
     * Splits a second count into hours, minutes and seconds joined by full-width colons, without
     * padding: 3725 gives minute 62 and second 5, then hour 1 and minute 2, so "1：2：5".
     */
    public static String formatLongToTimeStr(Long timeSecond){
        int hour = 0;
        int minute = 0;
        int second = timeSecond.intValue();

        if(second > 60){
            minute = second / 60;
            second = second % 60;
        }
        if(minute > 60){
            hour  = minute / 60;
            minute = minute % 60;
        }

        return (hour + "：" + minute + "：" + second);
    }
    /**
     * 秒转化为时分秒
     */
    public static String formatTimeS(long second) {
        StringBuffer sb = new StringBuffer();
        // 大于等于1小时
        if (second >= 3600) {
            // With an hour or more, the hours are padded to two digits and only the remainder goes
            // to changeSeconds: 3725 gives "01:" and then 125 seconds, that is 2 minutes and 5
            // seconds, so "01:02:05". Under an hour, 125 gives "02:05".
            sb.append((second / 3600 < 10) ? ("0" + second / 3600 + ":") : (second / 3600 + ":"));
            second = second % 3600;
            changeSeconds(second, (int) (second / 60), sb);
        } else {
            changeSeconds(second, (int) (second / 60), sb);
        }
        return sb.toString();
    }

    /**
     * minute is the whole minutes and second modulo 60 gives the leftover seconds. Both are padded to
     * two digits.
     */
    private static void changeSeconds(long second, int minute, StringBuffer sb) {
        // Both branches append the same text; 0 seconds gives "00:00".
        if (minute < 10) {
            sb.append((minute < 10) ? ("0" + minute + ":") : (minute + ":"));
            second = second % 3600 % 60;
            sb.append((second < 10) ? ("0" + second) : ("" + second));
        } else {
            sb.append((minute < 10) ? ("0" + minute + ":") : ("" + minute + ":"));
            second = second % 3600 % 60;
            sb.append((second < 10) ? ("0" + second) : ("" + second));
        }
    }


}
