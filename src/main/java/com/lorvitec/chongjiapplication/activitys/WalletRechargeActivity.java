/*
 * onCreate builds the recharge screen by inflating one item per amount into ll_money. Three pieces
 * of state follow the user's choices: index for the chosen amount, type for the payment way, and
 * orderId for the server record. Taps on an item or a payment row only update that state and its
 * highlighting. The button runs getOrder, whose success callback sets orderId and only then calls
 * alipay or wxPay, which both send it. Alipay's payV2 runs on a worker thread and posts its result
 * to mHandler, which opens RechargeStateActivity; the WeChat path ends once a PayReq is handed to
 * the WeChat app.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.WalletRechargeBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.BalanceMoneyParams;
import com.lorvitec.chongjiapplication.http.result.AlipayOrderInfo;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.PayResult;
import com.lorvitec.chongjiapplication.http.result.WXPayBean;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钱包充值: pick an amount (each brings its gift coins) and a payment way. The recharge record is
 * made with POST BalanceMoney (its id comes back in BaseRespones.id), then paid like a membership
 * in VipActivity: Alipay ends on RechargeStateActivity, WeChat hands the order to the WeChat app.
 */
public class WalletRechargeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_money;
    private RelativeLayout rl_alipay;
    private ImageView iv_alipay;
    private RelativeLayout rl_wechat;
    private ImageView iv_wechat;
    private TextView tv_btn;
    private Context context;

    /** The recharge choices: yuan paid and the gift coins it brings. */
    private ArrayList<WalletRechargeBean> list = new ArrayList<>();
    /**
     * Holds the inflated item views in the same order as list, so position i in one matches
     * position i in the other.
     */
    private ArrayList<View> itemViews = new ArrayList<>();
    /**
     * Index into both list and itemViews; the starting 0 preselects the 50元 choice.
     */
    private int index = 0;
    private int type = 0; /*  type: 0支付宝    1微信  */
    /**
     * Set only in getOrder's success callback and read by alipay and wxPay, so those two must run
     * after it.
     */
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge_layout);
        context = this;
        iv_back = findViewById(R.id.iv_back);
        ll_money = findViewById(R.id.ll_money);
        rl_alipay = findViewById(R.id.rl_alipay);
        iv_alipay = findViewById(R.id.iv_alipay);
        rl_wechat = findViewById(R.id.rl_wechat);
        iv_wechat = findViewById(R.id.iv_wechat);
        tv_btn = findViewById(R.id.tv_btn);
        iv_back.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        tv_btn.setOnClickListener(this);

        // Each entry is the yuan paid, then the gift. This order is the on-screen order and the
        // position that item taps store in index.
        list.add(new WalletRechargeBean(50, 0));
        list.add(new WalletRechargeBean(100, 10));
        list.add(new WalletRechargeBean(200, 30));
        list.add(new WalletRechargeBean(500, 100));
        list.add(new WalletRechargeBean(1000, 300));
        for (int i = 0; i < list.size(); i++) {
            // ll_money is passed as parent but the item is not attached, so it keeps its layout
            // params when addView adds it below.
            View item = LayoutInflater.from(context).inflate(R.layout.item_wallet_recharge_layout, ll_money, false);
            ((TextView) item.findViewById(R.id.tv_money)).setText(list.get(i).getMoney() + "元");
            ((TextView) item.findViewById(R.id.tv_gift)).setText(list.get(i).getGift() > 0 ? "送" + list.get(i).getGift() + "元" : "");
            // The listener needs a final copy of i; each listener sets index to its own item's
            // position.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    setChoiceState();
                }
            });
            itemViews.add(item);
            ll_money.addView(item);
        }
        // Runs once so the first item starts highlighted and the button reads "50元  立即充值".
        setChoiceState();
    }

    private void setChoiceState() {
        for (int i = 0; i < itemViews.size(); i++) {
            // Repaints every item, not just the old and new choice. Tapping the fourth item sets
            // index 3, which gives the checked shape to it alone, and the button then reads "500元
            // 立即充值".
            itemViews.get(i).setBackgroundResource(i == index ? R.drawable.money_shape_choice_checked : R.drawable.money_shape_choice);
        }
        tv_btn.setText(list.get(index).getMoney() + "元  立即充值");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_alipay:
                // Only type and the two tick icons change; nothing is sent until the button is
                // tapped.
                type = 0;
                iv_alipay.setImageResource(R.mipmap.select);
                iv_wechat.setImageResource(R.mipmap.unselect);
                break;
            case R.id.rl_wechat:
                type = 1;
                iv_alipay.setImageResource(R.mipmap.unselect);
                iv_wechat.setImageResource(R.mipmap.select);
                break;
            case R.id.tv_btn:
                getOrder();
                break;
        }
    }

    /**
     * Makes the unpaid recharge record (payStatus 0, payWay = the chosen way), then pays it.
     */
    private void getOrder() {
        // Only the yuan figure of the choice is sent; its gift is not part of the request.
        BalanceMoneyParams params = new BalanceMoneyParams(list.get(index).getMoney(), 0, type, UserInfoDao.getUserInfo(context).getId());
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        // Retrofit delivers these callbacks on the main thread, so the pay calls start from there.
        HttpRequestUtil.getApiService().balanceMoney(bearer, params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                Log.e("zqy", "充值订单code:  " + response.code());
                // Any other status only logs the code; no payment starts and the screen stays as
                // it is.
                if (response.code() == 200) {
                    // The new record's id arrives as a string and must parse as an int, or
                    // parseInt throws.
                    orderId = Integer.parseInt(response.body().getId());
                    // type is read when the response arrives, so a payment way picked while the
                    // request was in flight is the one used.
                    if (type == 0) {
                        alipay();
                    } else if (type == 1) {
                        wxPay();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Log.e("zqy", t.toString());
            }
        });
    }

    private void wxPay() {
        // Asks the server for WeChat prepay data for orderId, sending the text 余额充值 and the user's
        // bearer token.
        HttpRequestUtil.getApiService().wxPay(String.valueOf(-1), "wechat", "app", "App支付", "Bearer " + UserInfoDao.getUserInfo(context).getBearer(), "余额充值", orderId).enqueue(new Callback<WXPayBean>() {
            @Override
            public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {
                Log.e("zqy", "微信支付:    " + response.toString());
                if (response.code() == 200) {
                    // On 200 the body's signed fields go straight to the WeChat SDK; other codes
                    // and failures do nothing.
                    getWxOrder(response.body());
                }
            }

            @Override
            public void onFailure(Call<WXPayBean> call, Throwable t) {

            }
        });
    }

    private void alipay() {
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        // Asks for a signed Alipay order string for orderId; payV2 takes that string unchanged.
        HttpRequestUtil.getApiService().getAlipayInfo(bearer, -1, "余额充值", orderId).enqueue(new Callback<AlipayOrderInfo>() {

            @Override
            public void onResponse(Call<AlipayOrderInfo> call, Response<AlipayOrderInfo> response) {
                Log.e("zqy", "支付宝支付:    " + response.toString());
                if (response.code() == 200) {
                    final String orderInfo = response.body().getOrderInfo();
                    // payV2 blocks until the payment UI returns, so it runs on its own thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WalletRechargeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            // The result map goes through mHandler so that the next screen is
                            // opened from the main thread.
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(Call<AlipayOrderInfo> call, Throwable t) {
                Log.e("zqy", t.toString());
            }
        });
    }

    /**
     * The Alipay result: RechargeStateActivity with type 0 for status 9000, else 1; this screen closes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread, because the Handler was created with the activity on that
        // thread's looper.
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            Intent intent = new Intent(context, RechargeStateActivity.class);
            // Only status "9000" gives type 0; any other status, such as a cancelled payment,
            // gives 1.
            intent.putExtra("type", TextUtils.equals(resultStatus, "9000") ? 0 : 1);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Fills a PayReq from the server's signed fields and hands it to the installed WeChat app.
     * Nothing here waits for the outcome, and this screen stays open.
     */
    private void getWxOrder(WXPayBean wxPayBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxPayBean.getAppid());
        // The app id is registered before sendReq so the WeChat app will take requests from it.
        api.registerApp(wxPayBean.getAppid());
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        // A fixed package value that the WeChat SDK expects for app payments; the server does not
        // supply it.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();

        api.sendReq(req);
    }
}
