/*
 * Screen for publishing a shared order. It collects an address, a service time, a duration,
 * remarks and one or two pets, then posts them as a new order. On every resume it fetches the
 * user's addresses and pets with a bearer token built in onCreate. The default address reaches the
 * views through a Handler, which either fills the address block or opens the create-address
 * screen. Popups and child screens write into params, the shared PetBean list and the labels.
 * tv_next checks those labels, builds the pet id list, and hands params to commit, which opens the
 * confirmation screen with the new order's id.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.lorvitec.chongjiapplication.http.params.UserCrowdOrderParams;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderResult;
import com.lorvitec.chongjiapplication.utils.DateUtils;
import com.lorvitec.chongjiapplication.utils.SharedPreferencesUtil;
import com.lorvitec.chongjiapplication.utils.TimeUtils;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布拼单
 */
public class SendPinDanActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.rl_1_time)
    RelativeLayout rl_1_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_length)
    RelativeLayout rl_length;
    @BindView(R.id.ll_length)
    LinearLayout ll_length;
    @BindView(R.id.rl_1_length)
    RelativeLayout rl_1_length;
    @BindView(R.id.tv_length)
    TextView tv_length;
    /**
     * Each popup is created on its first show and then reused; every show gives it a freshly
     * inflated content view.
     */
    private PopupWindow lengthPopupWindow, timePopupWindow, payPopupWindow;
    /**
     * Last chosen duration in minutes; submission reads the tv_length label instead of this field.
     */
    private int length = 0;
    /**
     * Shared by every navigation in this class and overwritten before each startActivity call.
     */
    private Intent intent;
    /**
     * Root view of the activity layout, kept so the popups can use it as their anchor in
     * showAtLocation.
     */
    private View myView;
    @BindView(R.id.rl_remarks)
    RelativeLayout rl_remarks;
    @BindView(R.id.ll_remarks)
    LinearLayout ll_remarks;
    @BindView(R.id.rl_1_remark)
    RelativeLayout rl_1_remark;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ll_pet)
    LinearLayout ll_pet;
    private Context context;
    /**
     * Filled in stages. The time popup sets serviceTime, and tv_next sets the rest just before
     * commit.
     */
    private UserCrowdOrderParams params;
    /**
     * Pet beans whose isSelect flags hold the ticks; each successful pet fetch replaces the whole
     * list.
     */
    private List<PetBean> list = new ArrayList<>();

    private String jointTime;
    //用来保存认证信息
    private String authorization;
    /**
     * Current default address. It stays null until a fetch finds an entry with isDefault == 1, and
     * tv_next refuses to submit while it is null.
     */
    private AddressParams bean;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // bean is still null here only when the address list came back empty and no earlier
            // fetch had found a default.
            if (bean != null) {
                initViews();
            } else {
                // Leaving that screen without saving returns 2001, which closes this one.
                intent = new Intent(context, CreateAddressActivity.class);
                startActivityForResult(intent, 2001);
            }
        }
    };
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated by hand so the popups can reuse the same view as their anchor.
        myView = LayoutInflater.from(this).inflate(R.layout.activity_send_pindan_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = SendPinDanActivity.this;
        params = new UserCrowdOrderParams();
        // The prefixed token is built once and passed to every API call in this class.
        authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from address selection or creation fetches the
        // default again.
        getAddressList();
        // RemarksActivity can return refresh=true. onActivityResult runs before onResume, so the
        // flag is already set here and the pet list and its ticks are kept instead of rebuilt; it
        // holds for this resume only.
        if (!isRefresh) {
            initPetList();
        }
        isRefresh = false;
    }

    /**
     * Rebuilds the pet rows from the server, then appends the "add pet" row. Any non-200 reply
     * leaves the container empty, and a network failure shows a toast.
     */
    private void initPetList() {
        ll_pet.removeAllViews();
        // The request is asynchronous, so the rows appear only when the reply arrives; until then
        // the container stays empty.
        HttpRequestUtil.getApiService().getPetList(authorization).enqueue(new Callback<PetListRespones>() {
            @Override
            public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                Log.e("lisi", "宠物列表:  " + response.toString());
                if (response.code() == 200) {
                    // The ticks now come from the isSelect values of the new beans; earlier taps
                    // on the old list do not carry over.
                    list = response.body().getContent();
                    //初始化宠物列表
                    for (int i = 0; i < list.size(); i++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_send_pindan_petlist, null);
                        ImageView ivIcon = view.findViewById(R.id.iv_icon);
                        final ImageView iv_select = view.findViewById(R.id.iv_select);
                        TextView tvDogName = view.findViewById(R.id.tv_dog_name);
                        TextView tvKind = view.findViewById(R.id.tv_kind);
                        TextView tvAge = view.findViewById(R.id.tv_age);
                        TextView tvXll = view.findViewById(R.id.tv_xll);
                        TextView tvBpq = view.findViewById(R.id.tv_bpq);
                        TextView tvXsn = view.findViewById(R.id.tv_xsn);
                        TextView tvDjxns = view.findViewById(R.id.tv_djxns);
                        TextView tvCt = view.findViewById(R.id.tv_ct);
                        TextView tvMhl = view.findViewById(R.id.tv_mhl);
                        LinearLayout ll_pet_list = view.findViewById(R.id.ll_pet_list);
                        // The index is copied into a final local so the click listener can find
                        // its own bean.
                        final int finalI = i;
                        ll_pet_list.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The icon and the bean flag are flipped together; tv_next reads
                                // only the flag.
                                if (list.get(finalI).isSelect()) {
                                    iv_select.setImageResource(R.mipmap.ic_basics2);
                                    list.get(finalI).setSelect(false);
                                } else {
                                    list.get(finalI).setSelect(true);
                                    iv_select.setImageResource(R.mipmap.ic_choice);
                                }
                            }
                        });
                        if (list.get(i).isSelect()) {
                            iv_select.setImageResource(R.mipmap.ic_choice);
                        } else {
                            iv_select.setImageResource(R.mipmap.ic_basics2);
                        }
                        tvDogName.setText(list.get(i).getNickname());
                        tvKind.setText(list.get(i).getVarieties());
                        XImageUtil.displayRount(ivIcon, list.get(i).getAvatar());
                        // All six trait tags start hidden, and each one is shown on its own
                        // substring match, so a pet can show several tags.
                        tvXll.setVisibility(View.GONE);
                        tvBpq.setVisibility(View.GONE);
                        tvXsn.setVisibility(View.GONE);
                        tvDjxns.setVisibility(View.GONE);
                        tvCt.setVisibility(View.GONE);
                        tvMhl.setVisibility(View.GONE);
                        if (list.get(i).getDisposition().contains("小萝莉")) {
                            tvXll.setVisibility(View.VISIBLE);
                        }
                        if (list.get(i).getDisposition().contains("暴脾气")) {
                            tvBpq.setVisibility(View.VISIBLE);
                        }
                        if (list.get(i).getDisposition().contains("小淑女")) {
                            tvXsn.setVisibility(View.VISIBLE);
                        }
                        if (list.get(i).getDisposition().contains("打架小能手")) {
                            tvDjxns.setVisibility(View.VISIBLE);
                        }
                        if (list.get(i).getDisposition().contains("刺头")) {
                            tvCt.setVisibility(View.VISIBLE);
                        }
                        if (list.get(i).getDisposition().contains("闷葫芦")) {
                            tvMhl.setVisibility(View.VISIBLE);
                        }
                        // The birthday must match this pattern. On a ParseException the age label
                        // keeps its inflated text and the row is still added.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d1;
                        try {
                            d1 = sdf.parse(list.get(i).getBirthday()); //出生日期
                            long now = System.currentTimeMillis(); //当前日期
                            long l = (now - d1.getTime()) / 1000;

                            // Age is whole 365-day years plus one. A pet born 400 days ago gives
                            // 400*86400/86400/365 = 1, plus 1, so it shows "2岁"; one born 10 days
                            // ago shows 1.
                            long days = l / 60 / 60 / 24 / 365 + 1;
                            tvAge.setText(days + "岁");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        ll_pet.addView(view);
                    }

                    // The add-pet row always goes after the pet rows. When AddPetActivity closes,
                    // onResume rebuilds the list, which then includes the new pet.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_add_dog, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent = new Intent(context, AddPetActivity.class);
                            startActivity(intent);
                        }
                    });
                    ll_pet.addView(view);
                }
            }

            @Override
            public void onFailure(Call<PetListRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers this activity as click listener for the tappable rows; onClick tells them apart by
     * view id.
     */
    private void initView() {
        //设置点击监听
        iv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        rl_length.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        rl_remarks.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            Log.e("zhangsan", "从备注页面返回!");
            // A 1001 result must come with data, because the extras are read without a null check.
            String remarks = data.getStringExtra("remarks");
            // Stored for the onResume that follows, which reads the flag and then resets it.
            isRefresh = data.getBooleanExtra("refresh", false);
            tv_remarks.setText(String.valueOf(remarks));
            // Swaps the empty placeholder row for the filled remark row.
            ll_remarks.setVisibility(View.GONE);
            rl_1_remark.setVisibility(View.VISIBLE);
        }
        if (resultCode == 2001) {
            Log.e("zhangsan", "从新增页面返回!");
            // A 2001 result, from the create-address screen, closes this screen as well.
            finish();
        }
        if (resultCode == 3001) {
            Log.e("zhangsan", "从选择地址页面返回!");
            // A 3001 result, from address selection, closes this screen; the new default is then
            // picked up elsewhere.
            finish();
        }
    }

    /**
     * Fills the address block from bean, hiding the empty rl_address row and showing ll_address.
     * It runs after every address fetch, so a non-empty remark stored under "remark" replaces
     * whatever tv_remarks shows at that point.
     */
    private void initViews() {
        if (bean != null) {
            rl_address.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);
            tv_address.setText(bean.getCommunity());
            tv_detail.setText(bean.getAddress() + " " + bean.getDetail());
            tv_name.setText(bean.getContactName());
            tv_phone.setText(bean.getContactPhone());
        }
        String remark = (String) SharedPreferencesUtil.getData(context, "remark", "");
        if (!TextUtils.isEmpty(remark)) {
            tv_remarks.setText(remark);
        }
    }

    @Override
    public void onClick(View view) {
        // tv_next validates its inputs; the other ids open a child screen, open a popup or close
        // this screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Checks run in this order: address, time, duration, pets. The first failure shows
                // a toast and nothing is sent.
                if (bean == null) {
                    Toast.makeText(context, "请选择地址!", Toast.LENGTH_SHORT).show();
                } else {
                    // The address id is written before the later checks, so params keeps it even
                    // when one of them fails.
                    params.setAddressId(bean.getId());
                    // An empty time label means no slot has been picked. The slot itself was
                    // already stored in params by the time popup.
                    if ("".equals(tv_time.getText().toString())) {
                        Toast.makeText(context, "请选择接头时间!", Toast.LENGTH_SHORT).show();
                    } else {
                        if ("".equals(tv_length.getText().toString())) {
                            Toast.makeText(context, "请选择服务时长!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The duration is parsed back from its label, for example "60分钟" loses
                            // its unit and becomes 60.
                            params.setDuration(Integer.parseInt(tv_length.getText().toString().replaceAll("分钟", "")));
                            params.setUserId(UserInfoDao.getUserInfo(context).getId());
                            params.setRemark(tv_remarks.getText().toString());
                            params.setRealName(bean.getContactName());
                            params.setPhone(bean.getContactPhone());
                            // Only beans whose isSelect flag is set count; this list is rebuilt
                            // from the flags on every tap.
                            List<PetBean> selectList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelect()) {
                                    selectList.add(list.get(i));
                                }
                            }
                            ArrayList<Integer> petIdx = new ArrayList<>();
                            for (int i = 0; i < selectList.size(); i++) {
                                petIdx.add(selectList.get(i).getId());
                            }
                            // petIdx is written before the count check, so a rejected attempt
                            // still leaves the ids in params.
                            params.setPetIdx(petIdx);
                            // Exactly one or two pets may be sent. Zero shows the choose-pet
                            // toast, and three or more show the limit toast.
                            if (selectList.size() <= 0) {
                                Toast.makeText(context, "请选择宠物", Toast.LENGTH_SHORT).show();
                            } else {
                                if (selectList.size() > 2) {
                                    Toast.makeText(context, "一次最多只能选择2只宠物", Toast.LENGTH_SHORT).show();
                                } else {
                                    commit();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.rl_address:
            // The empty row and the filled address block both open address selection with request
            // code 3001.
            case R.id.ll_address:
                intent = new Intent(context, SelectAddressActivity.class);
                startActivityForResult(intent, 3001);
                break;
            case R.id.rl_time:
                showTimePopupWindow();
                break;
            case R.id.rl_length:
                showLengthPopupWindow();
                break;
            case R.id.rl_remarks:
                // The remarks screen is opened with 1001, the result code onActivityResult handles
                // for it.
                intent = new Intent(context, RemarksActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }


    /**
     * 提交拼单
     */
    private void commit() {
        // On HTTP 200 opens order confirmation with the new order id; this screen stays
        // underneath. Any other code or a network failure shows a toast.
        HttpRequestUtil.getApiService().UserCrowdOrder(authorization, params).enqueue(new Callback<UserCrowdOrderResult>() {
            // The reply is not checked for a body before getId is read when the code is 200.
            @Override
            public void onResponse(Call<UserCrowdOrderResult> call, Response<UserCrowdOrderResult> response) {
                Log.e("lisi", "新增拼单:  " + response.toString());
                //跳转到确认订单页面
                if (response.code() == 200) {
                    intent = new Intent(context, ConfirmOrderActivity.class);
                    // The server's id for the new order goes to the confirmation screen as the
                    // "id" extra.
                    intent.putExtra("id", response.body().getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "下单失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserCrowdOrderResult> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取地址列表
     */
    private void getAddressList() {
        // Only an entry with isDefault == 1 sets bean. If several are marked default, the last one
        // wins and the handler gets one message per match. With none, bean keeps its previous
        // value and nothing is refreshed; an empty list has the handler open the create-address
        // screen.
        HttpRequestUtil.getApiService().getAddressList(authorization).enqueue(new Callback<List<AddressParams>>() {
            @Override
            public void onResponse(Call<List<AddressParams>> call, Response<List<AddressParams>> response) {
                // A non-200 reply changes nothing on screen, and a failed request is ignored too
                // (see onFailure).
                if (response.code() == 200) {
                    List<AddressParams> infos = new ArrayList<>();
                    infos.addAll(response.body());
                    Log.e("zhangsan", "地址列表list.size():" + infos.size());
                    // Each matching default sets bean and posts a message; an empty list posts one
                    // message while bean is still unchanged.
                    if (infos.size() > 0) {
                        for (int i = 0; i < infos.size(); i++) {
                            if (infos.get(i).getIsDefault() == 1) {
                                bean = infos.get(i);
                                handler.sendEmptyMessage(0);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AddressParams>> call, Throwable t) {

            }
        });
    }

    /**
     * 展示时间的popupwindow
     */
    private void showTimePopupWindow() {
        // This local myView hides the field; the popup is anchored through this.myView.
        View myView = View.inflate(getApplicationContext(), R.layout.time_popupwindow_layout, null);
        final TextView tv_today = myView.findViewById(R.id.tv_today);
        final TextView tv_tomorrow = myView.findViewById(R.id.tv_tomorrow);
        final LinearLayout ll_times = myView.findViewById(R.id.ll_times);
        TextView tvCancel = myView.findViewById(R.id.tv_cancel);
        ll_times.removeAllViews();
        // The popup opens on today's slots, filtered so that only slots more than two hours away
        // remain.
        final ArrayList<String> list = getTodayTimes();
        Log.e("zhangsan", "getTodayTimes():" + getTodayTimes().size());
        //初始化列表
        for (int i = 0; i < list.size(); i++) {
            final View view1 = LayoutInflater.from(context).inflate(R.layout.item_time_layout, null);
            final TextView tv_time = view1.findViewById(R.id.tv_time);
            tv_time.setText(list.get(i));
            ll_times.addView(view1);
            final int finalI = i;
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen slot is stored as a full date-time string based on today.
                    params.setServiceTime(time2stamp(list.get(finalI), false));
                    // The field is reached through SendPinDanActivity.this because the local
                    // tv_time hides it; the label gets the today prefix.
                    SendPinDanActivity.this.tv_time.setText("今天" + list.get(finalI));
                    rl_1_time.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.GONE);
                    SendPinDanActivity.this.tv_time.setTextColor(getResources().getColor(R.color.colorTextBlack));
                    timePopupWindow.dismiss();
                }
            });
        }
        //空白处取消弹框点击监听
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePopupWindow.dismiss();
            }
        });
        // The today tab rebuilds the filtered slot list with the same row logic as the first fill.
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_today.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_tomorrow.setBackgroundColor(getResources().getColor(R.color.colorGaryBackground));
                ll_times.removeAllViews();
                final ArrayList<String> list = getTodayTimes();
                Log.e("zhangsan", "getTodayTimes():" + getTodayTimes().size());
                //初始化列表
                for (int i = 0; i < list.size(); i++) {
                    final View view1 = LayoutInflater.from(context).inflate(R.layout.item_time_layout, null);
                    final TextView tv_time = view1.findViewById(R.id.tv_time);
                    tv_time.setText(list.get(i));
                    ll_times.addView(view1);
                    final int finalI = i;
                    tv_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            params.setServiceTime(time2stamp(list.get(finalI), false));
                            SendPinDanActivity.this.tv_time.setText("今天" + list.get(finalI));
                            rl_1_time.setVisibility(View.VISIBLE);
                            ll_time.setVisibility(View.GONE);
                            SendPinDanActivity.this.tv_time.setTextColor(getResources().getColor(R.color.colorTextBlack));
                            timePopupWindow.dismiss();
                        }
                    });
                }
            }
        });
        // The tomorrow tab lists every service slot without filtering, and each pick is stamped
        // against tomorrow's base.
        tv_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_today.setBackgroundColor(getResources().getColor(R.color.colorGaryBackground));
                tv_tomorrow.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                ll_times.removeAllViews();
                final ArrayList<String> list = TimeUtils.getServiceTimeList();
                //初始化列表
                for (int i = 0; i < list.size(); i++) {
                    final View view1 = LayoutInflater.from(context).inflate(R.layout.item_time_layout, null);
                    final TextView tv_time = view1.findViewById(R.id.tv_time);
                    tv_time.setText(list.get(i));
                    ll_times.addView(view1);
                    final int finalI = i;
                    tv_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            params.setServiceTime(time2stamp(list.get(finalI), true));
                            SendPinDanActivity.this.tv_time.setText("明天" + list.get(finalI));
                            rl_1_time.setVisibility(View.VISIBLE);
                            ll_time.setVisibility(View.GONE);
                            SendPinDanActivity.this.tv_time.setTextColor(getResources().getColor(R.color.colorTextBlack));
                            timePopupWindow.dismiss();
                        }
                    });
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePopupWindow.dismiss();
            }
        });
        myView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        // Sizing and focus are set only on first creation; later shows reuse them.
        if (timePopupWindow == null) {
            timePopupWindow = new PopupWindow(this);
            timePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            timePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            timePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            timePopupWindow.setBackgroundDrawable(null);
            timePopupWindow.setFocusable(true);
            timePopupWindow.setOutsideTouchable(true);
        }
        timePopupWindow.setContentView(myView);
        // Shown at the bottom of the root with MATCH_PARENT size, so the popup covers the whole
        // window.
        timePopupWindow.showAtLocation(this.myView, Gravity.BOTTOM, 0, 0);
        timePopupWindow.update();
    }

    /**
     * 时长选择
     */
    private void showLengthPopupWindow() {
        // Offers seven fixed durations, from 30 to 90 minutes in steps of 10.
        View myView = View.inflate(getApplicationContext(), R.layout.length_popupwindow_layout, null);
        TextView tv30 = myView.findViewById(R.id.tv_30);
        TextView tv40 = myView.findViewById(R.id.tv_40);
        TextView tv50 = myView.findViewById(R.id.tv_50);
        TextView tv60 = myView.findViewById(R.id.tv_60);
        TextView tv70 = myView.findViewById(R.id.tv_70);
        TextView tv80 = myView.findViewById(R.id.tv_80);
        TextView tv90 = myView.findViewById(R.id.tv_90);
        TextView tvCancel = myView.findViewById(R.id.tv_cancel);
        //空白处取消弹框点击监听
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lengthPopupWindow.dismiss();
            }
        });
        // Each option stores its minutes, writes "N分钟" for tv_next to parse back, swaps the
        // placeholder row for the value row and closes the popup.
        tv30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 30;
                tv_length.setText(length + "分钟");
                rl_1_length.setVisibility(View.VISIBLE);
                ll_length.setVisibility(View.GONE);
                tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });
        tv40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 40;
                tv_length.setText(length + "分钟");
                rl_1_length.setVisibility(View.VISIBLE);
                ll_length.setVisibility(View.GONE);
                tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });
        tv50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 50;
                tv_length.setText(length + "分钟");
                rl_1_length.setVisibility(View.VISIBLE);
                ll_length.setVisibility(View.GONE);
                tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });
        tv60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 60;
                tv_length.setText(length + "分钟");
                rl_1_length.setVisibility(View.VISIBLE);
                ll_length.setVisibility(View.GONE);
                tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });
        tv70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 70;
                tv_length.setText(length + "分钟");
                rl_1_length.setVisibility(View.VISIBLE);
                ll_length.setVisibility(View.GONE);
                tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });
        tv80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 80;
                tv_length.setText(length + "分钟");
                rl_1_length.setVisibility(View.VISIBLE);
                ll_length.setVisibility(View.GONE);
                tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });
        tv90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 90;
                tv_length.setText(length + "分钟");
                rl_1_length.setVisibility(View.VISIBLE);
                ll_length.setVisibility(View.GONE);
                tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lengthPopupWindow.dismiss();
            }
        });
        myView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        // Created lazily like the time popup; each show swaps in the new content view.
        if (lengthPopupWindow == null) {
            lengthPopupWindow = new PopupWindow(this);
            lengthPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            lengthPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            lengthPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            lengthPopupWindow.setBackgroundDrawable(null);
            lengthPopupWindow.setFocusable(true);
            lengthPopupWindow.setOutsideTouchable(true);
        }
        lengthPopupWindow.setContentView(myView);
        lengthPopupWindow.showAtLocation(this.myView, Gravity.BOTTOM, 0, 0);
        lengthPopupWindow.update();
    }

    /**
     * 获取今天剩余的时间段
     */
    private ArrayList<String> getTodayTimes() {
        ArrayList<String> list = new ArrayList<>();
        // Offsets are measured from DateUtils.getDayBegin(); each slot string must be "H:mm" with
        // a colon.
        long today = DateUtils.getDayBegin().getTime();

        long now = System.currentTimeMillis();
        for (int i = 0; i < TimeUtils.getServiceTimeList().size(); i++) {
            // Subtracting 120 minutes sets the two-hour lead time before a slot is dropped.
            long time = Long.parseLong(TimeUtils.getServiceTimeList().get(i).split(":")[0]) * 60 + Long.parseLong(TimeUtils.getServiceTimeList().get(i).split(":")[1]) - 120;
            if (now < today + time * 60 * 1000) {
                list.add(TimeUtils.getServiceTimeList().get(i));
            }
        }
        return list;
    }

    /**
     * Adds the slot's hours and minutes to today's or tomorrow's base and formats the result in
     * the default time zone. For "09:30", 9*3,600,000 + 30*60,000 = 34,200,000 ms is added to the
     * base.
     */
    private String time2stamp(String time, boolean isTomarrow) {
        long today;
        if (isTomarrow) {
            today = (DateUtils.getBeginDayOfTomorrow()).getTime();
        } else {
            today = DateUtils.getDayBegin().getTime();
        }

        long minute = Long.parseLong(time.split(":")[1]) * 60 * 1000;
        long hour = Long.parseLong(time.split(":")[0]) * 60 * 60 * 1000;
        Date date = new Date();
        date.setTime(today + minute + hour);
        // This pattern matches the one used to parse pet birthdays, so service times and birthdays
        // share one format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = simpleDateFormat.format(date);
        Log.e("zhangsan", "simpleDateFormat:" + str);
        return str;
    }

    private void payPopupWindow() {
        View myView = View.inflate(getApplicationContext(), R.layout.pay_pindan_popupwindow_layout, null);
        // The three payment rows act as one single-choice group. Each tap sets its own icon to
        // select and the other two to unselect, so the choice lives only in the icons.
        RelativeLayout rlAlipay = myView.findViewById(R.id.rl_alipay);
        RelativeLayout rlWechat = myView.findViewById(R.id.rl_wechat);
        RelativeLayout rlYue = myView.findViewById(R.id.rl_yue);
        final ImageView iv_alipay = myView.findViewById(R.id.iv_alipay);
        final ImageView iv_wechat = myView.findViewById(R.id.iv_wechat);
        final ImageView iv_yue = myView.findViewById(R.id.iv_yue);
        TextView tvPay = myView.findViewById(R.id.tv_pay);
        //空白处取消弹框点击监听
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payPopupWindow.dismiss();
            }
        });

        //确定支付
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //支付宝支付
        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.mipmap.select);
                iv_wechat.setImageResource(R.mipmap.unselect);
                iv_yue.setImageResource(R.mipmap.unselect);
            }
        });
        //微信支付
        rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.mipmap.unselect);
                iv_wechat.setImageResource(R.mipmap.select);
                iv_yue.setImageResource(R.mipmap.unselect);
            }
        });
        //余额支付
        rlYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.mipmap.unselect);
                iv_wechat.setImageResource(R.mipmap.unselect);
                iv_yue.setImageResource(R.mipmap.select);
            }
        });
        myView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        // Created lazily and set up the same way as the other two popups.
        if (payPopupWindow == null) {
            payPopupWindow = new PopupWindow(this);
            payPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            payPopupWindow.setBackgroundDrawable(null);
            payPopupWindow.setFocusable(true);
            payPopupWindow.setOutsideTouchable(true);
        }
        payPopupWindow.setContentView(myView);
        payPopupWindow.showAtLocation(this.myView, Gravity.BOTTOM, 0, 0);
        payPopupWindow.update();
    }
}
