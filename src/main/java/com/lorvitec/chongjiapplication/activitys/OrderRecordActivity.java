/*
 * Lists the signed-in user's orders. onCreate binds the views, attaches an OrderRecordAdapter over
 * the shared list, and requests the orders once. A 200 response replaces the list's contents and
 * tells the adapter. The back button finishes the screen.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.OrderRecordAdapter;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.GetOrderListResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderRecordActivity extends BaseFragmentActivity {

    private Context context;
    @BindView(R.id.lv_main)
    ListView lv_main;
    /**
     * Holds the same list instance as the field below, so the list must be changed in place, not
     * reassigned, for the adapter to see new data.
     */
    private OrderRecordAdapter adapter;
    private Intent intent;
    /**
     * Starts empty, so the list view shows no rows until the response arrives.
     */
    private ArrayList<GetOrderListResult.DataBean> list = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record_layout);
        ButterKnife.bind(this);
        context = this;
        // The adapter is created here before initData sends the request, so it exists when the
        // callback calls notifyDataSetChanged.
        initView();
        initData();
    }

    private void initData() {
        // The bearer token comes from the stored user info each time the screen opens.
        UserInfoBean userInfo = UserInfoDao.getUserInfo(context);
        String bearer = "Bearer " + userInfo.getBearer();
        HttpRequestUtil.getApiService().getOrderList(bearer, 0, 1000).enqueue(new Callback<GetOrderListResult>() {
            @Override
            public void onResponse(Call<GetOrderListResult> call, Response<GetOrderListResult> response) {
                Log.e("devtwo", "订单记录:    " + response.toString());
                int code = response.code();
                // Codes other than 200 leave the list unchanged and show nothing. Only a transport
                // failure shows the toast.
                if (code == 200) {

                    // Clearing before addAll means the response replaces the rows instead of
                    // adding to them.
                    list.clear();
                    List<GetOrderListResult.DataBean> data = response.body().getData();
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GetOrderListResult> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        adapter = new OrderRecordAdapter(context,list);
        lv_main.setAdapter(adapter);
    }

    /**
     * Wired to iv_back by ButterKnife.bind in onCreate, so no listener is set by hand.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
