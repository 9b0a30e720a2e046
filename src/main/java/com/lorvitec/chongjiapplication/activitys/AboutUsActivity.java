/*
 * Shows the installed app's version name on an about screen and closes when the back icon is
 * tapped.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.utils.SystemVersonUtils;

public class AboutUsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Context context;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_version)
    TextView tv_version;
    private View myView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_about_us_layout, null);
        setContentView(myView);
        // Binding must follow setContentView so that iv_back and tv_version can be found in the
        // laid-out views.
        ButterKnife.bind(this);
        context = this;
        // The version label carries a Chinese "current version" prefix before the version name.
        tv_version.setText("当前版本: " + SystemVersonUtils.getLocalVersionName(context));
        // The back icon only finishes the activity, returning to whatever launched it.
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
