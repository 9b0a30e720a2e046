/*
 * Collects what a new order needs besides the pets: a default service address, a start time today
 * or tomorrow, a duration and a remark. It then hands everything, with the pet list received from
 * the previous screen, to the order confirmation screen. Each resume fetches the user's addresses
 * over Retrofit; the callback picks the entry flagged as default and posts to a Handler, which
 * fills the address card and attaches the click listeners. The time and duration popups write into
 * the shared OrderParams and the on-screen labels, and the next button checks those labels before
 * copying them into the order.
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
import com.lorvitec.chongjiapplication.http.params.OrderParams;
import com.lorvitec.chongjiapplication.utils.DateUtils;
import com.lorvitec.chongjiapplication.utils.SharedPreferencesUtil;
import com.lorvitec.chongjiapplication.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建订单-约定时间
 */
public class AppointmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Context context;
    /**
     * Root of the inflated layout, kept so both popups can be anchored to it in showAtLocation.
     */
    private View myView;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_length)
    RelativeLayout rl_length;
    @BindView(R.id.rl_remarks)
    RelativeLayout rl_remarks;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    private Intent intent;

    // 全局参数
    private AddressParams bean;

    /**
     * Minutes picked in the duration popup (30 to 90 in steps of 10); 0 until a choice is made.
     */
    private int length = 0; // 服务时长

    /**
     * Both popups are built on first use and then reused, with their content view replaced on
     * every show.
     */
    private PopupWindow lengthPopupWindow;
    private PopupWindow timePopupWindow;
    private String jointTime;

    /**
     * Order under construction: the time popup sets the service time, and the next button sets
     * address, duration, remark and pet ids.
     */
    private OrderParams params;
    /**
     * Pets chosen on the previous screen; their ids become the order's pet list, and the whole
     * list is forwarded to the confirmation screen.
     */
    private ArrayList<PetBean> petList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than by resource id so the root view can be kept in myView.
        myView = LayoutInflater.from(this).inflate(R.layout.activity_appointment_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);

        context = this;

        // Unchecked cast of the Serializable extra to the concrete ArrayList type the rest of the
        // class uses.
        petList = (ArrayList<PetBean>) getIntent().getSerializableExtra("petList");

        params = new OrderParams();
    }

    /**
     * Branches on the result code set by the returning screen, not on the request code. 1001
     * carries a "remarks" extra shown as the remark. 2001 (after creating a first address) and
     * 3001 (after picking an address) close this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            Log.e("appdebug", "从备注页面返回!");
            String remarks = data.getStringExtra("remarks");
            // String.valueOf turns a missing extra into the text "null" rather than passing null
            // to setText.
            tv_remarks.setText(String.valueOf(remarks));
        }
        if (resultCode == 2001) {
            Log.e("appdebug", "从新增页面返回!");
            finish();
        }
        if (resultCode == 3001) {
            Log.e("appdebug", "从选择地址页面返回!");
            finish();
        }
    }

    /**
     * The address list is fetched again on every resume, including returns from the remarks
     * screen, so bean and the address card are refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }

    /**
     * Runs only from the Handler once a default address is known, and it is the only place
     * listeners are attached. Until then, taps on back, next, change, time, duration and remarks
     * do nothing.
     */
    private void initViews() {
        iv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        tv_change.setOnClickListener(this);

        rl_length.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_remarks.setOnClickListener(this);

        if (bean != null) {
            tv_address.setText(bean.getCommunity());
            tv_detail.setText(bean.getAddress() + " " + bean.getDetail());
            tv_name.setText(bean.getContactName());
            tv_phone.setText(bean.getContactPhone());
        }

        // 备注
        String remark = (String) SharedPreferencesUtil.getData(context, "remark", "");
        // This runs after the network response, which follows onResume and therefore
        // onActivityResult. A non-empty stored remark is shown in place of text set from the
        // remarks screen.
        if (!TextUtils.isEmpty(remark)) {
            tv_remarks.setText(remark);
        }
    }

    /**
     * Single dispatcher for all six views wired in initViews, switching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_next:
                // Checks run in a fixed order (address, then time, then duration), and the first
                // failure shows a toast and stops.
                if (bean == null) {
                    Toast.makeText(AppointmentActivity.this, "请选择地址!", Toast.LENGTH_SHORT).show();
                    return;
                }
                params.setAddressId(bean.getId());

                // The labels still show the placeholder text until a popup choice replaces it, so
                // the placeholder is what marks "not chosen".
                if ("请选择".equals(tv_time.getText().toString())) {
                    Toast.makeText(AppointmentActivity.this, "请选择接头时间!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("请选择".equals(tv_length.getText().toString())) {
                    Toast.makeText(AppointmentActivity.this, "请选择服务时长!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The duration label is always written as the number followed by 分钟, so removing
                // that suffix leaves an integer. For example, "40分钟" becomes 40.
                int serviceLength = Integer.parseInt(tv_length.getText().toString().replaceAll("分钟", ""));
                params.setDuration(serviceLength);

                // Pet ids are copied in list order into the order's pet id list.
                ArrayList<Integer> list = new ArrayList<>();
                for (int i = 0; i < petList.size(); i++) {
                    list.add(petList.get(i).getId());
                }
                params.setRemark(tv_remarks.getText().toString());
                params.setPetIdx(list);

                // The order, the selected address and the pet list travel as extras; nothing is
                // sent to the server from this screen.
                intent = new Intent(AppointmentActivity.this, OrderConfirmationActivity.class);
                intent.putExtra("order", params);
                intent.putExtra("address", bean);
                intent.putExtra("petList", petList);
                startActivity(intent);
                break;

            case R.id.tv_change:
                // Requested with 3001; a result code of 3001 from that screen makes
                // onActivityResult finish this activity.
                intent = new Intent(AppointmentActivity.this, SelectAddressActivity.class);
                startActivityForResult(intent, 3001);
                break;

            case R.id.rl_time:
                showTimePopupWindow();
                break;

            case R.id.rl_length:
                showLengthPopupWindow();
                break;

            case R.id.rl_remarks:
                // Request 1001; the remarks screen's result code 1001 brings back the text.
                intent = new Intent(AppointmentActivity.this, RemarksActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on that thread and may touch views. The message content is ignored; only the current
     * bean matters.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (bean != null) {
                Log.e("appdebug", "bean != null");
                initViews();

            } else {
                // Opens address creation without waiting for a result, unlike the empty-list path
                // in getAddressList.
                intent = new Intent(AppointmentActivity.this, CreateAddressActivity.class);
                startActivity(intent);
            }
        }
    };

    // 获取地址列表
    private void getAddressList() {
        // The token from the stored user info is sent as a Bearer authorization value.
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getAddressList(bearer)
                .enqueue(new Callback<List<AddressParams>>() {
                    @Override
                    public void onResponse(Call<List<AddressParams>> call, Response<List<AddressParams>> response) {
                        // Any status other than 200 is ignored with no message to the user, and
                        // bean keeps its previous value.
                        if (response.code() == 200) {
                            ArrayList<AddressParams> list = new ArrayList<>();
                            list.addAll(response.body());
                            Log.e("appdebug", "地址列表list.size():" + list.size());
                            if (list.size() > 0) {
                                // Every entry with isDefault == 1 overwrites bean and posts a
                                // message, so with several defaults the last one wins. With no
                                // default, nothing is posted and initViews does not run.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getIsDefault() == 1) {
                                        bean = list.get(i);
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            } else {
                                // With no addresses at all, the user is sent to create one for
                                // result 2001, which finishes this screen on return.
                                intent = new Intent(AppointmentActivity.this, CreateAddressActivity.class);
                                startActivityForResult(intent, 2001);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AddressParams>> call, Throwable t) {
                        // Network or parsing failure only shows a toast; bean is left unchanged.
                        Toast.makeText(AppointmentActivity.this, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a fresh time picker each time it opens, starting on the today tab. Each slot is a
     * small inflated item whose click stores the chosen time in params and updates the label.
     */
    private void showTimePopupWindow() {
        // 加载布局文件
        View view = View.inflate(getApplicationContext(), R.layout.time_popupwindow_layout, null);
        final TextView tv_today = view.findViewById(R.id.tv_today);
        final TextView tv_tomorrow = view.findViewById(R.id.tv_tomorrow);
        final LinearLayout ll_times = view.findViewById(R.id.ll_times);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        ll_times.removeAllViews();
        // Only today's slots that are still bookable, as filtered by getTodayTimes.
        final ArrayList<String> list = getTodayTimes();
        Log.e("appdebug", "getTodayTimes():" + getTodayTimes().size());

        for (int i = 0; i < list.size(); i++) {
            View childViw = LayoutInflater.from(context).inflate(R.layout.item_time_layout,
                    null);

            final TextView tv_time = childViw.findViewById(R.id.tv_time);
            tv_time.setText(list.get(i));
            ll_times.addView(childViw);

            final int finalI = i;
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slot string becomes a full timestamp for today. For example, "14:30"
                    // becomes today's date at 14:30:00.
                    params.setServiceTime(time2stamp(list.get(finalI), false));
                    // The label gets a 今天 prefix. Only the placeholder check in the next button
                    // reads it back, so the prefix does not affect parsing.
                    AppointmentActivity.this.tv_time.setText("今天" + list.get(finalI));
                    AppointmentActivity.this.tv_time.setTextColor(getResources().getColor(R.color.colorTextBlack));
                    timePopupWindow.dismiss();
                }
            });

        }

        // 取消
        view.setOnClickListener(new View.OnClickListener() {
            // The layout fills the screen, so a tap on any part that no child handles closes the
            // popup.
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });

        // Switching to today recolors the tabs and rebuilds the slot list the same way as the
        // initial fill.
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_today.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_tomorrow.setBackgroundColor(getResources().getColor(R.color.colorGaryBackground));
                ll_times.removeAllViews();
                final ArrayList<String> list = getTodayTimes();
                Log.e("appdebug", "getTodayTimes():" + getTodayTimes().size());

                for (int i = 0; i < list.size(); i++) {
                    View childViw = LayoutInflater.from(context).inflate(R.layout.item_time_layout,
                            null);

                    final TextView tv_time = childViw.findViewById(R.id.tv_time);
                    tv_time.setText(list.get(i));
                    ll_times.addView(childViw);

                    final int finalI = i;
                    tv_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            params.setServiceTime(time2stamp(list.get(finalI), false));
                            AppointmentActivity.this.tv_time.setText("今天" + list.get(finalI));
                            AppointmentActivity.this.tv_time.setTextColor(getResources().getColor(R.color.colorTextBlack));
                            timePopupWindow.dismiss();
                        }
                    });

                }
            }
        });

        // 明天
        tv_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_today.setBackgroundColor(getResources().getColor(R.color.colorGaryBackground));
                tv_tomorrow.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                ll_times.removeAllViews();
                // Tomorrow shows the full service time list with no cutoff, since every slot is
                // still in the future.
                final ArrayList<String> list = TimeUtils.getServiceTimeList();

                for (int i = 0; i < list.size(); i++) {
                    View childViw = LayoutInflater.from(context).inflate(R.layout.item_time_layout,
                            null);

                    final TextView tv_time = childViw.findViewById(R.id.tv_time);
                    tv_time.setText(list.get(i));
                    ll_times.addView(childViw);

                    final int finalI = i;
                    tv_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing true makes time2stamp count from the start of tomorrow
                            // instead of today.
                            params.setServiceTime(time2stamp(list.get(finalI), true));
                            AppointmentActivity.this.tv_time.setText("明天" + list.get(finalI));
                            AppointmentActivity.this.tv_time.setTextColor(getResources().getColor(R.color.colorTextBlack));
                            timePopupWindow.dismiss();
                        }
                    });
                }
            }
        });

        // 取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });

        // 加载动画
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        view.startAnimation(animation);
        // Configured only once; later calls reuse the same window and only swap its content.
        if (timePopupWindow == null) {
            timePopupWindow = new PopupWindow(this);
            timePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            timePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The second call leaves the background null, which replaces the BitmapDrawable set
            // just before it.
            timePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            timePopupWindow.setBackgroundDrawable(null);
            timePopupWindow.setFocusable(true);
            timePopupWindow.setOutsideTouchable(true);
        }
        timePopupWindow.setContentView(view);// 得到popupwindow的布局,并加载
        // Shown at the bottom of the activity's root view. With MATCH_PARENT size, it covers the
        // whole screen.
        timePopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);// 设置根布局显示位置
        timePopupWindow.update();
    }

    /**
     * Seven fixed options, each of which sets length, writes "<n>分钟" into the label and closes the
     * popup. The next button later parses that label.
     */
    private void showLengthPopupWindow() {
        // 加载布局文件
        View view = View.inflate(getApplicationContext(), R.layout.length_popupwindow_layout, null);

        TextView tv_30 = view.findViewById(R.id.tv_30);
        TextView tv_40 = view.findViewById(R.id.tv_40);
        TextView tv_50 = view.findViewById(R.id.tv_50);
        TextView tv_60 = view.findViewById(R.id.tv_60);
        TextView tv_70 = view.findViewById(R.id.tv_70);
        TextView tv_80 = view.findViewById(R.id.tv_80);
        TextView tv_90 = view.findViewById(R.id.tv_90);

        final TextView tv_cancle = view.findViewById(R.id.tv_cancel);

        // 取消
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lengthPopupWindow.dismiss();
            }
        });

        tv_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, this option stores 30 and the label becomes "30分钟", which the next
                // button turns back into 30.
                length = 30;
                AppointmentActivity.this.tv_length.setText(length + "分钟");
                AppointmentActivity.this.tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });

        tv_40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 40;
                AppointmentActivity.this.tv_length.setText(length + "分钟");
                AppointmentActivity.this.tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });

        tv_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 50;
                AppointmentActivity.this.tv_length.setText(length + "分钟");
                AppointmentActivity.this.tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });

        tv_60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 60;
                AppointmentActivity.this.tv_length.setText(length + "分钟");
                AppointmentActivity.this.tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });

        tv_70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 70;
                AppointmentActivity.this.tv_length.setText(length + "分钟");
                AppointmentActivity.this.tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });

        tv_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 80;
                AppointmentActivity.this.tv_length.setText(length + "分钟");
                AppointmentActivity.this.tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });

        tv_90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                length = 90;
                AppointmentActivity.this.tv_length.setText(length + "分钟");
                AppointmentActivity.this.tv_length.setTextColor(getResources().getColor(R.color.colorTextBlack));
                lengthPopupWindow.dismiss();
            }
        });

        // 取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lengthPopupWindow.dismiss();
            }
        });

        // 加载动画
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        view.startAnimation(animation);

        // Lazily created and then reused across openings, as with the time popup.
        if (lengthPopupWindow == null) {
            lengthPopupWindow = new PopupWindow(this);
            lengthPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            lengthPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            lengthPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            lengthPopupWindow.setBackgroundDrawable(null);
            lengthPopupWindow.setFocusable(true);
            lengthPopupWindow.setOutsideTouchable(true);
        }
        lengthPopupWindow.setContentView(view);// 得到popupwindow的布局,并加载
        lengthPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);// 设置根布局显示位置
        lengthPopupWindow.update();
    }

    // 获取现在时间之后的时间
    private ArrayList<String> getTodayTimes() {
        // Keeps a slot only if the current time is more than 45 minutes before it. Later slots
        // stay bookable and nearer ones are dropped.
        ArrayList<String> list = new ArrayList<>();
        long dayBegin = DateUtils.getDayBegin().getTime();
        long now = System.currentTimeMillis();
        for (int i = 0; i < TimeUtils.getServiceTimeList().size(); i++) {
            // Each "H:mm" entry becomes milliseconds after midnight, less 45 minutes. For example,
            // "10:00" gives (600 - 45) × 60000 = 33,300,000 ms, which is 09:15.
            long time = (Long.parseLong(TimeUtils.getServiceTimeList().get(i).split(":")[0]) * 60
                    + Long.parseLong(TimeUtils.getServiceTimeList().get(i).split(":")[1]) - 45) * 60 * 1000;
            // Slot "10:00" is therefore offered only while the clock reads before 09:15 today.
            if (now < dayBegin + time) {
                list.add(TimeUtils.getServiceTimeList().get(i));
            }
        }
        return list;
    }

    /**
     * Adds the slot's hours and minutes to the start of today or tomorrow and formats the result
     * as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
     */
    private String time2stamp(String time, boolean isTomorrow) {
        long dayBegin;
        if (isTomorrow) {
            dayBegin = DateUtils.getBeginDayOfTomorrow().getTime();
        } else {
            dayBegin = DateUtils.getDayBegin().getTime();
        }
        // For example, "14:30" gives 30 × 60000 ms plus 14 × 3600000 ms, which is 52,200,000 ms
        // after the day begins.
        long min = Long.parseLong(time.split(":")[1]) * 60 * 1000;
        long hour = Long.parseLong(time.split(":")[0]) * 60 * 60 * 1000;
        Date date = new Date();
        date.setTime(dayBegin + min + hour);
        //而后格式化
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds are always 00, because only hours and minutes are added to the start of the day.
        String timeResult = simpleDateFormat.format(date);
        Log.e("appdebug", "simpleDateFormat:" + timeResult);
        return timeResult;
    }
}
