/*
 * Builds the rows of a list of group-walk orders from a MyOrderPindanListResult list, picking a
 * layout for each item by its general status. Status 4 gets a finished-group row, status 1 gets an
 * open-group row with cancel and share actions, and any other status gets an empty row. Both
 * filled rows show the organiser name, duration, service time, pet avatars and a price that counts
 * only the pets owned by the logged-in user from UserInfoDao. Cancelling calls the order-cancel
 * API asynchronously and, on HTTP 200, posts a MessageEvent on the default EventBus, while sharing
 * only posts an event.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.MyOrderPindanListResult;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderPindanListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * The constructor replaces this empty list with the caller's reference, so rows show whatever
     * that list holds when getView runs, and getCount reports its size.
     */
    private List<MyOrderPindanListResult> list = new ArrayList<>();
    private Context context;
    private Intent intent;

    public MyOrderPindanListAdapter(Context context, List<MyOrderPindanListResult> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself rather than the list element, and getItemId does the same.
     */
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
        // Every call inflates a fresh row and ignores convertView, so a recycled row of one layout
        // is never rebound as the other.
        View view = null;
        /*
         * 1：正在拼
         * 4：拼单成功
         */
        switch (list.get(position).getGeneralStatus()) {
            case 4:
                view = inflater.inflate(R.layout.item_my_order_pindan_list2, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_duration = view.findViewById(R.id.tv_duration);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_price = view.findViewById(R.id.tv_price);
                TextView tv_state = view.findViewById(R.id.tv_state);
                ImageView iv_1 = view.findViewById(R.id.iv_1);
                ImageView iv_2 = view.findViewById(R.id.iv_2);
                ImageView iv_3 = view.findViewById(R.id.iv_3);

                tv_name.setText(list.get(position).getRealName() + "正在发起溜溜拼团");
                tv_duration.setText(list.get(position).getDuration() + "分钟");
                tv_time.setText(list.get(position).getServiceTime());

                // Counts the pets in this order whose owner id equals the logged-in user's id. For
                // example, a pet price of 30 with two of three pets belonging to the user shows 30
                // * 2 = 60 before the yuan sign.
                int count = 0;
                for (int i = 0; i < list.get(position).getPets().size(); i++) {
                    if (list.get(position).getPets().get(i).getPet().getUserId() == UserInfoDao.getUserInfo(context).getId()) {
                        count += 1;
                    }
                }
                tv_price.setText(list.get(position).getPetPrice() * count + "元");

                tv_state.setText("拼团成功");
                // Reads the first three pets with no size check, so a status-4 item is expected to
                // carry at least three pets.
                XImageUtil.displayRount(iv_1, list.get(position).getPets().get(0).getPet().getAvatar());
                XImageUtil.displayRount(iv_2, list.get(position).getPets().get(1).getPet().getAvatar());
                XImageUtil.displayRount(iv_3, list.get(position).getPets().get(2).getPet().getAvatar());
                break;
            case 1:
                view = inflater.inflate(R.layout.item_my_order_pindan_list, null);

                TextView tv_left = view.findViewById(R.id.tv_left);
                TextView tv_right = view.findViewById(R.id.tv_right);
                TextView tv_price1 = view.findViewById(R.id.tv_price);
                TextView tv_time1 = view.findViewById(R.id.tv_time);
                TextView tv_duration1 = view.findViewById(R.id.tv_duration);
                TextView tv_remain_time = view.findViewById(R.id.tv_remain_time);
                TextView tv_state1 = view.findViewById(R.id.tv_state);
                TextView tv_name1 = view.findViewById(R.id.tv_name);
                ImageView iv_11 = view.findViewById(R.id.iv_1);
                ImageView iv_12 = view.findViewById(R.id.iv_2);
                ImageView iv_13 = view.findViewById(R.id.iv_3);

                tv_name1.setText(list.get(position).getRealName() + "正在发起溜溜拼团");

                tv_duration1.setText(list.get(position).getDuration() + "分钟");
                tv_time1.setText(list.get(position).getServiceTime());

                int count1 = 0;
                for (int i = 0; i < list.get(position).getPets().size(); i++) {
                    if (list.get(position).getPets().get(i).getPet().getUserId() == UserInfoDao.getUserInfo(context).getId()) {
                        count1 += 1;
                    }
                }
                tv_price1.setText(list.get(position).getPetPrice() * count1 + "元");

                tv_state1.setText("开团成功");

                // One pet fills the first avatar and two pets fill the first two. Any other count
                // takes the last branch, which reads pets 0 to 2.
                if (list.get(position).getPets().size() == 1) {
                    XImageUtil.displayRount(iv_11, list.get(position).getPets().get(0).getPet().getAvatar());
                } else if (list.get(position).getPets().size() == 2) {
                    XImageUtil.displayRount(iv_11, list.get(position).getPets().get(0).getPet().getAvatar());
                    XImageUtil.displayRount(iv_12, list.get(position).getPets().get(1).getPet().getAvatar());
                } else {
                    XImageUtil.displayRount(iv_11, list.get(position).getPets().get(0).getPet().getAvatar());
                    XImageUtil.displayRount(iv_12, list.get(position).getPets().get(1).getPet().getAvatar());
                    XImageUtil.displayRount(iv_13, list.get(position).getPets().get(2).getPet().getAvatar());
                }

                // Cancelling is offered only when isCancel is 1, which makes the label black and
                // clickable. Otherwise it is gray, not clickable and has no listener.
                if (list.get(position).getIsCancel() == 1) {
                    tv_left.setClickable(true);
                    tv_left.setTextColor(context.getResources().getColor(R.color.black));
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the stored bearer token and the id of the order at the
                            // captured final position, so the tap cancels the order that was bound
                            // to this row.
                            HttpRequestUtil.getApiService()
                                    .UserCrowdOrdercancel("Bearer " + UserInfoDao.getUserInfo(context).getBearer(), list.get(position).getId())
                                    .enqueue(new Callback<BaseRespones>() {
                                        @Override
                                        public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                                            Log.e("xyz", "取消订单:  " + response.code());
                                            // Only HTTP 200 shows the toast and posts the event
                                            // for subscribers. Other codes end after the log line,
                                            // and a network failure does nothing.
                                            if (response.code() == 200) {
                                                Toast.makeText(context, "取消订单成功!", Toast.LENGTH_SHORT).show();
                                                EventBus.getDefault().post(new MessageEvent("我的订单"));
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<BaseRespones> call, Throwable t) {

                                        }
                                    });
                        }
                    });
                } else {
                    tv_left.setClickable(false);
                    tv_left.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter does no sharing itself and leaves it to whatever handles the
                        // posted event.
                        EventBus.getDefault().post(new MessageEvent("分享"));
                    }
                });
                break;
            default:
                // Any status other than 1 or 4 gets the empty layout with no data bound.
                view = inflater.inflate(R.layout.item_empty, null);

        }
        return view;
    }
}
