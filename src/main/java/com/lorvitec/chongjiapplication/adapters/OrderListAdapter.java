/*
 * Binds OrderDetailRespones items to order rows and wires the row buttons to the detail, payment
 * and review screens. The status text is mapped to a number from 0 to 5, which decides which of
 * the detail, pay and evaluate buttons show. The same mapping runs again when detail is tapped to
 * pick the target screen. Each screen gets the order id as an Intent extra, and the review screen
 * also gets the service user id. A private helper sends an asynchronous cancel request with the
 * stored bearer token and reports the outcome in a toast.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.CommentActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailFinishActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailInServiceActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailWaitingActivity;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<OrderDetailRespones> list;
    private Context context;

    public OrderListAdapter(Context context, List<OrderDetailRespones> list) {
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
        // Inflation and view lookup happen once per new row, and recycled rows reuse the holder
        // from their tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_order, null);
            holdView = new ViewHolder();

            holdView.tv_number = convertView.findViewById(R.id.tv_number);
            holdView.tv_status = convertView.findViewById(R.id.tv_status);
            holdView.tv_name = convertView.findViewById(R.id.tv_name);
            holdView.tv_address = convertView.findViewById(R.id.tv_address);
            holdView.tv_time = convertView.findViewById(R.id.tv_time);
            holdView.tv_appointment_time = convertView.findViewById(R.id.tv_appointment_time);
            holdView.tv_length = convertView.findViewById(R.id.tv_length);
            holdView.tv_count = convertView.findViewById(R.id.tv_count);

            holdView.tv_detail = convertView.findViewById(R.id.tv_detail);
            holdView.tv_pay = convertView.findViewById(R.id.tv_pay);
            holdView.tv_evaluate = convertView.findViewById(R.id.tv_evaluate);
            convertView.setTag(holdView);
        } else {
            holdView = (ViewHolder) convertView.getTag();
        }
        // bean is final so the click listeners below keep the order that was bound at this time.
        final OrderDetailRespones bean = list.get(position);

        holdView.tv_number.setText(bean.getCode());
        holdView.tv_status.setText(bean.getStatus());
        holdView.tv_name.setText(bean.getRealName());
        // Joins address, community and detail with single spaces, in that order.
        holdView.tv_address.setText(bean.getAddress().getAddress() + " " + bean.getAddress().getCommunity() + " " + bean.getAddress().getDetail());
        holdView.tv_time.setText(bean.getCreateTime());
        holdView.tv_appointment_time.setText(bean.getServiceTime());
        holdView.tv_length.setText(bean.getDuration() + " 分钟");
        // Shows the number of pets on the order, so three pets gives "3 只".
        holdView.tv_count.setText(bean.getPets().size() + " 只");

        // All three buttons start hidden so a recycled row does not keep buttons from its earlier
        // status. A status that matches no case leaves all three hidden.
        holdView.tv_pay.setVisibility(View.GONE);
        holdView.tv_evaluate.setVisibility(View.GONE);
        holdView.tv_detail.setVisibility(View.GONE);

        int status = -1;
        // Maps the status text to a number: waiting for acceptance 0, accepted 1, in service 2,
        // awaiting payment 3, awaiting review 4 and reviewed 5. Any other text keeps -1.
        switch (bean.getStatus()) {
            case "等待接单":
                status = 0;
                break;
            case "已接单":
                status = 1;
                break;
            case "服务中":
                status = 2;
                break;
            case "等待支付":
                status = 3;
                break;
            case "待评价":
                status = 4;
                break;
            case "已评价":
                status = 5;
                break;
            default:

        }

        // Statuses 0 to 2 show only detail, 3 shows only pay, 4 shows evaluate and detail, and 5
        // shows only detail.
        switch (status) {
            case 0:
            case 1:
            case 2:
                holdView.tv_pay.setVisibility(View.GONE);
                holdView.tv_evaluate.setVisibility(View.GONE);
                holdView.tv_detail.setVisibility(View.VISIBLE);
                break;
            case 3:
                holdView.tv_pay.setVisibility(View.VISIBLE);
                break;
            case 4:
                holdView.tv_evaluate.setVisibility(View.VISIBLE);
                holdView.tv_detail.setVisibility(View.VISIBLE);
                break;
            case 5:
                holdView.tv_detail.setVisibility(View.VISIBLE);
                holdView.tv_evaluate.setVisibility(View.GONE);
                break;
        }

        holdView.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the status from bean at tap time. Statuses 0 and 1 open the waiting
                // detail screen, 2 opens the in-service screen, 3 to 5 open the finished screen,
                // and -1 opens nothing.
                Log.e("jdoe", "tv_detail:" + bean.toString());
                int status = -1;
                switch (bean.getStatus()) {
                    case "等待接单":
                        status = 0;
                        break;
                    case "已接单":
                        status = 1;
                        break;
                    case "服务中":
                        status = 2;
                        break;
                    case "等待支付":
                        status = 3;
                        break;
                    case "待评价":
                        status = 4;
                        break;
                    case "已评价":
                        status = 5;
                        break;
                    default:

                }

                switch (status) {
                    case 0:
                    case 1:
                        Intent intent = new Intent(context, OrderDetailWaitingActivity.class);
                        intent.putExtra("id", bean.getId());
                        context.startActivity(intent);
                        break;

                    case 2:
                        Intent intent1 = new Intent(context, OrderDetailInServiceActivity.class);
                        intent1.putExtra("id", bean.getId());
                        context.startActivity(intent1);
                        break;
                    case 3:
                        Intent intent2 = new Intent(context, OrderDetailFinishActivity.class);
                        intent2.putExtra("id", bean.getId());
                        context.startActivity(intent2);
                        break;
                    case 4:
                    case 5:
                        Intent intent3 = new Intent(context, OrderDetailFinishActivity.class);
                        intent3.putExtra("id", bean.getId());
                        context.startActivity(intent3);
                        break;
                }
            }
        });

        // Pay opens the same finished-order screen as detail does for status 3, passing the order
        // id as "id".
        holdView.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailFinishActivity.class);
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });

        holdView.tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the order from the list at the clicked position when tapped, passing its
                // id as "orderId" and its service user id as "serviceUserId".
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("orderId", list.get(position).getId());
                intent.putExtra("serviceUserId", list.get(position).getServiceUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Builds the "Bearer " header from the stored user info and queues the cancel call for the
     * given order id. Only HTTP 200 shows the success toast, other codes show nothing, and a
     * network failure shows the failure toast. Nothing here refreshes the list.
     */
    private void cancelOrder(int orderId) {
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService()
                .cancelOrder(token, orderId)
                .enqueue(new Callback<BaseRespones>() {
                    @Override
                    public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                        if (response.code() == 200) {
                            Toast.makeText(context, "取消成功!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRespones> call, Throwable t) {
                        Toast.makeText(context, "取消失败!", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Caches the eight text fields and three buttons of one row.
     */
    class ViewHolder {
        TextView tv_number, tv_status, tv_name, tv_address, tv_time, tv_appointment_time, tv_length, tv_count;
        TextView tv_detail, tv_pay, tv_evaluate;
    }
}
