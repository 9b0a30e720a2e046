package com.lorvitec.chongjiapplication.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;

/**
 * 支付成功: shows how an order was paid ("payType"), the order's code ("orderId") and the amount
 * ("price"), all Strings from OrderDetailFinishActivity. tv_back returns to the app's main screen.
 */
public class SuccessfulPaymentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_pay_type;
    private TextView tv_order_id;
    private TextView tv_price;
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_payment_layout);
        iv_back = findViewById(R.id.iv_back);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_price = findViewById(R.id.tv_price);
        tv_back = findViewById(R.id.tv_back);

        Intent intent = getIntent();
        tv_pay_type.setText(intent.getStringExtra("payType"));
        tv_order_id.setText(intent.getStringExtra("orderId"));
        tv_price.setText(intent.getStringExtra("price") + "元");

        iv_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                // Back to the main screen already under the order screens, closing those above it.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
