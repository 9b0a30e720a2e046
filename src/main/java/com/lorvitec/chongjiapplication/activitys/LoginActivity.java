/*
 * Signs the user in with an SMS code or with a WeChat account that is already authorised. sendCode
 * asks the server for a code and keeps the verifyToken from its reply. login sends that token back
 * together with the typed phone and code. verifyToken stays null until a sendCode reply with
 * status 200 arrives, and login sends whatever it holds at that moment. Both login paths share
 * loginCallback, which saves the returned user and closes the screen.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.LoginParams;
import com.lorvitec.chongjiapplication.http.params.SmsCodeParams;
import com.lorvitec.chongjiapplication.http.params.WXLoginParams;
import com.lorvitec.chongjiapplication.http.result.SmsCodeRespones;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: phone number and SMS code, or WeChat. A successful login stores the user through
 * UserInfoDao and closes the screen; the screens that opened it check UserInfoDao.isLogin again.
 */
public class LoginActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_wx_login)
    TextView tv_wx_login;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    private Context context;
    /**
     * Handed out by auth/send-code with the code, and sent back with it on login.
     */
    private String verifyToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // LoginActivity_ViewBinding. It must follow setContentView, because the lookups search the
        // views that call inflated.
        ButterKnife.bind(this);
        context = this;
    }

    /**
     * One handler serves six views, chosen by id. Clicks reach it through the binding's debouncing
     * listener.
     */
    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_login, R.id.tv_wx_login, R.id.tv_agreement, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_wx_login:
                wxLogin();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(context, UserAgreementActivity.class));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(context, UserPrivacyActivity.class));
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // trim makes a number made only of spaces count as empty, so it is refused before any
        // request is sent.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The purpose "login" is sent with the number. Each successful reply overwrites the
        // previously kept token.
        HttpRequestUtil.getApiService().sendCode(new SmsCodeParams(phone, "login")).enqueue(new Callback<SmsCodeRespones>() {
            @Override
            public void onResponse(Call<SmsCodeRespones> call, Response<SmsCodeRespones> response) {
                Log.e("login", "发送验证码:" + response.code());
                if (response.code() == 200) {
                    // A later failed request leaves the earlier token in place.
                    verifyToken = response.body().getVerifyToken();
                    Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SmsCodeRespones> call, Throwable t) {
                Toast.makeText(context, "网络连接超时,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 手机号登录
     */
    private void login() {
        String phone = et_phone.getText().toString().trim();
        // Both fields are trimmed, so a code typed with surrounding spaces is sent without them.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The constructor takes code, phone and verifyToken in that order. A non-200 reply shows
        // "验证码错误" through loginCallback.
        HttpRequestUtil.getApiService().callLogin(new LoginParams(code, phone, verifyToken)).enqueue(loginCallback("验证码错误"));
    }

    /**
     * 微信登录: only a WeChat account already authorised through ShareSDK can sign in; its openId,
     * name, avatar and gender go to wx-login.
     */
    private void wxLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Without valid ShareSDK authorisation the method stops with a toast; it never starts an
        // authorisation itself.
        if (!wechat.isAuthValid()) {
            Toast.makeText(context, "微信登录暂不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        PlatformDb db = wechat.getDb();
        // "m" becomes "GG" and any other value, null included, becomes "MM". Calling equals on the
        // constant keeps a null gender from throwing.
        String gender = "m".equals(db.getUserGender()) ? "GG" : "MM";
        // Arguments in order are icon, gender, name, user id and the platform name Wechat.NAME.
        WXLoginParams params = new WXLoginParams(db.getUserIcon(), gender, db.getUserName(), db.getUserId(), Wechat.NAME);
        HttpRequestUtil.getApiService().wxLogin(params).enqueue(loginCallback("微信登录失败"));
    }

    /**
     * On 200 the answer is the whole user (bearer token, id, profile): it is stored and the screen
     * closes. Any other code shows refusedMessage.
     */
    private Callback<UserInfoBean> loginCallback(final String refusedMessage) {
        // A new callback is built per call, so each login path carries its own refusal text.
        return new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                Log.e("login", "登录:" + response.code());
                if (response.code() == 200) {
                    // The user is saved before finish, so the screen underneath finds it when it
                    // resumes and checks UserInfoDao again.
                    UserInfoDao.saveUserInfo(context, response.body());
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, refusedMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                // Transport failures show the same timeout text on both paths, separate from
                // refusedMessage.
                Toast.makeText(context, "网络连接超时,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
