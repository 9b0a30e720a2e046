/*
 * Shows an agreement page whose one behavior is that tapping iv_back finishes the activity. The
 * listener is set in onCreate after ButterKnife.bind, because iv_back is null before binding.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;

public class ServiceAgreementActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Context context;
    private View myView;

    @BindView(R.id.iv_back)
    ImageView iv_back;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_service_agreement_layout,null);
        setContentView(myView);
        ButterKnife.bind(this);
        context =this;


        // Set in code because this class declares no @OnClick method for the binding to wire.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {


    }
}
