/*
 * Shows a payment outcome chosen by the "type" extra and closes on either button. Only 0 shows
 * success. Any other value, or a missing extra, shows the failure image and text.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;

/**
 * The outcome of a payment (membership or wallet recharge): int extra "type" 0 = paid, 1 = not paid.
 */
public class RechargeStateActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_state;
    private TextView tv_state;
    private TextView tv_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_state_layout);
        iv_back = findViewById(R.id.iv_back);
        iv_state = findViewById(R.id.iv_state);
        tv_state = findViewById(R.id.tv_state);
        tv_ok = findViewById(R.id.tv_ok);
        iv_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        // The default of 1 means an intent without "type" shows failure, never success.
        if (getIntent().getIntExtra("type", 1) == 0) {
            iv_state.setImageResource(R.mipmap.pay_success);
            tv_state.setText("支付成功");
        } else {
            iv_state.setImageResource(R.mipmap.pay_failed);
            tv_state.setText("支付失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and OK just finish; no result is set for the caller.
        finish();
    }
}
