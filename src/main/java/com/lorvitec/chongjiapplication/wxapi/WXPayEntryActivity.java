/*
 * Shows the outcome of a WeChat payment: the WeChat API delivers a response to onResp, which posts
 * its errCode to resultHandler, and the handler on the main thread swaps the waiting image and
 * text for success or failure. The done button opens MainActivity.
 */
package com.lorvitec.chongjiapplication.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.MainActivity;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @BindView(R.id.iv_pay_result)
    ImageView iv_pay_result;
    @BindView(R.id.tv_pay_result)
    TextView tv_pay_result; //支付结果
    @BindView(R.id.tv_ok)
    TextView tv_ok;//完成

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        // Views are bound before handleIntent, because a response can lead to resultHandler
        // touching those views.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The result goes through the handler's queue, so it is applied after onCreate returns,
        // and the waiting text set below cannot overwrite it.
        api.handleIntent(getIntent(), this);

        iv_pay_result.setImageResource(R.mipmap.pay_wait);
        tv_pay_result.setText("等待支付结果...");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent when this activity is reused, and the
        // new payment response is then handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("wxpay", "onPayFinish, errCode = " + resp.errCode);
        // errCode is used as the message's what value, which the switch below reads.
        resultHandler.sendEmptyMessage(resp.errCode);
    }

    //支付回调
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only ERR_OK and ERR_USER_CANCEL change the screen; any other code keeps the waiting
            // image and text.
            switch (msg.what) {
                case BaseResp.ErrCode.ERR_OK:

                    iv_pay_result.setImageResource(R.mipmap.pay_success);
                    tv_pay_result.setText("支付成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:

                    Log.e("wxpay", "支付失败! errCode:  " + msg.what);
                    iv_pay_result.setImageResource(R.mipmap.pay_failed);
                    tv_pay_result.setText("支付失败");
                    break;
            }
        }
    };
}
