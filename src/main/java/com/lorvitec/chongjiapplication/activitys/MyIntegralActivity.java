/*
 * Shows the user's points balance and a list of point records. onCreate inflates and binds the
 * layout and attaches an adapter to a list that stays the same object for the activity's life.
 * onResume, which runs after onCreate and whenever the screen comes back, sends two independent
 * requests: one writes the balance into tvMoney, the other refills the shared list and notifies
 * the adapter. The shop button opens IntegralShopActivity, and returning from it triggers another
 * refresh.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyIntegralAdapter;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.GetSummaryListReuslt;
import com.lorvitec.chongjiapplication.http.result.MyIntegralResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyIntegralActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.lv_jifen)
    ListView lvJifen;
    private Context context;
    private View myView;
    /**
     * Shared with the adapter and only changed in place, so notifyDataSetChanged is enough to
     * redraw it.
     */
    private List<GetSummaryListReuslt.ContentBean> list = new ArrayList<>();
    private MyIntegralAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both balance and records each time the screen becomes visible again.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in myView before being set as the content view.
        myView = LayoutInflater.from(this).inflate(R.layout.activity_my_integral_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = this;
        // The adapter is created here, and the lifecycle runs onCreate before onResume, so it
        // exists before any response callback calls notifyDataSetChanged.
        initView();
    }

    private void initData() {
        // Uses both the stored bearer token and the stored user id.
        Call<MyIntegralResult> call = HttpRequestUtil.getApiService().integralDetail("Bearer " + UserInfoDao.getUserInfo(context).getBearer(),
                UserInfoDao.getUserInfo(context).getId());
        call.enqueue(new Callback<MyIntegralResult>() {
            @Override
            public void onResponse(Call<MyIntegralResult> call, Response<MyIntegralResult> response) {
                Log.e("integral_log","我的积分:  "+response.toString());
                // A non-200 balance response shows a toast, while a non-200 record response below
                // is silent.
                if (response.code() == 200) {
                    MyIntegralResult result = response.body();
                    // The amount is turned into text by string concatenation before it is shown.
                    tvMoney.setText(result.getIntAmount()+"");
                }else {
                    Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyIntegralResult> call, Throwable t) {
                Log.e("integral_log",t.toString());
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
        // This request is not ordered against the first one; either callback may run first.
        Call<GetSummaryListReuslt> call2 = HttpRequestUtil.getApiService().getSummaryList("Bearer " + UserInfoDao.getUserInfo(context).getBearer(),
                0,1000);
        call2.enqueue(new Callback<GetSummaryListReuslt>() {
            @Override
            public void onResponse(Call<GetSummaryListReuslt> call, Response<GetSummaryListReuslt> response) {
                Log.e("integral_log","积分明细:  "+response.toString());
                if (response.code() == 200) {
                    // Clearing first keeps records from being duplicated when onResume fires
                    // again.
                    list.clear();
                    List<GetSummaryListReuslt.ContentBean> contentBeans = response.body().getContent();
                    list.addAll(contentBeans);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GetSummaryListReuslt> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initView() {
        adapter = new MyIntegralAdapter(context, list);
        lvJifen.setAdapter(adapter);
    }

    /**
     * Connected to both views by the generated binding class, not by setOnClickListener here.
     */
    @OnClick({R.id.iv_back, R.id.tv_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shop:
                startActivity(new Intent(context, IntegralShopActivity.class));
                break;
        }
    }
}
