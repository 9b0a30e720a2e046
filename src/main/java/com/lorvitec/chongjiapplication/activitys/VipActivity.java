/*
 * Membership purchase screen: it loads the user's VIP status and price, then pays for a new order
 * by Alipay, WeChat or account balance. initData stores the status in bean and either shows the
 * price and pay controls or hides them and shows the end date. Tapping tv_btn calls getOrder,
 * which needs bean and creates an order. The response is stored in orderBean, and the current type
 * then picks alipay, wxPay or a confirm dialog leading to yuePay. Alipay runs on a worker thread
 * and sends its result to mHandler, which opens RechargeStateActivity and closes this screen. The
 * WeChat path only hands a request to the WeChat SDK.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.params.VipOrderParams;
import com.lorvitec.chongjiapplication.http.result.AlipayOrderInfo;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.PayResult;
import com.lorvitec.chongjiapplication.http.result.VipOrderReuslt;
import com.lorvitec.chongjiapplication.http.result.VipUserResult;
import com.lorvitec.chongjiapplication.http.result.WXPayBean;
import com.lorvitec.chongjiapplication.views.MyDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员
 */

public class VipActivity extends BaseFragmentActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, through VipActivity_ViewBinding, and
     * their clicks go to onViewClicked.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.iv_yue)
    ImageView ivYue;
    @BindView(R.id.rl_yue)
    RelativeLayout rlYue;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Set only by a 200 vip response. getOrder reads the price from it, so the pay button relies
     * on that response having arrived.
     */
    private VipUserResult bean;
    private View myView;
    private Context context;
    /**
     * Read inside getOrder's response callback, not when the button is tapped, so the option
     * selected when the order comes back decides the payment path.
     */
    private int type = 0; /*  type: 0支付宝    1微信   2余额  */
    /**
     * The created order. All three payment methods send its id.
     */
    private VipOrderReuslt orderBean;
    /**
     * Reused by mHandler for the launch of RechargeStateActivity.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and set as the content. ButterKnife.bind must come
        // after setContentView so the bound ids can be found.
        myView = LayoutInflater.from(VipActivity.this).inflate(R.layout.activity_vip_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        int uid = UserInfoDao.getUserInfo(context).getId();
        HttpRequestUtil.getApiService().vip(bearer, uid).enqueue(new Callback<VipUserResult>() {
            @Override
            public void onResponse(Call<VipUserResult> call, Response<VipUserResult> response) {
                Log.e("zqy", "vip:" + response.toString());
                if (response.code() == 200) {
                    bean = response.body();
                    // The price is divided by 100 only for display. getOrder sends the undivided
                    // value from bean to the server.
                    tv_money.setText(bean.getVipdto().getVipPrice() / 100 + "元");
                    Log.e("zqy", "getIsEffective" + bean.getIsEffective());
                    // An IsEffective of 0 shows the pay row, button and price. Any other value
                    // hides them and shows the server's end time in tv_time.
                    if (bean.getIsEffective() == 0) {
                        llPay.setVisibility(View.VISIBLE);
                        tvBtn.setVisibility(View.VISIBLE);
                        tv_money.setVisibility(View.VISIBLE);
                        tvBtn.setText(bean.getVipdto().getVipPrice() / 100 + "元  立即支付");
                        tv_time.setText("有限期:  一个月");
                    } else {

                        llPay.setVisibility(View.GONE);
                        tvBtn.setVisibility(View.GONE);
                        tv_money.setVisibility(View.GONE);
                        tv_time.setText("有限期:  " + bean.getEndTime());
                    }

                }
            }

            @Override
            public void onFailure(Call<VipUserResult> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getOrder() {
        VipOrderParams params = new VipOrderParams();
        params.setUserId(UserInfoDao.getUserInfo(context).getId());
        // The order carries the same undivided price the vip response gave, not the displayed one.
        params.setVipPrice(bean.getVipdto().getVipPrice());

        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().vipOrder(bearer, params).enqueue(new Callback<VipOrderReuslt>() {
            @Override
            public void onResponse(Call<VipOrderReuslt> call, Response<VipOrderReuslt> response) {
                Log.e("zqy", "会员订单code:  " + response.code());
                if (response.code() == 200) {
                    orderBean = response.body();
                    // With a value outside 0, 1 and 2 the created order is left unpaid, but
                    // onViewClicked only ever sets those three.
                    if (type == 0) {
                        alipay();
                    } else if (type == 1) {
                        wxPay();
                    } else if (type == 2) {

                        // Balance payment asks for confirmation first. The left button only closes
                        // the dialog, and the right one starts yuePay and then closes it.
                        final MyDialog mDialog = new MyDialog(VipActivity.this.context, R.layout.dialog_pay_layout, R.style.MyDialog_theme);
                        mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                        TextView tv_left = mDialog.getCustomView().findViewById(R.id.tv_left);
                        TextView tv_right = mDialog.getCustomView().findViewById(R.id.tv_right);
                        tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                yuePay();
                                mDialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<VipOrderReuslt> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each option row sets type and shows the select icon on its own row and the unselect icon on
     * the other two, so the icons match type. tv_btn starts the order.
     */
    @OnClick({R.id.iv_back, R.id.rl_alipay, R.id.rl_wechat, R.id.rl_yue, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_alipay:
                type = 0;
                ivAlipay.setImageResource(R.mipmap.select);
                ivWechat.setImageResource(R.mipmap.unselect);
                ivYue.setImageResource(R.mipmap.unselect);
                break;
            case R.id.rl_wechat:
                type = 1;
                ivAlipay.setImageResource(R.mipmap.unselect);
                ivWechat.setImageResource(R.mipmap.select);
                ivYue.setImageResource(R.mipmap.unselect);
                break;
            case R.id.rl_yue:
                type = 2;
                ivAlipay.setImageResource(R.mipmap.unselect);
                ivWechat.setImageResource(R.mipmap.unselect);
                ivYue.setImageResource(R.mipmap.select);
                break;
            case R.id.tv_btn:
                getOrder();
                break;

        }
    }

    /**
     * Pays the created order from the account balance. 200 closes the screen, 400 means the
     * balance is too low, and any other code shows a generic failure. A network failure shows
     * the network hint.
     */
    private void yuePay() {
        Log.e("zqy", orderBean.getId() + "id");
        BalanceConsumptionParams params = new BalanceConsumptionParams();
        // The balance charge names the order created by getOrder, not a price, so orderBean must
        // be set; getOrder calls this only after a 200 order response.
        params.setId(orderBean.getId());
        params.setConsumptionType("会员");

        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().BalanceConsumption(bearer, params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                Log.e("zqy", "会员余额支付code:  " + response.code());
                if (response.code() == 200) {
                    Toast.makeText(context, "开通会员成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.code() == 400) {
                    Toast.makeText(context, "余额不足!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "开通会员失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Created again, with the appid from the server, on each getWxOrder call.
     */
    private IWXAPI api;

    private void wxPay() {
        // The order id comes from orderBean and the token from the stored user; all other
        // arguments are fixed values.
        HttpRequestUtil.getApiService().wxPay(String.valueOf(-1), "wechat", "app", "App支付", "Bearer " + UserInfoDao.getUserInfo(context).getBearer(), "会员充值", orderBean.getId()).enqueue(new Callback<WXPayBean>() {
            @Override
            public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {
                Log.e("zqy", "微信支付:    " + response.toString());
                // Only a 200 response goes on to the WeChat app. Any other code ends here with no
                // message to the user.
                if (response.code() == 200) {

                    Log.e("zqy", "AppPrePayIdResult:" + response.body().toString());
                    getWxOrder(response.body());
                }
            }

            @Override
            public void onFailure(Call<WXPayBean> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void alipay() {
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        // Requests signed order info for the created order. A 200 body's orderInfo string is
        // handed unchanged to the Alipay SDK.
        HttpRequestUtil.getApiService().getAlipayInfo(bearer, -1, "会员充值", orderBean.getId()).enqueue(new Callback<AlipayOrderInfo>() {

            @Override
            public void onResponse(Call<AlipayOrderInfo> call, Response<AlipayOrderInfo> response) {

                Log.e("zqy", "支付宝支付:    " + response.toString());
                if (response.code() == 200) {
                    final String orderInfo = response.body().getOrderInfo();
                    Log.e("zqy", "orderInfo:" + orderInfo);
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its
                    // result map goes back to the main thread through mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(VipActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.e("zqy", result.toString());

                            // handleMessage does not check what, so every message sent to mHandler
                            // is treated as an Alipay result map.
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
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.e("zqy", "该笔订单是否真实支付成功:" + payResult);
                // Both branches open RechargeStateActivity and finish. The only difference is the
                // "type" extra: 0 for status 9000 and 1 for anything else, including a cancelled
                // payment.
                intent = new Intent(context, RechargeStateActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
            } else {
                Log.e("zqy", "该笔订单是否真实支付结果:" + payResult);
                intent = new Intent(context, RechargeStateActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }
        }
    };


    /**
     * Turns the server's prepay data into a WeChat PayReq and sends it. The app is registered with
     * the same appid first. The package value is set to "Sign=WXPay" before it is copied, and the
     * result of the payment is not handled in this class.
     */
    private void getWxOrder(WXPayBean wxPayBean) {
        api = WXAPIFactory.createWXAPI(VipActivity.this.context, wxPayBean.getAppid());
        api.registerApp(wxPayBean.getAppid());
        wxPayBean.setPackageX("Sign=WXPay");
        Log.e("zqy", new Gson().toJson(wxPayBean));
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.packageValue = wxPayBean.getPackageX();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();

        api.sendReq(req);
    }
}
