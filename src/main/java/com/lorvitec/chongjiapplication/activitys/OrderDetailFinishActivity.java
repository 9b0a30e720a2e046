/*
 * Shows the detail of one order. It fetches the order by the id passed in the intent, fills shared
 * static fields from the first status record, sets the pay button from the work type and status,
 * and then attaches two pages to a pager. The pay button opens a popup that offers Alipay, WeChat
 * Pay or balance payment, each started through its own server call. The share icon opens a bottom
 * dialog with two WeChat share options. Listeners are attached only from the successful order
 * response, and the blocking Alipay call runs on a worker thread that reports back through a
 * main-thread handler.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.youngkaaa.yviewpager.YViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.FragmentAdapter;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.beans.ShareBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.fragments.DownFragment;
import com.lorvitec.chongjiapplication.fragments.UpFragment;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.result.AlipayOrderInfo;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;
import com.lorvitec.chongjiapplication.http.result.PayResult;
import com.lorvitec.chongjiapplication.http.result.WXPayBean;
import com.lorvitec.chongjiapplication.utils.ShareUtils;
import com.lorvitec.chongjiapplication.views.MyDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailFinishActivity extends BaseFragmentActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.vp_main)
    YViewPager vp_main;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter adapter;
    /**
     * Static, so the last order loaded by any instance stays here and can be read by other
     * classes; initData fills these fields before initViews creates the two fragments.
     */
    public static OrderDetailRespones bean;
    public static String time, distance, describe, mood;
    /**
     * Rebuilt from the comma-separated photo string on each load, and cleared first so entries
     * from a previous order don't remain.
     */
    public static ArrayList<String> pictures = new ArrayList<>();
    private Context context;
    private Intent intent;
    private PopupWindow popupWindow;
    private View myView;

    private IWXAPI api;
    /**
     * Order id read from the intent and used by balance payment and Alipay; WeChat Pay sends
     * bean.getId() instead.
     */
    private int id;

    /**
     * Created lazily on the first share tap and reused after that.
     */
    private Dialog mShareDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj holds the map returned by payV2; msg.what is never examined.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.e("OrderLog", "该笔订单是否真实支付成功:" + payResult);

                // On success the button is relabelled as paid and made unclickable before the
                // success screen opens, so it no longer starts a payment.
                tv_pay.setText("已支付");
                tv_pay.setClickable(false);
                tv_pay.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_color));
                // Passes the payment method, the order code and the real amount of the loaded
                // order to the success screen.
                intent = new Intent(context, SuccessfulPaymentActivity.class);
                intent.putExtra("payType","支付宝");
                intent.putExtra("orderId", bean.getCode());
                intent.putExtra("price", bean.getRealAmount());
                startActivity(intent);

            } else {
                Log.e("OrderLog", "该笔订单是否真实支付结果:" + payResult);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_order_finish_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = this;
        // The button starts unclickable with a waiting label and stays that way until the order
        // loads; statuses that initData does not match keep this state.
        tv_pay.setText("请等待");
        tv_pay.setClickable(false);
        tv_pay.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_color));
        getOrderDetail();

    }

    private void getOrderDetail() {
        // Defaults to 0 if the caller passed no id.
        id = getIntent().getIntExtra("id", 0);
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getOrderDetail(bearer, id).enqueue(new Callback<OrderDetailRespones>() {
            @Override
            public void onResponse(Call<OrderDetailRespones> call, Response<OrderDetailRespones> response) {
                Log.e("OrderLog", "response.code() :" + response.code());
                // Only HTTP 200 counts as success; any other code, like a network failure, shows a
                // toast saying the order is no longer valid and closes the screen.
                if (response.code() == 200) {
                    bean = response.body();
                    // initData must run before initViews so that the static fields are filled
                    // before the fragments are created.
                    initData();
                    initViews();
                } else {
                    Toast.makeText(context, "订单已失效!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailRespones> call, Throwable t) {
                Log.e("OrderLog", "Throwable :" + t.toString());
                Toast.makeText(context, "订单已失效!", Toast.LENGTH_LONG).show();
                finish();
            }
        });

    }

    private void initData() {
        // Elapsed minutes as a string; for example, 10:00:00 to 10:45:30 gives "45".
        time = getTime(bean.getStartTime(), bean.getEndTime());
        DecimalFormat df = new DecimalFormat("#0.00");
        // Mileage divided by 1000 and shown with two decimals; for example, 1500 becomes "1.50".
        distance = String.valueOf(df.format(Double.valueOf(bean.getMileage()) / 1000));
        // Only the first status record is read; an empty list would throw here.
        describe = bean.getStatusRecords().get(0).getRemark();
        Log.e("OrderLog", "photo:" + bean.getStatusRecords().get(0).getPhoto());
        Log.e("OrderLog", "bean:" + bean.toString());
        Log.e("OrderLog", "getStatusRecords:" + bean.getStatusRecords().get(0).toString());
        pictures.clear();
        // Splits the photo string on commas, so "a.jpg,b.jpg" adds two entries and a string
        // without commas adds one.
        for (int i = 0; i < bean.getStatusRecords().get(0).getPhoto().split(",").length; i++) {
            pictures.add(bean.getStatusRecords().get(0).getPhoto().split(",")[i]);
        }
        mood = bean.getStatusRecords().get(0).getMood();

        Log.e("PayLog", "worktype:  " + bean.getWorkType());
        Log.e("PayLog", "getStatus:  " + bean.getStatus());

        // Work type 1 is shown as paid whatever the status is.
        if (bean.getWorkType() == 1) {
            tv_pay.setText("已支付");
            tv_pay.setClickable(false);
            tv_pay.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_color));

        } else {

            // A status other than the three listed matches no case and leaves the waiting state
            // set in onCreate.
            switch (bean.getStatus()) {
                case "等待支付":
                    tv_pay.setText("去支付");
                    tv_pay.setClickable(true);
                    tv_pay.setBackground(getResources().getDrawable(R.drawable.shape_round_main_color));
                    break;
                case "待评价":
                case "已评价":
                    tv_pay.setText("已支付");
                    tv_pay.setClickable(false);
                    tv_pay.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_color));
                    break;
            }
        }


    }

    private void initViews() {
        // Listeners are attached only once the order has loaded, so taps made before that do
        // nothing.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_share.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        // Page 0 is upFragment and page 1 is downFragment, matching the "up" and "down" events
        // posted below.
        UpFragment upFragment = new UpFragment();
        DownFragment downFragment = new DownFragment();
        fragments.add(upFragment);
        fragments.add(downFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vp_main.setAdapter(adapter);
        vp_main.addOnPageChangeListener(new YViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 posts "up" and any other page posts "down" to EventBus subscribers.
                MessageEvent orderMessage = null;
                if (position == 0) {
                    orderMessage = new MessageEvent("up");
                } else {
                    orderMessage = new MessageEvent("down");
                }
                EventBus.getDefault().post(orderMessage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // The payment popup is shown only for an unpaid order ("等待支付"), never for work
                // type 1.
                if (bean.getWorkType() != 1 && "等待支付".equals(bean.getStatus())) {
                    showPopupWindow();
                }
                break;
            case R.id.iv_share:
                showDialog();
                break;
        }
    }

    private void yuePay() {

        // Pays from the balance for the intent's order id, with a fixed consumption type.
        BalanceConsumptionParams params = new BalanceConsumptionParams();
        params.setId(id);
        params.setConsumptionType("遛狗");
        HttpRequestUtil.getApiService().BalanceConsumption("Bearer " + UserInfoDao.getUserInfo(context).getBearer(),
                params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {


                Log.e("PayLog", "余额支付code:  " + response.code());

                // Success closes the screen. A network failure shows a network error.
                if (response.code() == 200) {
                    Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A non-200 reply leaves the screen open, so another payment method can still
                    // be chosen.
                    Toast.makeText(context, "支付失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //显示自定义dialog
    private void showDialog(){
        // 首次显示时初始化
        if (mShareDialog == null) {
            initShareDialog();
        }
        // The dialog is built only once, and its listeners stay in place for later shows.
        mShareDialog.show();
    }

    //初始化分享dialog
    private void initShareDialog() {
        // The dialog can be closed with back or with a touch outside it.
        mShareDialog = new Dialog(context,
                R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();

        // 设置位置和显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        // The two share options send the same ShareBean and differ only in the ShareUtils method
        // they call.
        View dialogView = View.inflate(context, R.layout.item_share, null);

        LinearLayout llWechat = dialogView.findViewById(R.id.ll_wechat);
        LinearLayout llWechatFriends = dialogView.findViewById(R.id.ll_wechat_friends);

        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share2wx(new ShareBean("遛遛狗", "http://www.app.example/share.html"));
            }
        });
        llWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share2friend(new ShareBean("遛遛狗", "http://www.app.example/share.html"));
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only a dialog that is actually on screen.
                if(mShareDialog != null && mShareDialog.isShowing()){
                    mShareDialog.dismiss();
                }
            }
        });

        // 设置Content
        window.setContentView(dialogView);
        // 宽度铺满，高度自适应
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Parses both times as "yyyy-MM-dd HH:mm:ss" and returns the whole minutes between them,
     * truncated.
     */
    public String getTime(String start_time, String end_time) {
        // Returned unchanged when the end is not after the start or when either string fails to
        // parse; a positive gap of under one minute gives "0".
        String result = "00";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long diff = df.parse(end_time).getTime() - df.parse(start_time).getTime();
            long minutes = diff / (1000 * 60);
            if (diff > 0) {
                result = String.valueOf(minutes);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showPopupWindow() {
        // The content view and its listeners are rebuilt on every call, while the PopupWindow
        // itself is created once and reused.
        View contentView = View.inflate(getApplicationContext(), R.layout.pay_popupwindow_layout, null);
        RelativeLayout rl_alipay = contentView.findViewById(R.id.rl_alipay);
        RelativeLayout rl_wechat = contentView.findViewById(R.id.rl_wechat);
        RelativeLayout rl_yue = contentView.findViewById(R.id.rl_yue);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        // A tap on the content root dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment request starts before the dismissal; the call is asynchronous, so
                // the dismissal does not wait for it.
                alipay();
                popupWindow.dismiss();
            }
        });
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxPay();
                popupWindow.dismiss();
            }
        });
        rl_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Balance payment asks for confirmation first; the popup is dismissed at once
                // while this dialog stays open.
                final MyDialog mDialog = new MyDialog(context, R.layout.dialog_pay_layout, R.style.MyDialog_theme);
                mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                TextView tv_left = mDialog.getCustomView().findViewById(R.id.tv_left);
                TextView tv_right = mDialog.getCustomView().findViewById(R.id.tv_right);

                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mDialog.dismiss();

                    }
                });

                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //使用余额支付
                        yuePay();
                        // Dismissed right after the request starts; its outcome arrives later as a
                        // toast.
                        mDialog.dismiss();
                    }
                });
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        // Window settings are applied only when the popup is first created.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(contentView);
        // Shown at the bottom of the activity's root view, sized to fill the screen.
        popupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    private void wxPay() {

        // Sends the id of the loaded order rather than the intent id, plus fixed channel and
        // description values; the reply carries the fields used for the WeChat request.
        HttpRequestUtil.getApiService().wxPay(String.valueOf(bean.getId()), "wechat", "app", "App支付",
                "Bearer " + UserInfoDao.getUserInfo(context).getBearer()).enqueue(new Callback<WXPayBean>() {
            @Override
            public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {
                // Any other response shows a failed payment, and a network failure a network error.
                if (response.code() == 200) {
                    Log.e("PayLog", "AppPrePayIdResult:" + response.body().toString());
                    getWxOrder(response.body());
                } else {
                    Toast.makeText(context, "支付失败!", Toast.LENGTH_SHORT).show();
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
        // Only a 200 reply starts payment; other codes and failures leave the screen as it is.
        HttpRequestUtil.getApiService().getAlipayInfo(bearer, id).enqueue(new Callback<AlipayOrderInfo>() {
            @Override
            public void onResponse(Call<AlipayOrderInfo> call, Response<AlipayOrderInfo> response) {
                if (response.code() == 200) {
                    final String orderInfo = response.body().getOrderInfo();
                    Log.e("OrderLog", "orderInfo:" + orderInfo);
                    // payV2 blocks until the payment flow ends, so it runs on a new thread instead
                    // of the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OrderDetailFinishActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.e("OrderLog", result.toString());
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = result;
                            // Hands the result map to mHandler, which updates the UI on the main
                            // thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(Call<AlipayOrderInfo> call, Throwable t) {

            }
        });
    }

    private void getWxOrder(WXPayBean wxPayBean) {
        // The app id comes from the server reply and is registered before sendReq is called.
        api = WXAPIFactory.createWXAPI(context, wxPayBean.getAppid());
        api.registerApp(wxPayBean.getAppid());
        // The package value is set to the fixed "Sign=WXPay" before it is copied into the request.
        wxPayBean.setPackageX("Sign=WXPay");
        Gson gson = new Gson();
        Log.e("PayLog", gson.toJson(wxPayBean));
        // Every request field except the package value comes straight from the server reply.
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.packageValue = wxPayBean.getPackageX();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.sign = wxPayBean.getSign();
        // Hands the filled request to the WeChat client.
        api.sendReq(request);
    }
}
