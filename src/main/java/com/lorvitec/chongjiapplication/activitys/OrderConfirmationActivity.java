/*
 * Confirms a pet service order: it shows the contact, address, time, duration, pets and remarks
 * passed in by the caller, prices the order through the server with an optional coupon, and
 * submits it. Pricing is a chain of asynchronous calls. onCreate's getAmount() fetches the total
 * without a coupon, getCouponList filters the user's coupons against that total and picks the
 * first, and getAmount(Integer) prices with that coupon, fills the price rows and stores the
 * coupon and total in params. Choosing another coupon in SelectCouponActivity reruns only the last
 * step. The submit button stays unclickable until a priced response arrives, and it is disabled
 * again while an order request is in flight.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.params.OrderParams;
import com.lorvitec.chongjiapplication.http.params.RealAmountParams;
import com.lorvitec.chongjiapplication.http.result.AmountResponse;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.CouponListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderConfirmationActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_pets)
    TextView tv_pets;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_vip_amount)
    TextView tv_vip_amount;
    @BindView(R.id.tv_coupons_amount)
    TextView tv_coupons_amount;
    @BindView(R.id.tv_discount_amount)
    TextView tv_discount_amount;
    @BindView(R.id.tv_real_amount)
    TextView tv_real_amount;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    /**
     * Address chosen by the caller; initData copies its id and contact fields into params.
     */
    private AddressParams bean;
    private Context context;
    private ArrayList<PetBean> petList;
    /**
     * Order request body sent by crateOrder; initData and each successful getAmount(Integer)
     * response fill its fields.
     */
    private OrderParams params;
    /**
     * Position picked in SelectCouponActivity; it is used to index list in onActivityResult.
     */
    private int index = 0;
    /**
     * Coupon id to price with; null prices the order without a coupon.
     */
    private Integer couponId;
    /**
     * True when the selected coupon's remark is anything other than "vip". It decides whether the
     * coupon amount is shown in the coupon row or the VIP row, and it keeps its last value when no
     * coupon is chosen.
     */
    private boolean isVip;
    /**
     * Coupons that passed getCouponList's filter, in server order. Both the automatic selection
     * and the index returned by SelectCouponActivity refer to positions in this list.
     */
    private ArrayList<CouponListResponse> list = new ArrayList<>();
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation_layout);
        ButterKnife.bind(this);
        context = this;
        // initData must run before initViews, which reads bean, params and petList, and before
        // getAmount, which reads params.
        initData();
        initViews();
        getAmount();
    }

    private void initData() {
        // The caller must pass the "address", "order" and "petList" extras; a missing address or
        // order fails with a NullPointerException on the next lines.
        bean = (AddressParams) getIntent().getSerializableExtra("address");
        params = (OrderParams) getIntent().getSerializableExtra("order");
        petList = (ArrayList<PetBean>) getIntent().getSerializableExtra("petList");
        params.setAddressId(bean.getId());
        params.setPhone(bean.getContactPhone());
        params.setRealName(bean.getContactName());
        params.setReturnTime(getReturnTime(params.getServiceTime(), params.getDuration()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests resultCode, not requestCode, so SelectCouponActivity must finish with 1001 and an
        // intent that carries "index".
        if (resultCode == 1001) {
            Log.e("zqy", "index:     " + index);
            // 2018 means no coupon was selected
            index = data.getIntExtra("index", 2018);
            if (index!=2018){
                // index is a position in list as it was when the selector opened; the whole list
                // was passed to the selector as the "list" extra.
                couponId = list.get(index).getId();
                tv_coupon.setText(list.get(index).getName());
                tv_coupon.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (!"vip".equals(list.get(index).getRemark())) {
                    isVip = true;
                } else {
                    isVip = false;
                }
            }else {
                tv_coupon.setText("不使用优惠券");
                tv_coupon.setTextColor(getResources().getColor(R.color.colorTextGary));
                couponId = null;
            }
            // Reprices with the chosen coupon, or with no coupon when couponId is null. Submit
            // waits for that price, so the order never goes out with the previous coupon.
            tv_save.setClickable(false);
            getAmount(couponId);
        }
    }
    private void initViews() {
        iv_back.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_save.setClickable(false);
        tv_name.setText(bean.getContactName() + "  " + bean.getContactPhone());
        tv_address.setText(bean.getAddress()+" "+bean.getCommunity()+" "+ bean.getDetail());
        tv_time.setText(params.getServiceTime());
        tv_length.setText(params.getDuration() + "分钟");
        StringBuffer buffer = new StringBuffer();
        // Joins pet nicknames with "、" and adds no trailing separator, so A, B and C give "A、B、C".
        // An empty list leaves the text empty.
        for (int i = 0; i < petList.size(); i++) {
            buffer.append(petList.get(i).getNickname());
            if (i != petList.size() - 1) {
                buffer.append("、");
            }
        }
        tv_pets.setText(buffer.toString());
        tv_remarks.setText(params.getRemark());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_coupon:
                // With no usable coupons the row ignores taps, so the selector never opens on an
                // empty list.
                if (!list.isEmpty()) {
                    Intent intent = new Intent(context, SelectCouponActivity.class);
                    intent.putExtra("list",list);
                    startActivityForResult(intent,1001);
                }
                break;
            case R.id.tv_save:
                // The button is disabled before the request so that a second tap cannot submit the
                // order twice; crateOrder re-enables it on any response or failure.
                tv_save.setClickable(false);
                crateOrder();
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(context, UserAgreementActivity.class));
                break;
        }
    }

    /**
     * Loads the user's coupons, keeps those usable for an order that totals amount, then selects
     * the first one and reprices. A coupon is kept when its status equals "未使用" and one of two
     * cases holds. Either it has no validity string, and then limitAmount is not checked, or its
     * validity parses as yyyy-MM-dd HH:mm:ss, is still in the future, and limitAmount is at most
     * amount.
     */
    private void getCouponList(double amount) {
        String authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getCouponList(authorization).enqueue(new Callback<List<CouponListResponse>>() {
            @Override
            public void onResponse(Call<List<CouponListResponse>> call, Response<List<CouponListResponse>> response) {
                Log.e("liuyue", "getCouponList:" + response.code());
                if (response.code() == 200) {
                    list.clear();
                    for(int i=0;i<response.body().size();i++){
                        CouponListResponse bean = response.body().get(i);
                        if ("未使用".equals(bean.getStatus())){
                            if (TextUtils.isEmpty(bean.getValidity())){
                                list.add(bean);
                            }else {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Log.e("liuyue","bean.getValidity():"+bean.getValidity());
                                    Date validity = sdf.parse(bean.getValidity());
                                    // Example: with amount 50, a future-dated coupon with
                                    // limitAmount 30 is kept and one with limitAmount 60 is
                                    // dropped.
                                    if(System.currentTimeMillis()<validity.getTime() && bean.getLimitAmount()<=amount) {
                                        list.add(bean);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Stays null when no coupon qualifies, so getAmount(id) then prices without a
                    // coupon. A non-200 response skips repricing altogether and leaves submit
                    // disabled.
                    Integer id = null;

                    if (list.size()>0) {
                        id = list.get(0).getId();
                        tv_coupon.setText(list.get(0).getName());
                        tv_coupon.setTextColor(getResources().getColor(R.color.colorPrimary));
                        if (!"vip".equals(list.get(0).getRemark())) {
                            isVip = true;
                        } else {
                            isVip = false;
                        }
                    }else {
                        tv_coupon.setText("暂无可用优惠券");
                        tv_coupon.setTextColor(getResources().getColor(R.color.colorTextGary));
                    }
                    getAmount(id);
                }
            }

            @Override
            public void onFailure(Call<List<CouponListResponse>> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First pricing call, sent with pets and duration only. Its total is used only as the
     * threshold for getCouponList, and nothing from this response is shown.
     */
    private void getAmount() {
        String authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        RealAmountParams amountParams = new RealAmountParams();
        amountParams.setPetIdx(params.getPetIdx());
        amountParams.setDuration(params.getDuration());
        Log.e("liuyue", "RealAmountParams:" + amountParams.toString());
        HttpRequestUtil.getApiService().getAmount(authorization, amountParams).enqueue(new Callback<AmountResponse>() {
            @Override
            public void onResponse(Call<AmountResponse> call, Response<AmountResponse> response) {
                Log.e("liuyue","首次获取金额response.code():"+response.code());
                if (response.code() == 200) {
                    AmountResponse bean = response.body();
                    bean.getTotalAmount();
                    getCouponList(bean.getTotalAmount());
                }
            }

            @Override
            public void onFailure(Call<AmountResponse> call, Throwable t) {
                Log.e("liuyue", "onFailure:" + t.getMessage());
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Prices the order with couponId, which is null for no coupon, then fills every price row and
     * stores couponId and the total in params, so the submitted order matches the displayed price.
     * Only a 200 response enables submit; any other code or a network failure leaves it disabled.
     */
    private void getAmount(Integer couponId) {
        String authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        RealAmountParams amountParams = new RealAmountParams();
        amountParams.setPetIdx(params.getPetIdx());
        amountParams.setDuration(params.getDuration());
        amountParams.setCouponId(couponId);
        Log.e("liuyue", "传优惠券RealAmountParams:" + amountParams.toString());
        HttpRequestUtil.getApiService().getAmount(authorization, amountParams).enqueue(new Callback<AmountResponse>() {
            @Override
            public void onResponse(Call<AmountResponse> call, Response<AmountResponse> response) {
                Log.e("liuyue", "response.code():" + response.code());
                if (response.code() == 200) {
                    tv_save.setClickable(true);
                    AmountResponse bean = response.body();
                    // The count is the number of selected pet indexes in params, not the length of
                    // petList.
                    tv_count.setText(params.getPetIdx().size() + "只");
                    tv_total_amount.setText(bean.getTotalAmount() + "元");
                    // When isVip is false, including when no coupon was ever chosen, the coupon
                    // amount goes in the VIP row and the coupon row shows zero; when isVip is true
                    // the two rows swap.
                    if (!isVip) {
                        tv_vip_amount.setText("-" + bean.getCouponAmount() + "元");
                        tv_coupons_amount.setText("-0.0元");
                    } else {
                        tv_vip_amount.setText("-0.0元");
                        tv_coupons_amount.setText("-" + bean.getCouponAmount() + "元");
                    }
                    tv_discount_amount.setText("-" + bean.getDiscountAmount() + "元");
                    tv_real_amount.setText(bean.getRealAmount() + "元");
                    tv_discount.setText(bean.getDiscountDescription());
                    Log.e("liuyue","bean.getDiscountDescription():"+bean.getDiscountDescription());
                    // The "无优惠" description returned by the server is shown in grey; any other
                    // description is shown in the primary colour.
                    if ("无优惠".equals(bean.getDiscountDescription())) {
                        tv_discount.setTextColor(getResources().getColor(R.color.colorTextGary));
                    } else {
                        tv_discount.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    params.setCouponId(couponId);
                    params.setTotalAmount(bean.getTotalAmount());
                }
            }

            @Override
            public void onFailure(Call<AmountResponse> call, Throwable t) {
                Log.e("liuyue", "onFailure:" + t.getMessage());
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts params as the order. A 200 reply starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * which clears the activities above it, and finishes this one. A 400 reply shows a toast about
     * the city, and any other code is only logged.
     */
    private void crateOrder() {
        Log.e("liuyue", "下单params:" + params.toString());
        String authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().crateOrder(authorization, params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                // Re-enabled on every response so the user can retry after a 400 or any other
                // error.
                tv_save.setClickable(true);
                Log.e("liuyue", "response.code():" + response.code());
                if (response.code() == 200) {
                    Toast.makeText(context, "下单成功!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (response.code() == 400) {
                    Toast.makeText(context, "抱歉,该城市暂未开通服务!", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("liuyue", "response.message():"+response.message().toString());
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                tv_save.setClickable(true);
            }
        });
    }

    /**
     * Adds minutes to a yyyy-MM-dd HH:mm:ss time and formats the result the same way. For example,
     * a time ending 10:50:00 plus 30 gives one ending 11:20:00, and the result rolls into the next
     * day when it passes midnight. If time does not parse, a fixed timestamp literal is returned
     * instead.
     */
    private String getReturnTime(String time, int minutes) {
        Date date_time = new Date();
        String returnTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            long time_long = date.getTime() + minutes * 60 * 1000;
            date_time.setTime(time_long);
            returnTime = sdf.format(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
            returnTime = "2099-09-09 01:01:01";
        }
        return returnTime;

    }
}
