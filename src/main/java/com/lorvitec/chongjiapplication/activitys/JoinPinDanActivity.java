/*
 * Lets the user join an existing group order (拼单) chosen by the "id" extra. On each resume it
 * loads the default address and, unless returning from the remarks screen, the order details and
 * then the pet list. The order details must arrive before the pet list is drawn, because the pet
 * rows and the price label read detailsBean. Selecting pets recomputes the total. Tapping the next
 * button checks the address, the distance to the order's address, the pet count and the remaining
 * positions, then posts the join request and opens the confirmation screen. The address and
 * remarks are picked in other screens started for a result, and the default address is applied
 * through a handler message.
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
import android.view.animation.Animation;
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
import com.lorvitec.chongjiapplication.http.params.CrowdOrderUserParams;
import com.lorvitec.chongjiapplication.http.result.CrowdOrderUserResult;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderIdResult;
import com.lorvitec.chongjiapplication.utils.BaiduMapUtils;
import com.lorvitec.chongjiapplication.utils.DateUtils;
import com.lorvitec.chongjiapplication.utils.SharedPreferencesUtil;
import com.lorvitec.chongjiapplication.utils.TimeUtils;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinPinDanActivity extends BaseFragmentActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_pet)
    LinearLayout ll_pet;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.rl_remarks)
    RelativeLayout rl_remarks;
    @BindView(R.id.rl_1_remark)
    RelativeLayout rl_1_remark;
    @BindView(R.id.ll_remarks)
    LinearLayout ll_remarks;
    @BindView(R.id.rl_length)
    RelativeLayout rl_length;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;

    /**
     * The activity itself, kept for building intents, toasts and inflaters inside the network
     * callbacks.
     */
    private Context context;
    /**
     * Shared holder reused for every screen this activity starts; each launch overwrites it.
     */
    private Intent intent;
    /**
     * The user's default address. It stays null until getAddressList finds an entry with isDefault
     * 1, and the next button refuses to proceed while it is null.
     */
    private AddressParams bean;
    /**
     * Header value built once in onCreate as "Bearer " plus the stored token, and passed to the
     * order, pet and join requests.
     */
    private String authorization;
    /**
     * Created on the first payPopupWindow call and reused afterwards; only its content view is
     * replaced.
     */
    private PopupWindow payPopupWindow;
    /**
     * Root of the inflated layout, kept as the anchor the payment popup is shown against.
     */
    private View myView;
    /**
     * Group order id from the launching intent's "id" extra, 0 when the extra is missing. It
     * selects which order initData loads and is sent as crowdOrderId.
     */
    private int id;
    //拼单
    private CrowdOrderUserParams params;
    /**
     * Order details from the last successful load, null until then. updateView and the next-button
     * checks read its price, address and remaining positions.
     */
    private UserCrowdOrderIdResult detailsBean;
    /**
     * Number of selected pets, recounted from zero by each updateView.
     */
    private int count = 0;

    /**
     * Set from the remarks screen's result. The onResume that follows then skips reloading the
     * order details and pet list, so the pet selections made before opening remarks survive, and
     * resets it.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(JoinPinDanActivity.this).inflate(R.layout.activity_join_pindan_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = JoinPinDanActivity.this;
        id = getIntent().getIntExtra("id", 0);
        params = new CrowdOrderUserParams();
        // The stored user info is dereferenced directly, so this needs a logged-in user; the
        // header stays fixed for the activity's lifetime.
        authorization = "Bearer "+ UserInfoDao.getUserInfo(context).getBearer();
        // Sets the click listeners at once; a default address fills its block again later.
        initViews();
    }

    /**
     * Pets from the last pet-list response. Each PetBean's select flag holds its row's checked
     * state, which both updateView and the next button read.
     */
    private List<PetBean> list = new ArrayList<>();
    /**
     * Recounts the selected pets and shows petPrice times that count. For example, a price of 29.9
     * with two pets selected gives 59.8, shown as 59.80元参与拼团. It reads detailsBean, so it is only
     * reached after initData's response has set it.
     */
    private void updateView(){
        count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()){
                count++;
            }
        }
        Double price = detailsBean.getPetPrice() * count;
        BigDecimal bigDecimal = new BigDecimal(price);
        // setScale rounds half-up or pads to exactly two places, so zero selected pets shows 0.00.
        BigDecimal bd=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_next.setText(bd+"元参与拼团");
    }

    /**
     * Loads the order chosen by id. Only a 200 response updates the header fields and then calls
     * initPetList, so the pet rows are always drawn with detailsBean present. Other status codes
     * and network failures only log, leaving the previous state on screen.
     */
    private void initData() {
        Log.e("zqy","id:  " + id);
        HttpRequestUtil.getApiService().UserCrowdOrderDetails(authorization, id).enqueue(new Callback<UserCrowdOrderIdResult>() {
            @Override
            public void onResponse(Call<UserCrowdOrderIdResult> call, Response<UserCrowdOrderIdResult> response) {
                Log.e("zqy","拼单详情:     "+response.code());
                if (response.code()==200) {
                    detailsBean = response.body();
                    Log.e("zqy",detailsBean.toString());
                            try {
                                // The service time is parsed with the yyyy-MM-dd HH:mm:ss pattern
                                // into epoch milliseconds, carried as a string and parsed back for
                                // descriptiveData. A ParseException leaves tv_time unchanged, but
                                // the duration and pet list still load.
                                tv_time.setText(descriptiveData(Long.parseLong(dateToStamp(detailsBean.getServiceTime()))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            tv_length.setText(detailsBean.getDuration() + "分钟");
                            initPetList();
                }
            }

            @Override
            public void onFailure(Call<UserCrowdOrderIdResult> call, Throwable t) {
                Log.e("zqy","拼单详情错误:    "+t.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode only, not requestCode: 1001 is the remarks screen's reply, while
        // 2001 and 3001 close this screen.
        if (resultCode == 1001){
            Log.e("liuyue", "从备注页面返回!");
            // This branch reads extras from data, so the remarks screen must return an intent
            // along with code 1001.
            String remark = data.getStringExtra("remarks");
            // Storing the flag here matters because onResume runs after this method and consults
            // it to decide whether to reload.
            isRefresh = data.getBooleanExtra("refresh",false);
            tv_remarks.setText(String.valueOf(remark));
            // Swaps the empty-remark placeholder for the row showing the entered text.
            ll_remarks.setVisibility(View.GONE);
            rl_1_remark.setVisibility(View.VISIBLE);
        }
        if(resultCode == 2001){
            Log.e("liuyue", "从新增页面返回!");
            finish();
        }
        if(resultCode == 3001){
            Log.e("liuyue", "从选择地址页面返回!");
            finish();
        }
    }

    /**
     * Runs on first show and on every return from another screen. The address list is always
     * refetched. Order details and pets are refetched unless the remarks screen asked to keep
     * them, because a reload would reset the pet selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
        if (!isRefresh){
            initData();
        }
        // Clearing the flag makes the skip apply to this one resume only.
        isRefresh = false;
    }

    /**
     * Clears the pet container before the request is sent, then rebuilds one row per pet plus a
     * final add-pet row. Only a 200 response rebuilds it, so any other outcome leaves the
     * container empty.
     */
    private void initPetList(){
        ll_pet.removeAllViews();
        HttpRequestUtil.getApiService().getPetList(authorization).enqueue(new Callback<PetListRespones>() {
            @Override
            public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                Log.e("zqy", "宠物列表:  "+response.toString());
                if(response.code() == 200){
                        // Replacing list drops the select flags of the previous load, so earlier
                        // choices are not carried over.
                        list = response.body().getContent();
                        for (int i = 0; i < list.size(); i++) {
                            View view = LayoutInflater.from(context).inflate(R.layout.item_send_pindan_petlist, null);
                            ImageView ivIcon = view.findViewById(R.id.iv_icon);
                            ImageView iv_select = view.findViewById(R.id.iv_select);
                            TextView tvDogName = view.findViewById(R.id.tv_dog_name);
                            TextView tvKind = view.findViewById(R.id.tv_kind);
                            TextView tv_age = view.findViewById(R.id.tv_age);
                            TextView tv_xll = view.findViewById(R.id.tv_xll);
                            TextView tv_bpq = view.findViewById(R.id.tv_bpq);
                            TextView tv_xsn = view.findViewById(R.id.tv_xsn);
                            TextView tv_djxns = view.findViewById(R.id.tv_djxns);
                            TextView tv_ct = view.findViewById(R.id.tv_ct);
                            TextView tv_mhl = view.findViewById(R.id.tv_mhl);
                            LinearLayout ll_pet_list = view.findViewById(R.id.ll_pet_list);
                            // Copied into an effectively final local so the click listener can
                            // look up its own pet.
                            int finalI = i;
                            ll_pet_list.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap flips the bean's flag and this row's icon together,
                                    // then updateView recounts and reprices.
                                    if (list.get(finalI).isSelect()){
                                        list.get(finalI).setSelect(false);
                                        iv_select.setImageResource(R.mipmap.ic_basics2);
                                    } else {
                                        list.get(finalI).setSelect(true);
                                        iv_select.setImageResource(R.mipmap.ic_choice);
                                    }
                                    updateView();
                                }
                            });
                            // Marks the first pet selected on every pass, so after loading the
                            // first pet starts checked and the price reflects one pet. With an
                            // empty list the loop body never runs and nothing is selected.
                            list.get(0).setSelect(true);
                            updateView();

                            // The icon is set from the flag after the first pet has been marked,
                            // so the first row shows as checked.
                            if (list.get(i).isSelect()){
                                iv_select.setImageResource(R.mipmap.ic_choice);
                            } else {
                                iv_select.setImageResource(R.mipmap.ic_basics2);
                            }

                            tvDogName.setText(list.get(i).getNickname());
                            tvKind.setText(list.get(i).getVarieties());
                            XImageUtil.displayRount(ivIcon, list.get(i).getAvatar());
                            tv_xll.setVisibility(View.GONE);
                            tv_bpq.setVisibility(View.GONE);
                            tv_xsn.setVisibility(View.GONE);
                            tv_djxns.setVisibility(View.GONE);
                            tv_ct.setVisibility(View.GONE);
                            tv_mhl.setVisibility(View.GONE);
                            // Each tag is a substring test on the disposition text, so several
                            // tags can show for one pet, and unmatched text shows none.
                            if (list.get(i).getDisposition().contains("小萝莉")){
                                tv_xll.setVisibility(View.VISIBLE);
                            }
                            if (list.get(i).getDisposition().contains("暴脾气")){
                                tv_bpq.setVisibility(View.VISIBLE);
                            }
                            if (list.get(i).getDisposition().contains("小淑女")){
                                tv_xsn.setVisibility(View.VISIBLE);
                            }
                            if (list.get(i).getDisposition().contains("打架小能手")){
                                tv_djxns.setVisibility(View.VISIBLE);
                            }
                            if (list.get(i).getDisposition().contains("刺头")){
                                tv_ct.setVisibility(View.VISIBLE);
                            }
                            if (list.get(i).getDisposition().contains("闷葫芦")){
                                tv_mhl.setVisibility(View.VISIBLE);
                            }

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                //转化为毫秒数
                                Date date = simpleDateFormat.parse(list.get(i).getBirthday());
                                // Age is the number of whole 365-day years elapsed plus one, using
                                // integer division. A pet 400 days old gives 400/365 = 1 and is
                                // shown as 2岁, and a pet a few days old shows 1岁. A birthday that
                                // fails to parse leaves the age text as inflated.
                                tv_age.setText((System.currentTimeMillis() - date.getTime()) / 1000 / 60 / 60 / 24 / 365 + 1 + "岁");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            ll_pet.addView(view);
                        }

                    // The add-pet row is appended after all pet rows. Returning from
                    // AddPetActivity triggers onResume, which reloads the details and then the pet
                    // list.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_add_dog, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(context, AddPetActivity.class);
                            startActivity(intent);
                        }
                    });
                    ll_pet.addView(view);
                }
            }

            @Override
            public void onFailure(Call<PetListRespones> call, Throwable t) {

            }
        });
    }

    /**
     * Called from onCreate, when bean is still null, and again from the handler after a default
     * address arrives. The second call just replaces the same listeners.
     */
    private void initViews() {
        iv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        rl_length.setOnClickListener(this);
        rl_time.setOnClickListener(this);

        rl_remarks.setOnClickListener(this);

        if (bean != null){
            tv_address.setText(bean.getCommunity());
            tv_detail.setText(bean.getAddress() + " " + bean.getDetail());
            tv_name.setText(bean.getContactName());
            tv_phone.setText(bean.getContactPhone());
        }

        // A remark stored under the "remark" key in SharedPreferences prefills the field; an empty
        // value keeps the current text.
        String remark = (String) SharedPreferencesUtil.getData(context, "remark", "");
        if (!TextUtils.isEmpty(remark)) {
            tv_remarks.setText(remark);
        }
    }

    /**
     * Receives the message that getAddressList sends for each default address and handles it on
     * the looper of the thread that built the activity. With a bean it refills the address block;
     * the else branch, which starts CreateAddressActivity, runs only if bean is null when the
     * message is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (bean != null){
                Log.e("liuyue", "bean != null");
                initViews();
            } else {
                intent = new Intent(context, CreateAddressActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone and returns the epoch milliseconds as a
     * decimal string; text that doesn't start with that pattern throws ParseException.
     */
    public static String dateToStamp(String s) throws ParseException {
        String res;
        //设置时间模版
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将时间格式转换成符合Timestamp要求的格式
        Date date = simpleDateFormat.parse(s);
        //时间转时间戳
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    /**
     * 描述性的时间
     * 如果是今天、昨天或明天，显示对应前缀加HH:mm
     * 如果是今年的其他日期，显示yyyy-MM-dd HH:mm
     * 如果不是今年，显示yyyy-MM-dd HH:mm:ss
     *
     * @param timestamp 需要转换的时间戳
     * @return 转换后的描述性时间
     */
    public static String descriptiveData(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(timestamp);
        String format = "HH:mm";
        String prefix = null;
        // Only same-year timestamps get the relative labels. A time on the first day of next year,
        // viewed on the last day of this year, falls to the full format with seconds instead of
        // 明天.
        if (nowCalendar.get(Calendar.YEAR) == tempCalendar.get(Calendar.YEAR)) {
            // The day-of-year difference picks the label. A current day of 100 and a target day of
            // 101 give -1, so a 14:30 slot reads 明天 14:30, while a difference of 2 keeps the
            // year-month-day format.
            int i = nowCalendar.get(Calendar.DAY_OF_YEAR) - tempCalendar.get(Calendar.DAY_OF_YEAR);
            switch (i) {
                case 0: // 今天
                    prefix = "今天";
                    break;
                case 1: // 昨天
                    prefix = "昨天";
                    break;
                case -1: // 明天
                    prefix = "明天";
                    break;
                default:
                    format = "yyyy-MM-dd HH:mm";
                    break;
            }
        } else {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // Formatted in the default locale and time zone from the same calendar used for the
        // comparison.
        String timeStr = new SimpleDateFormat(format, Locale.getDefault()).format(tempCalendar.getTime());
        if (!TextUtils.isEmpty(prefix)) {
            prefix += " " + timeStr;
        } else {
            prefix = timeStr;
        }
        return prefix;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The address and remarks screens are started for a result, and
        // onActivityResult handles their replies by result code.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_address:
                intent = new Intent(context, SelectAddressActivity.class);
                startActivityForResult(intent, 3001);
                break;
            case R.id.rl_remarks:
                intent = new Intent(context, RemarksActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_next:
                //判断是否已选地址以及是否超出服务范围
                if (bean == null){
                    Toast.makeText(context, "请选择地址!", Toast.LENGTH_SHORT).show();
                } else if (detailsBean == null) {
                    // The order details have not loaded, or their request failed.
                    Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                } else {
                    params.setAddressId(bean.getId());
                    Log.e("zqy","lat:   "+detailsBean.getAddress().getLat());
                    Log.e("zqy","lng:   "+detailsBean.getAddress().getLng());
                    Log.e("zqy","自己lat:   "+bean.getLat());
                    Log.e("zqy","自己lng:   "+bean.getLng());
                    // Latitude and longitude arrive as strings and are parsed here.
                    double distance = BaiduMapUtils.getDistance(Double.parseDouble(detailsBean.getAddress().getLat()), Double.parseDouble(detailsBean.getAddress().getLng()), Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
                    // 3000 is compared directly with getDistance's result, and anything larger is
                    // refused as out of service range.
                    if (distance > 3000){
                        Toast.makeText(context, "超出服务范围!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Contact, remark and order id are written into params before the pet
                        // checks, so a refused tap still leaves them updated; the next tap
                        // rewrites them anyway.
                        params.setPhone(bean.getContactPhone());
                        params.setRealName(bean.getContactName());
                        params.setRemark(tv_remarks.getText().toString().trim());
                        params.setCrowdOrderId(id);
                        // Selected pets are gathered from the flags set by the row clicks and
                        // reduced to their ids for the request.
                        List<PetBean> petList = new ArrayList<>();
                        for (int i = 0; i < list.size() ; i++) {
                            if (list.get(i).isSelect()){
                                petList.add(list.get(i));
                            }
                        }

                        ArrayList<Integer> petIdx = new ArrayList<Integer>();
                        for (int i = 0; i < petList.size(); i++) {
                            petIdx.add(petList.get(i).getId());
                        }

                        params.setPetIdx(petIdx);
                        // One or two pets may join, but no more than the order's remaining
                        // positions. With one seat left and two pets selected, the tap shows 位置不足.
                        if (petList.size() <= 0){
                            Toast.makeText(context, "请选择宠物", Toast.LENGTH_SHORT).show();
                        } else if (petList.size() > 2){
                            Toast.makeText(context, "一次最多只能选择2只宠物", Toast.LENGTH_SHORT).show();
                        }else if (detailsBean.getRemainingPosition() < petList.size()){
                            Toast.makeText(context, "位置不足", Toast.LENGTH_SHORT).show();
                        } else {
                            commit();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends params as the join request. A 200 opens ConfirmOrderActivity with the id from the
     * response and type 1, and a 400 is shown as a duplicate-pet error. Other status codes are
     * ignored, and network failures are only logged.
     */
    private void commit(){
        HttpRequestUtil.getApiService().CrowdOrderUser(authorization, params).enqueue(new Callback<CrowdOrderUserResult>() {
            @Override
            public void onResponse(Call<CrowdOrderUserResult> call, Response<CrowdOrderUserResult> response) {
                Log.e("zqy", "参与拼单:  "+response.toString());
                if (response.code() == 200){
                    intent = new Intent(context, ConfirmOrderActivity.class);
                    intent.putExtra("id", response.body().getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    
                } else if (response.code() == 400) {
                    Toast.makeText(context, "不能重复添加宠物", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CrowdOrderUserResult> call, Throwable t) {
                Log.e("zqy","错误:    "+t.toString());
            }
        });
    }

    /**
     * Fetches the user's addresses with a freshly built header. An empty list sends the user to
     * CreateAddressActivity for a 2001 result. Otherwise every address with isDefault 1 becomes
     * bean and sends a handler message, so with several defaults the last one wins, and with none
     * bean keeps its earlier value.
     */
    private void getAddressList() {
        String auth = "Bearer "+ UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getAddressList(auth).enqueue(new Callback<List<AddressParams>>() {
            @Override
            public void onResponse(Call<List<AddressParams>> call, Response<List<AddressParams>> response) {
                if (response.code() == 200){
                    List<AddressParams> list = new ArrayList<>();
                    list.addAll(response.body());
                    Log.e("liuyue", "地址列表list.size():" + list.size());
                    if (list.size() > 0){
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsDefault() == 1){
                                bean = list.get(i);
                                handler.sendEmptyMessage(0);
                            }
                        }
                    } else {
                        intent = new Intent(context, CreateAddressActivity.class);
                        startActivityForResult(intent, 2001);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AddressParams>> call, Throwable t) {
            }
        });
    }

    /**
     * Keeps the service slots, given as HH:mm strings, that start more than 45 minutes from now.
     * For 10:00, 600 minutes minus 45 gives 555, so the slot stays only while the current time is
     * before 09:15 today.
     */
    private ArrayList<String> getTodayTimes(){
        ArrayList<String> list = new ArrayList<>();
        long begin = DateUtils.getDayBegin().getTime();
        long now = System.currentTimeMillis();
        for (int i = 0; i < TimeUtils.getServiceTimeList().size(); i++) {
            long serviceTime = Long.parseLong(TimeUtils.getServiceTimeList().get(i).split(":")[0])*60 + Long.parseLong(TimeUtils.getServiceTimeList().get(i).split(":")[1]) - 45;
            if (now < begin + serviceTime*60*1000){
                list.add(TimeUtils.getServiceTimeList().get(i));
            }
        }
        return list;
    }

    /**
     * Turns an HH:mm slot into a full yyyy-MM-dd HH:mm:ss string by adding its hours and minutes
     * to the start of today, or of tomorrow when nextDayStamp is true. For example, 09:30 becomes
     * the chosen day at 09:30:00.
     */
    private String time2stamp(String time, boolean nextDayStamp){
        long begin = 0;
        if (nextDayStamp){
            begin = DateUtils.getBeginDayOfTomorrow().getTime();
        } else {
            begin = DateUtils.getDayBegin().getTime();
        }
        long minute = Long.parseLong(time.split(":")[1]);
        long hour = Long.parseLong(time.split(":")[0]);
        Date date = new Date();
        date.setTime(begin + minute*60*1000 + hour*60*60*1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = simpleDateFormat.format(date);
        Log.e("liuyue", "simpleDateFormat:" + str);
        return str;
    }


    /**
     * Shows a full-screen payment picker at the bottom of myView. A new content view is inflated
     * on each call, while the PopupWindow itself is created once and kept.
     */
    private void payPopupWindow(){
        View view = View.inflate(getApplicationContext(), R.layout.pay_pindan_popupwindow_layout,null);
        RelativeLayout rl_alipay = view.findViewById(R.id.rl_alipay);
        RelativeLayout rl_wechat = view.findViewById(R.id.rl_wechat);
        RelativeLayout rl_yue = view.findViewById(R.id.rl_yue);
        ImageView iv_alipay = view.findViewById(R.id.iv_alipay);
        ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
        ImageView iv_yue = view.findViewById(R.id.iv_yue);
        TextView tv_pay = view.findViewById(R.id.tv_pay);

        // Tapping the content's root dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopupWindow.dismiss();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The three payment rows act like radio buttons: each tap marks its own icon selected and
        // the other two unselected, and the choice lives only in the icons.
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.mipmap.select);
                iv_wechat.setImageResource(R.mipmap.unselect);
                iv_yue.setImageResource(R.mipmap.unselect);
            }
        });

        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.mipmap.unselect);
                iv_wechat.setImageResource(R.mipmap.select);
                iv_yue.setImageResource(R.mipmap.unselect);
            }
        });

        rl_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_alipay.setImageResource(R.mipmap.unselect);
                iv_wechat.setImageResource(R.mipmap.unselect);
                iv_yue.setImageResource(R.mipmap.select);
            }
        });

        //加载动画
        Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        view.startAnimation(fadein);

        if (payPopupWindow == null){
            payPopupWindow = new PopupWindow(this);
            //                          设置popupWindow的宽高
            payPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            payPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            payPopupWindow.setBackgroundDrawable(null);
            payPopupWindow.setFocusable(true);
            payPopupWindow.setOutsideTouchable(true);
        }

//                     位置 底部
        payPopupWindow.setContentView(view);
        // Anchored to myView for its window; with BOTTOM gravity and zero offsets, the full-size
        // popup covers the screen.
        payPopupWindow.showAtLocation(myView, Gravity.BOTTOM,0,0);
        payPopupWindow.update();
    }
}
