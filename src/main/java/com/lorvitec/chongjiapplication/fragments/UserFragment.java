/*
 * Runs the user's own page. It shows the logged-in user's avatar, refreshes it whenever the page
 * becomes visible or resumes, and sends each tap on a bound view to its screen through one click
 * handler. The sign-in item calls the server's sign endpoint with the stored bearer token and
 * shows a dialog or a toast from the reply; the customer-service item opens the phone dialer.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.LoginActivity;
import com.lorvitec.chongjiapplication.activitys.MyCouponActivity;
import com.lorvitec.chongjiapplication.activitys.MyIntegralActivity;
import com.lorvitec.chongjiapplication.activitys.MyOrderActivity;
import com.lorvitec.chongjiapplication.activitys.MyPetActivity;
import com.lorvitec.chongjiapplication.activitys.MySettingActivity;
import com.lorvitec.chongjiapplication.activitys.MyWalletActivity;
import com.lorvitec.chongjiapplication.activitys.NoticeListActivity;
import com.lorvitec.chongjiapplication.activitys.UserActivity;
import com.lorvitec.chongjiapplication.activitys.VipActivity;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.utils.XImageUtil;
import com.lorvitec.chongjiapplication.views.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFragment extends Fragment {


    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_cash_coupon)
    RelativeLayout rlCashCoupon;
    @BindView(R.id.rl_integral_center)
    RelativeLayout rlIntegralCenter;
    @BindView(R.id.rl_kefu)
    RelativeLayout rlKefu;
    @BindView(R.id.rl_us)
    RelativeLayout rlUs;
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;
    @BindView(R.id.iv_news)
    ImageView iv_news;
    @BindView(R.id.ll_my_wallet)
    LinearLayout ll_my_wallet;
    @BindView(R.id.ll_my_order)
    LinearLayout ll_my_order;
    @BindView(R.id.ll_pet)
    LinearLayout ll_pet;
    private Context context;
    /**
     * Shared by the click handler and initData; each branch overwrites it before starting an
     * activity.
     */
    private Intent intent;

    /**
     * Reloads the avatar when the page becomes visible to a logged-in user; hiding it or a
     * logged-out state does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (UserInfoDao.isLogin(context)) {
                initData();
            }
        }
    }

    /**
     * Coming back from any screen opened here, such as the profile page, reloads the avatar so
     * changes made there appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoDao.isLogin(context)) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        initView();
        return view;
    }

    /**
     * Both callers check the login first. If this second check reports no login, the login screen
     * opens instead of the avatar loading.
     */
    private void initData() {
        if (UserInfoDao.isLogin(context)) {
            XImageUtil.displayRount(ivIcon, UserInfoDao.getUserInfo(context).getAvatar());
        } else {
            intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Each listed id is mapped to one action in the switch below; an id listed here but not
     * matched below would simply do nothing.
     */
    @OnClick({R.id.iv_icon, R.id.ll_my_wallet, R.id.tv_sign, R.id.ll_my_order, R.id.rl_cash_coupon, R.id.rl_integral_center, R.id.rl_vip, R.id.rl_us, R.id.ll_pet, R.id.rl_kefu, R.id.iv_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                intent = new Intent(context, UserActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_order:
                intent = new Intent(context, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_wallet:
                intent = new Intent(context, MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sign:
                //签到
                qiandao();
                break;
            case R.id.rl_cash_coupon:
                intent = new Intent(context, MyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_integral_center:
                intent = new Intent(context, MyIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_vip:
                intent = new Intent(context, VipActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_us:
                intent = new Intent(context, MySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pet:
                intent = new Intent(context, MyPetActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_kefu:
                // callPhone only fills in the dialer; the user still has to place the call.
                callPhone("12345678901");
                break;
            case R.id.iv_news:
                intent = new Intent(context, NoticeListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The header is "Bearer " followed by the stored token. HTTP 200 shows the success dialog, and
     * any other status shows a toast saying a repeat sign-in is not allowed. onFailure covers
     * requests that got no reply at all, such as network errors. Retrofit on Android runs these
     * callbacks on the main thread, so the dialog and toasts can be shown directly.
     */
    private void qiandao() {
        HttpRequestUtil.getApiService().sign("Bearer " + UserInfoDao.getUserInfo(context).getBearer()).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                Log.e("zqy", "签到:    " + response.toString());
                if (response.code() == 200) {
                    // The dialog's tv_right view is its close control; the listener below
                    // dismisses it.
                    MyDialog mDialog = new MyDialog(context, R.layout.dialog_qiandao_layout, R.style.MyDialog_theme);
                    mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                    View view1 = mDialog.getCustomView();
                    TextView tv_right = view1.findViewById(R.id.tv_right);
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(context, "不能重复签到!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in, so no call
     * permission is needed.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    private void initView() {
    }
}
