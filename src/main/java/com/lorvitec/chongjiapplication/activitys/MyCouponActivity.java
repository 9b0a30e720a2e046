/*
 * Shows the user's coupons in one list under three tabs. onCreate binds the views, selects tab 0
 * and starts an asynchronous coupon request with the stored bearer token. On HTTP 200 the callback
 * drops coupons whose remark is "vip", sorts the rest into three bucket lists by status and
 * validity time, builds one adapter per bucket and shows the one for the current tab. Tab clicks
 * change the shared type field and call setTabState, which recolors the headers and swaps the
 * adapter once the response has arrived. Until then the list view has no adapter.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.CouponListAdapter_0;
import com.lorvitec.chongjiapplication.adapters.CouponListAdapter_1;
import com.lorvitec.chongjiapplication.adapters.CouponListAdapter_2;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.CouponListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCouponActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_tab_0)
    LinearLayout ll_tab_0;
    @BindView(R.id.ll_tab_1)
    LinearLayout ll_tab_1;
    @BindView(R.id.ll_tab_2)
    LinearLayout ll_tab_2;
    @BindView(R.id.tv_tab_0)
    TextView tv_tab_0;
    @BindView(R.id.tv_tab_1)
    TextView tv_tab_1;
    @BindView(R.id.tv_tab_2)
    TextView tv_tab_2;
    @BindView(R.id.v_tab_0)
    View v_tab_0;
    @BindView(R.id.v_tab_1)
    View v_tab_1;
    @BindView(R.id.v_tab_2)
    View v_tab_2;
    @BindView(R.id.lv_main)
    ListView lv_main;

    private Context context;

    /**
     * Read by both setTabState and the response callback, so whichever of the two runs last shows
     * the adapter that matches the selected tab.
     */
    private int type;//0未使用，1已使用，2已过期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_layout);
        // Views must be bound before initViews touches them, and the request starts only after
        // type has been set.
        ButterKnife.bind(this);
        context = this;
        initViews();
        getCouponList();
    }

    /**
     * list holds the filtered response; list_0, list_1 and list_2 are the per-tab buckets that
     * getListByType rebuilds from it, and each new adapter is handed one of them.
     */
    private ArrayList<CouponListResponse> list = new ArrayList<CouponListResponse>();
    private ArrayList<CouponListResponse> list_0 = new ArrayList<CouponListResponse>();
    private ArrayList<CouponListResponse> list_1 = new ArrayList<CouponListResponse>();
    private ArrayList<CouponListResponse> list_2 = new ArrayList<CouponListResponse>();

    private void getCouponList() {
        // The Authorization value is "Bearer " followed by the bearer string from the locally
        // stored user info.
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        Log.e("coupon_log", "authorization set");

        Call<List<CouponListResponse>> call = HttpRequestUtil.getApiService().getCouponList(token);
        call.enqueue(new Callback<List<CouponListResponse>>() {
            @Override
            public void onResponse(Call<List<CouponListResponse>> call, Response<List<CouponListResponse>> response) {
                Log.e("coupon_log", "CouponListResponse:" + response.code());
                // Only status 200 changes anything; any other code, and any failure in onFailure,
                // leaves the current lists and adapters as they were.
                if (response.code() == 200) {
                    list.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        // Writing the literal first makes a null remark compare as not "vip", so
                        // such coupons are kept.
                        if (!"vip".equals(response.body().get(i).getRemark())) {
                            list.add(response.body().get(i));
                        }
                    }
                    // Must run before the adapters are built, since each adapter is given a bucket
                    // list filled here.
                    getListByType();

                    adapter_0 = new CouponListAdapter_0(context, list_0);
                    adapter_1 = new CouponListAdapter_1(context, list_1);
                    adapter_2 = new CouponListAdapter_2(context, list_2);

                    // The user may have switched tabs while the request was in flight, and
                    // setTabState skipped the adapter then because it was still null, so the
                    // current type is applied here.
                    if (type == 0) {
                        lv_main.setAdapter(adapter_0);
                    } else if (type == 1) {
                        lv_main.setAdapter(adapter_1);
                    } else if (type == 2) {
                        lv_main.setAdapter(adapter_2);
                    }


                }
            }

            @Override
            public void onFailure(Call<List<CouponListResponse>> call, Throwable t) {

            }
        });
    }


    private CouponListAdapter_0 adapter_0;
    private CouponListAdapter_1 adapter_1;
    private CouponListAdapter_2 adapter_2;

    /**
     * 初始化控件状态
     */
    private void initViews() {
        // The activity itself handles the back button and all three tab clicks through onClick.
        iv_back.setOnClickListener(this);
        ll_tab_0.setOnClickListener(this);
        ll_tab_1.setOnClickListener(this);
        ll_tab_2.setOnClickListener(this);

        type = 0;

        setTabState();
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; each tab sets type to its index and refreshes the headers and
        // list.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_tab_0:
                type = 0;
                setTabState();
                break;
            case R.id.ll_tab_1:
                type = 1;
                setTabState();
                break;
            case R.id.ll_tab_2:
                type = 2;
                setTabState();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three headers to gray with hidden underlines, then highlights only the one
     * matching type.
     */
    private void setTabState() {
        tv_tab_1.setTextColor(getResources().getColor(R.color.colorTextGary));
        tv_tab_2.setTextColor(getResources().getColor(R.color.colorTextGary));
        tv_tab_0.setTextColor(getResources().getColor(R.color.colorTextGary));

        v_tab_0.setVisibility(View.INVISIBLE);
        v_tab_1.setVisibility(View.INVISIBLE);
        v_tab_2.setVisibility(View.INVISIBLE);
        if (type == 0) {
            v_tab_0.setVisibility(View.VISIBLE);
            tv_tab_0.setTextColor(getResources().getColor(R.color.colorTextBlack));
            // Null before the first successful response, in which case only the header changes and
            // the list stays empty.
            if(adapter_0!=null){
                lv_main.setAdapter(adapter_0);
            }
        } else if (type == 1) {
            v_tab_1.setVisibility(View.VISIBLE);
            tv_tab_1.setTextColor(getResources().getColor(R.color.colorTextBlack));
            if(adapter_1!=null){
                lv_main.setAdapter(adapter_1);
            }
        } else if (type == 2) {
            v_tab_2.setVisibility(View.VISIBLE);
            tv_tab_2.setTextColor(getResources().getColor(R.color.colorTextBlack));
            if(adapter_2!=null){
                lv_main.setAdapter(adapter_2);
            }
        }

    }

    /**
     * Bucket rules: status "未使用" or "已过期" with an empty validity goes to list_0; with a validity
     * time still in the future it goes to list_0, otherwise to list_2; any other status, including
     * null, goes to list_1. Example: status "已过期" with validity "2000-01-01 00:00:00" lands in
     * list_2.
     */
    private void getListByType() {
        list_0.clear();
        list_1.clear();
        list_2.clear();
        for (int i = 0; i < list.size(); i++) {
            CouponListResponse bean = list.get(i);
            if ("未使用".equals(bean.getStatus()) || "已过期".equals(bean.getStatus())) {
                if (TextUtils.isEmpty(bean.getValidity())) {
                    list_0.add(bean);
                } else {
                    // The pattern must match the server's text exactly; a validity that fails to
                    // parse throws ParseException and that coupon is put in no bucket.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date vDate = null;
                    try {
                        Log.e("coupon_log", "bean.getValidity():" + bean.getValidity());
                        vDate = sdf.parse(bean.getValidity());
                        // Parsed in the device's default time zone; a validity equal to or earlier
                        // than the current time counts as past and goes to list_2.
                        if (System.currentTimeMillis() < vDate.getTime()) {
                            list_0.add(bean);
                        } else {
                            list_2.add(bean);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }
            } else {
                //add_1
                list_1.add(bean);

            }
        }

    }

}
