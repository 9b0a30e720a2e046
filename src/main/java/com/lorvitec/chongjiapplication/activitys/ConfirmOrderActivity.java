/*
 * Loads one group order's details and lets the user pay for it with one of three methods. Which
 * endpoint supplies the details depends on the "type" extra. onCreate reads the "id" and "type"
 * extras and initData fetches the details. A 200 response fills the views and replaces id with the
 * server's order id, which the payment calls and back() then send. payType is set by the three
 * option rows and starts at 0; it decides what the pay button starts. Every server call answers in
 * a Retrofit callback, while the PayTask path runs on a worker thread and returns its result
 * through mHandler.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.result.AlipayOrderInfo;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.CrowdOrderUserIdResult;
import com.lorvitec.chongjiapplication.http.result.PayResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderIdResult;
import com.lorvitec.chongjiapplication.http.result.WXPayBean;
import com.lorvitec.chongjiapplication.views.MyDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.iv_yue)
    ImageView iv_yue;
    @BindView(R.id.rl_yue)
    RelativeLayout rl_yue;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.top)
    RelativeLayout top;

    /**
     * 0 sends the button to alipay(), 1 to wxPay() and 2 to the balance confirmation dialog. It
     * starts at 0, so the button pays through alipay() even before any row is tapped.
     */
    private int payType = 0;
    private Context context;
    /**
     * Only the value 1 is checked. Any other value, including 0 when the extra is missing, takes
     * the other branch in initData, on back and in yuePay's work type.
     */
    private int type;       //拼单,发起拼单
    /**
     * Starts as the extra, or 0 when the extra is absent. initData's success callback replaces it
     * with the returned order's id, so a payment started before that response arrives sends the
     * extra's value.
     */
    private int id; //记录订单id(拼单或者发起服务)
    private Intent intent;
    /**
     * Set only when type is not 1, while joinBean is set only when type is 1. type never changes
     * after onCreate, so one screen fills at most one of the two.
     */
    private UserCrowdOrderIdResult bean;
    private CrowdOrderUserIdResult joinBean;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_layout);
        ButterKnife.bind(this);
        context = this;
        id = getIntent().getIntExtra("id",0);
        type = getIntent().getIntExtra("type",0);
        Log.e("dev","id:    " + id);
        initData();
        initViews();
    }

    /**
     * The two branches fill the same views in the same way and differ only in endpoint, result
     * type and some getter names. Only a 200 response fills the views. Any other code leaves the
     * layout's own text silently, and a network failure only logs.
     */
    private void initData() {
        if (type == 1){     //参与拼单
            HttpRequestUtil.getApiService().CrowdOrderUser("Bearer " + UserInfoDao.getUserInfo(context).getBearer(), id).
                    enqueue(new Callback<CrowdOrderUserIdResult>() {
                        @Override
                        public void onResponse(Call<CrowdOrderUserIdResult> call, Response<CrowdOrderUserIdResult> response) {
                            Log.e("dev","参与拼单详情:  " + response.toString());
                            if (response. code() == 200){
                                joinBean =  response.body();
                                tvName.setText(joinBean.getRealName());
                                tvPhone.setText(joinBean.getPhone());
                                tvTime.setText(joinBean.getPserviceTime());
                                // The duration is followed by the minute unit, so a duration of 30
                                // is shown as "30分钟".
                                tvLength.setText(joinBean.getPduration() + "分钟");
                                // A null or empty remark shows a placeholder instead of blank
                                // text.
                                if (TextUtils.isEmpty(joinBean.getRemark())){
                                    tvRemarks.setText("暂无备注");
                                }else {
                                    tvRemarks.setText(joinBean.getRemark());
                                }
                                tvAddress.setText(joinBean.getAddress().getCommunity());
                                // The detail line is the address and the detail joined by one
                                // space.
                                tvDetail.setText(joinBean.getAddress().getAddress() + " " + joinBean.getAddress().getDetail());
                                tv_btn.setText(joinBean.getRealAmount()+ "元  立即支付" );
                                // From here on, payment and back() send the server's order id
                                // instead of the extra.
                                id = joinBean.getId();
                            }
                        }

                        @Override
                        public void onFailure(Call<CrowdOrderUserIdResult> call, Throwable throwable) {
                            Log.e("dev","参与拼单错误:    " + throwable.toString());
                        }
                    });
        }else {         //发起拼单
            HttpRequestUtil.getApiService().UserCrowdOrderDetails("Bearer " + UserInfoDao.getUserInfo(context).getBearer(), id).
                    enqueue(new Callback<UserCrowdOrderIdResult>() {
                        @Override
                        public void onResponse(Call<UserCrowdOrderIdResult> call, Response<UserCrowdOrderIdResult> response) {
                            Log.e("dev","拼单详情:  " + response.toString());
                            if (response.code() == 200){
                                bean = response.body();
                                tvName.setText(bean.getRealName());
                                tvPhone.setText(bean.getPhone());
                                tvTime.setText(bean.getServiceTime());
                                // Same steps as the type 1 branch, except these getters carry no
                                // "P" prefix.
                                tvLength.setText(bean.getDuration() + "分钟");
                                if (TextUtils.isEmpty(bean.getRemark())){
                                    tvRemarks.setText("暂无备注");
                                }else {
                                    tvRemarks.setText(bean.getRemark());
                                }
                                tvAddress.setText(bean.getAddress().getCommunity());
                                tvDetail.setText(bean.getAddress().getAddress() + " " + bean.getAddress().getDetail());
                                tv_btn.setText(bean.getRealAmount()+"元  立即支付");
                                // As in the other branch, later payment and back() calls send this
                                // id.
                                id = bean.getId();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserCrowdOrderIdResult> call, Throwable throwable) {
                            Log.e("dev","发起拼单详情 错误:    " + throwable.toString());
                        }
                    });
        }
    }

    /**
     * The activity is the single listener for all five views, and onClick tells them apart by view
     * id.
     */
    private void initViews() {
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_yue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                Log.e("dev","type:  " + type );
                // Matches onBackPressed. For type 1 the screen asks the server first and closes
                // only after a 200; for any other type it closes at once.
                if (type == 1){
                    back();
                }else{
                    finish();
                }
                break;
            case R.id.rl_alipay:
                // Each option row sets payType and swaps the three icons so only the chosen one
                // shows as selected.
                payType = 0;
                iv_alipay.setImageResource(R.mipmap.select);
                iv_wechat.setImageResource(R.mipmap.unselect);
                iv_yue.setImageResource(R.mipmap.unselect);
                break;
            case R.id.rl_wechat:
                payType = 1;
                iv_alipay.setImageResource(R.mipmap.unselect);
                iv_wechat.setImageResource(R.mipmap.select);
                iv_yue.setImageResource(R.mipmap.unselect);
                break;
            case R.id.rl_yue:
                payType = 2;
                iv_alipay.setImageResource(R.mipmap.unselect);
                iv_wechat.setImageResource(R.mipmap.unselect);
                iv_yue.setImageResource(R.mipmap.select);
                break;
            case R.id.tv_btn:
                // Checks payType at tap time, so whichever row was tapped last decides the method.
                if (payType == 0){      //支付宝支付
                    alipay();
                }else if (payType == 1){    //微信支付
                    wxPay();
                }else if (payType == 2){        //余额支付
                    // Balance payment needs confirmation first. Only the right-hand dialog button
                    // calls yuePay; the left one just closes the dialog.
                    final MyDialog mDialog = new MyDialog(context, R.layout.dialog_pay_layout, R.style.MyDialog_theme);
                    mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                    TextView cancelView = mDialog.getCustomView().findViewById(R.id.tv_left);
                    TextView confirmView = mDialog.getCustomView().findViewById(R.id.tv_right);
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });

                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // yuePay only enqueues the request, so the dialog closes at once and
                            // the result comes later through its callback.
                            yuePay();
                            mDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        if (type == 1){
            back();
        }else{
            finish();
        }
    }

    /**
     * 退出拼单
     */
    private void back(){
        // Sends the current id to removeTemp. Only a 200 closes the screen; any other code or a
        // network failure shows a toast and leaves the user here, so pressing back again retries.
        HttpRequestUtil.getApiService().removeTemp("Bearer " + UserInfoDao.getUserInfo(context).getBearer(),id).
                enqueue(new Callback<BaseRespones>() {
                    @Override
                    public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                        Log.e("dev","退出:   " + response.code());
                        if (response.code() == 200){
                            finish();
                        }else {
                            Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRespones> call, Throwable throwable) {
                        Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }




    /**
     * 余额支付
     */
    private void yuePay(){
        Log.e("dev","id:   " + id);
        // The request carries the current id and a fixed consumption label. Its work type follows
        // type: 1 when type is 1, otherwise 0.
        BalanceConsumptionParams params = new BalanceConsumptionParams();
        params.setId(id);
        params.setConsumptionType("拼单");
        if (type == 1){
            params.setWorkType(1);
        }else{
            params.setWorkType(0);
        }
        // All three payment requests send the same bearer header as the detail requests, built
        // from the stored user info.
        HttpRequestUtil.getApiService().BalanceConsumption("Bearer " + UserInfoDao.getUserInfo(context).getBearer(), params).
                enqueue(new Callback<BaseRespones>() {
                    @Override
                    public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                        Log.e("dev","余额支付code:  " + response.code());
                        // On success this returns to MainActivity and closes this screen. A
                        // non-200 response shows a toast and keeps the user here, and so does a
                        // network failure.
                        if (response.code() == 200){
                            Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show();
                            intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(context, "支付失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRespones> call, Throwable throwable) {
                        Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 微信支付
     */
    private void wxPay(){
        // This asks the server for WeChat prepay parameters for this order. Only a 200 response
        // goes on to launch the WeChat payment; anything else shows why it did not start.
        HttpRequestUtil.getApiService().wxPay(String.valueOf(-1),"wechat",
                "app",
                "App支付",
                "Bearer " + UserInfoDao.getUserInfo(context).getBearer(),
                "拼单",
                id
              ).
                enqueue(new Callback<WXPayBean>() {
                    @Override
                    public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {
                        // The request sends the string "-1" first and the order id last, with
                        // fixed labels in between.
                        Log.e("dev","微信支付:    " + response.toString());
                        if (response.code() == 200){
                            Log.e("dev","AppPrePayIdResult:" + response.body().toString());
                            // The body's prepay fields go to getWxOrder, which sends the client
                            // request. This activity neither waits for nor handles the outcome of
                            // that payment.
                            getWxOrder(response.body());
                        }else{
                            Toast.makeText(context, "支付失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<WXPayBean> call, Throwable throwable) {
                        Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Recreated on each getWxOrder call; the field keeps the latest instance.
     */
    private IWXAPI api;
    /**
     * Creates and registers an API object for the app id the server returned. It then copies the
     * prepay fields one by one into a PayReq.
     */
    private void getWxOrder(WXPayBean bean){
        api = WXAPIFactory.createWXAPI(context,bean.getAppid());
        api.registerApp(bean.getAppid());
        // Overwrites whatever package value the server sent, before the copy below reads it.
        bean.setPackageX("Sign=WXPay");
        Log.e("dev",new Gson().toJson(bean));
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId= bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr= bean.getNoncestr();
        request.timeStamp= bean.getTimestamp();
        request.sign= bean.getSign();
        // Hands the request to the WeChat client; nothing comes back to this method.
        api.sendReq(request);
    }

    /**
     * 支付宝支付
     */

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the map returned by payV2 in alipay()'s worker thread.
            PayResult payResult = new PayResult((Map) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.e("dev", "该笔订单是否真实支付成功:" + payResult);
                Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show();
                // This path starts MainActivity without calling finish(), so this activity stays
                // beneath it in the back stack.
                intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else {
                // Any other status shows the same failure toast.
                Log.e("dev", "该笔订单是否真实支付结果:" + payResult);
                Toast.makeText(context, "支付失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };


    private void alipay(){
        // Fetches a signed order string for the current id, passing -1 and a fixed label. It then
        // runs PayTask.payV2 on a new thread, because payV2 returns only when the payment flow
        // ends. A non-200 response or a network failure only logs and shows no toast.
        final String auth = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getAlipayInfo(auth, -1, "拼单" ,id).enqueue(new Callback<AlipayOrderInfo>() {
            @Override
            public void onResponse(Call<AlipayOrderInfo> call, Response<AlipayOrderInfo> response) {
                Log.e("dev", "支付宝支付:    " + response.toString());
                if (response.code() == 200) {
                    final String orderInfo = response.body().getOrderInfo();
                    Log.e("dev", "orderInfo:" + orderInfo);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                            // The boolean asks the SDK to show its own loading indicator while the
                            // payment runs.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.e("dev", "" + result.toString());
                            Message msg = new Message();
                            // mHandler never reads what, so 0 has no meaning there.
                            msg.what = 0;
                            msg.obj = result;
                            // Carries the result from the worker thread to mHandler on the main
                            // thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(Call<AlipayOrderInfo> call, Throwable throwable) {
                Log.e("dev", throwable.toString());
            }
        });
    }

}
