/*
 * Settings screen with entries for about-us and the service agreement, a back button and a logout
 * action. Logout goes through a confirmation dialog. Its left button only closes the dialog. Its
 * right button clears the stored user info, removes any still-valid QQ, WeChat and Sina Weibo
 * authorization held by ShareSDK, and closes this screen. The four clickable views are bound by
 * annotation, and initViews routes all of them to the single onClick switch.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.views.MyDialog;

public class MySettingActivity extends BaseFragmentActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_about_us)
    RelativeLayout rl_about_us;
    @BindView(R.id.rl_service_agreement)
    RelativeLayout rl_service_agreement;
    @BindView(R.id.tv_exit_logon)
    TextView tv_exit_logon;
    private Intent intent;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_layout);
        ButterKnife.bind(this);
        context = this;
        initViews();

    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        tv_exit_logon.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_service_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exit_logon:
                // A new dialog is built on every tap. It is final so that the two button listeners
                // below can capture it.
                final MyDialog mDialog = new MyDialog(context,R.layout.dialog_sign_out_layout,R.style.MyDialog_theme);
                mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                // The buttons are looked up in the dialog's own content view rather than in the
                // activity layout, because they belong to the dialog layout.
                TextView tvLeft = mDialog.getCustomView().findViewById(R.id.tv_left);
                TextView tvRight = mDialog.getCustomView().findViewById(R.id.tv_right);
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local user info is cleared before any third-party platform is touched.
                        UserInfoDao.clearUserInfo(context);
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);  //QQ
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);  //微信
                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME); //新浪微博
                        // Each platform's authorization is removed only while it is still valid;
                        // platforms that hold no valid authorization are left alone.
                        if (weibo.isAuthValid()){
                            weibo.removeAccount(true);
                        }
                        if (qq.isAuthValid()){
                            qq.removeAccount(true);
                        }
                        if (wechat.isAuthValid()){
                            wechat.removeAccount(true);
                        }
                        finish();
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_about_us:
                // The intent field is reused for both navigation targets, and nothing reads it
                // after startActivity.
                intent = new Intent(context,AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_service_agreement:
                intent = new Intent(context,ServiceAgreementActivity.class);
                startActivity(intent);
                break;
        }
    }
}
