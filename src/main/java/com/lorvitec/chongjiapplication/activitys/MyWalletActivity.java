/*
 * Wallet screen that shows the current balance and a list of balance entries, with buttons to go
 * back or to open the recharge screen. initData sends two independent authenticated requests. One
 * fills the list shared with the adapter and asks the adapter to redraw; the other formats the
 * balance into the money text. initData runs from onCreate and again from onResume, and onResume
 * follows onCreate, so a fresh launch sends each request twice. Returning from the recharge screen
 * refreshes both.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyWalletAdapter;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.CurrentOrderSimple;
import com.lorvitec.chongjiapplication.http.result.GetBalanceMoneyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWalletActivity extends BaseFragmentActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lv_yue)
    ListView lvYue;
    private Context context;
    private MyWalletAdapter adapter;
    /**
     * Backing list for MyWalletAdapter; it stays the same object and is refilled in place so the
     * adapter sees the new data.
     */
    private List<CurrentOrderSimple.ContentBean>list=new ArrayList<>();

    private View myView;


    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_my_wallet_layout,null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        // The adapter must exist before initData runs, because the list callback calls
        // notifyDataSetChanged on it.
        adapter = new MyWalletAdapter(context,list);
        lvYue.setAdapter(adapter);
    }

    private void initData() {
        // The two numeric arguments are passed unchanged on every call.
        HttpRequestUtil.getApiService().CurrentOrderSimple("Bearer "+UserInfoDao.getUserInfo(context).getBearer(), 0, 1000).enqueue(new Callback<CurrentOrderSimple>() {
            @Override
            public void onResponse(Call<CurrentOrderSimple> call, Response<CurrentOrderSimple> response) {
                Log.e("zqy", "余额明细code:  " + response.code());
                // The list is replaced only on status 200; any other status leaves it as it was.
                if (response.code() == 200) {
                    list.clear();
                    List<CurrentOrderSimple.ContentBean> contentBeans = response.body().getContent();
                    list.addAll(contentBeans);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CurrentOrderSimple> call, Throwable t) {
                // Failures are only logged, and the list keeps its previous contents.
                Log.e("zqy", t.toString());
            }
        });
        HttpRequestUtil.getApiService().getBalanceMoney("Bearer "+UserInfoDao.getUserInfo(context).getBearer()).enqueue(new Callback<GetBalanceMoneyResult>() {
            @Override
            public void onResponse(Call<GetBalanceMoneyResult> call, Response<GetBalanceMoneyResult> response) {
                Log.e("zqy", "余额code:  " + response.toString());
                if (response.code() == 200) {
                    GetBalanceMoneyResult.DataBean dataBean = response.body().getData();
                    Log.e("zqy", "余额:    " + dataBean.getBalanceMoney());
                    // Rounds half up to two decimals and converts back to double. So 3.14159 shows
                    // as "¥ 3.14", while 8.5 shows as "¥ 8.5", because a double's text drops
                    // trailing zeros.
                    double balanceMoney  = new BigDecimal(dataBean.getBalanceMoney()).
                            setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvMoney.setText("¥ "+balanceMoney);
                }
            }

            // A failed balance request leaves the money text unchanged and shows no message.
            @Override
            public void onFailure(Call<GetBalanceMoneyResult> call, Throwable t) {
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recharge:
                Intent intent = new Intent(context, WalletRechargeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
