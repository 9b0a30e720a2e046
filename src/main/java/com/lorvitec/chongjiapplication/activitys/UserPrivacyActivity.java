/*
 * Shows the static privacy-policy layout, with the back icon as its only control, which closes the
 * screen. The icon gets its own listener in onCreate right after binding.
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

public class UserPrivacyActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private Context context;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    private View myView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(
                R.layout.activity_user_privacy_layout, null);
        setContentView(myView);
        // Must follow setContentView so iv_back is found in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * No view registers this activity as its listener, so this never receives clicks.
     */
    @Override
    public void onClick(View v) {

    }
}
