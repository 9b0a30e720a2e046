/*
 * Shows one order, picked by the "id" extra, while it waits to be taken or has been taken, and
 * polls the server for its state. onCreate binds views, reads the id, registers for EventBus
 * messages and calls getOrderDetail. getOrderDetail reschedules itself through handler every 30
 * seconds and also runs on matching events. The first successful response fixes lat/lng, builds
 * the map and schedules markerHandler to draw a marker with the first pet's avatar. Later
 * responses only update the title and panels. Depending on the status, the screen shows the times,
 * loads the walker, or hands over to OrderDetailInServiceActivity and finishes.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;
import com.lorvitec.chongjiapplication.http.result.WalkerDetailResponse;
import com.lorvitec.chongjiapplication.utils.XImageUtil;
import com.lorvitec.chongjiapplication.views.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailWaitingActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The activity itself, kept for toasts, dialogs and intents built inside callbacks.
     */
    private Context context;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_walker)
    ImageView iv_walker;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.ll_waiting)
    LinearLayout ll_waiting;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;

    /**
     * Built once in initMap from lat, lng and a direction of 0.
     */
    private MyLocationData locData;
    /**
     * Null until initMap runs on the first successful response, so markerHandler relies on being
     * scheduled only after that.
     */
    private BaiduMap mBaiduMap;

    // 当前地点击点
    private double lat;
    /**
     * Together with lat, set only from the first 200 response by parsing the address strings.
     * Double.parseDouble throws on text that is not a number.
     */
    private double lng;
    // 定位图层显示方式
    private int mCurrentDirection = 0;
    /**
     * Stays true until the first 200 response has built the map, so polling never adds a second
     * MapView.
     */
    private boolean isFirst = true;
    private MapView mMapView;
    private boolean isDone = false;
    /**
     * Walker details from the latest successful getWalker call. Null until then, and passed to
     * ServerCommentActivity when iv_walker is tapped.
     */
    private WalkerDetailResponse bean;
    /**
     * Set when workType is 1 and never cleared here. While true, tapping cancel shows a toast
     * instead of the dialog.
     */
    private boolean isPintuan = false;
    private int id;//order的id
    /**
     * Inflated once on the first response and later turned into the marker bitmap by
     * markerHandler.
     */
    private View view;//marker view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_waiting_layout);

        // The views must be bound before initViews uses them. initData must set id before
        // getOrderDetail sends it.
        ButterKnife.bind(this);
        context = this;
        initViews();
        initData();
        // Pushes ("接单成功", "遛狗结束") reach Event only while registered.
        EventBus.getDefault().register(this);
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending refresh and marker message so no further poll is started and
        // nothing is drawn after destroy.
        handler.removeCallbacksAndMessages(null);
        markerHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // the map is only created once the order detail has loaded
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        // Falls back to 0 when the launching intent has no "id" extra, and that value is still
        // sent to the server.
        id = intent.getIntExtra("id", 0);
    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        iv_walker.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Both panels start hidden. getOrderDetail shows one of them once the status is known.
        ll_waiting.setVisibility(View.GONE);
        ll_service.setVisibility(View.GONE);
    }

    /**
     * Creates the map in code and fills rl_container with it. lat and lng must already hold the
     * order address, because the view is centred there at zoom 18.
     */
    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        mMapView = new MapView(context, options);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_container.addView(mMapView, params);

        mBaiduMap = mMapView.getMap();
        locData = new MyLocationData.Builder()
                .direction(mCurrentDirection).latitude(lat)
                .longitude(lng).build();
        mBaiduMap.setMyLocationData(locData);
//        更改指定的点
        LatLng point = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_walker:
                Intent intent = new Intent(context, ServerCommentActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);

                break;
            case R.id.tv_cancel:
                // With isPintuan set, only a toast appears. Otherwise a dialog opens: the left
                // button closes it, and the right button cancels the order.
                if (isPintuan) {
                    Toast.makeText(context, "拼团订单无法取消哦!", Toast.LENGTH_SHORT).show();
                } else {
                    MyDialog mDialog = new MyDialog(context, R.layout.dialog_cancle_layout, R.style.MyDialog_theme);
                    mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                    TextView tv_left = mDialog.getCustomView().findViewById(R.id.tv_left);
                    TextView tv_right = mDialog.getCustomView().findViewById(R.id.tv_right);
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cancelOrder is asynchronous, so the dialog closes before the result
                            // arrives.
                            cancelOrder();
                            mDialog.dismiss();
                        }
                    });
                }

                break;
        }
    }

    /**
     * Sends the cancel request for id with the stored bearer token. Only HTTP 200 shows success
     * and closes the screen. Other codes show nothing, and a transport failure shows the failure
     * toast.
     */
    private void cancelOrder() {
        UserInfoBean userInfo = UserInfoDao.getUserInfo(context);
        String bearer = "Bearer " + userInfo.getBearer();
        HttpRequestUtil.getApiService().cancelOrder(bearer, id).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                int code = response.code();
                if (code == 200) {
                    Toast.makeText(context, "取消成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "取消失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Every message triggers getOrderDetail, which queues the next message. Together they form the
     * 30-second poll.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getOrderDetail();
        }
    };

    /**
     * Takes the text after the first space and keeps its first five characters, so "<day>
     * 14:30:00" gives "14:30". Input with no space, or a time part shorter than five characters,
     * throws.
     */
    private String getTime(String serviceTime) {
        String[] s = serviceTime.split(" ");
        return s[1].substring(0, 5);
    }


    private void getOrderDetail() {
        // This is queued before the request, so the next poll happens whether or not this one
        // succeeds. A call from Event replaces the pending poll, so only one loop runs.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 30 * 1000);//每30s刷新
        // The token is read on every poll, so a refreshed login is picked up by the next request.
        UserInfoBean userInfo = UserInfoDao.getUserInfo(context);
        String bearer = "Bearer " + userInfo.getBearer();
        HttpRequestUtil.getApiService().getOrderDetail(bearer, id).enqueue(new Callback<OrderDetailRespones>() {
            @Override
            public void onResponse(Call<OrderDetailRespones> call, Response<OrderDetailRespones> response) {
                int code = response.code();

                // Any code other than 200 counts as an expired order and closes the screen.
                if (code == 200) {
                    OrderDetailRespones respones = response.body();
                    Log.e("devone", "OrderDetailRespones:" + respones.toString());

                    if (respones.getWorkType() == 1) {
                        isPintuan = true;
                    }

                    // Map and marker setup run only once. Later polls skip to the status handling
                    // below.
                    if (isFirst) {
                        lat = Double.parseDouble(response.body().getAddress().getLat());
                        lng = Double.parseDouble(response.body().getAddress().getLng());

                        initMap();
                        isFirst = false;
                        // Inflated without a parent because it is never shown in the layout, only
                        // drawn into the marker bitmap.
                        view = LayoutInflater.from(context).inflate(R.layout.marker_view_layout, null);
                        ImageView iv_photo = view.findViewById(R.id.iv_photo);
                        // Only the first pet's avatar goes on the marker, and the list must hold
                        // at least one pet.
                        List<OrderDetailRespones.PetsBean> pets = respones.getPets();
                        pets.get(0).getPet().getAvatar();
                        displayRount(iv_photo, pets.get(0).getPet().getAvatar());
                        // The marker is drawn one second later by markerHandler, not here.
                        markerHandler.sendEmptyMessageDelayed(0, 1000);
                    }

                    // The status string is both the title and the switch key. Any status other
                    // than these three leaves both panels as they are.
                    tv_title.setText(respones.getStatus());
                    if ("等待接单".equals(respones.getStatus())) {
                        ll_waiting.setVisibility(View.VISIBLE);
                        tv_start.setText(getTime(respones.getServiceTime()));
                        tv_end.setText(getTime(respones.getReturnTime()));
                    } else if ("已接单".equals(respones.getStatus())) {
                        ll_service.setVisibility(View.VISIBLE);
                        ll_waiting.setVisibility(View.GONE);
                        getWalker(respones.getServiceUserId());
                    } else if ("服务中".equals(respones.getStatus())) {
                        Intent intent = new Intent(context, OrderDetailInServiceActivity.class);
                        intent.putExtra("id", respones.getId());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(context, "订单已失效!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailRespones> call, Throwable t) {
                // A transport failure is handled like an expired order, so a short network drop
                // also closes the screen.
                Log.e("devone", "Throwable :" + t.toString());
                Toast.makeText(context, "订单已失效!", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Runs once, a second after the first response. It renders view into a bitmap, clears every
     * overlay on the map, and adds a single marker at lat/lng.
     */
    @SuppressLint("HandlerLeak")
    private Handler markerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LatLng point = new LatLng(lat, lng);
            BitmapDescriptor markers = BitmapDescriptorFactory.fromView(view);
            MarkerOptions option = new MarkerOptions().position(point).icon(markers);
            mBaiduMap.clear();
            mBaiduMap.addOverlay(option);
        }
    };

    /**
     * Binds the image through xUtils, cropped and scaled with FIT_XY, using a corner radius of
     * 4000. If loading fails, the default head portrait is shown.
     */
    public static void displayRount(ImageView img_photo, String userImg) {
        ImageOptions mImageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                // 设置加载失败的图片
                .setRadius(4000)
                .setIgnoreGif(false)
                .setCrop(true)
                .setFailureDrawableId(R.mipmap.ic_head_portrait).build();
        x.image().bind(img_photo, userImg, mImageOptions);
    }

    /**
     * Loads the walker with the given id and fills in the name, the completed-service count and
     * the grade icon. Grades 1 to 5 pick their own icon, and any other value falls back to the
     * grade-one icon. A failure is ignored, so earlier values stay on screen.
     */
    private void getWalker(int id) {
        UserInfoBean userInfo = UserInfoDao.getUserInfo(context);
        String bearer = "Bearer " + userInfo.getBearer();
        HttpRequestUtil.getApiService().getWalkerDetail(bearer, id).enqueue(new Callback<WalkerDetailResponse>() {
            @Override
            public void onResponse(Call<WalkerDetailResponse> call, Response<WalkerDetailResponse> response) {
                int code = response.code();
                if (code == 200) {
                    bean = response.body();

                    XImageUtil.displayRount(iv_walker, bean.getAvatar());
                    tv_name.setText(String.valueOf(bean.getRealName()));
                    tv_content.setText("共完成服务" + String.valueOf(bean.getTimes()) + "次");
                    int grade = bean.getGrade();
                    switch (grade) {
                        case 1:
                            iv_point.setImageResource(R.mipmap.ic_one);
                            break;
                        case 2:
                            iv_point.setImageResource(R.mipmap.ic_two);
                            break;
                        case 3:
                            iv_point.setImageResource(R.mipmap.ic_three);
                            break;
                        case 4:
                            iv_point.setImageResource(R.mipmap.ic_four);
                            break;
                        case 5:
                            iv_point.setImageResource(R.mipmap.ic_five);
                            break;
                        default:
                            iv_point.setImageResource(R.mipmap.ic_one);
                            break;
                    }
                    // Captured so the listener dials the number from this response. Each
                    // successful response replaces the listener.
                    final String phone = bean.getPhone();
                    iv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone(phone);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<WalkerDetailResponse> call, Throwable t) {

            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. The user still has to place the
     * call, so no call permission is needed.
     */
    public void callPhone(String contact) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + contact);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread. Both messages refresh at once, and getOrderDetail also
     * restarts the 30-second timer. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String message = event.getMessage();
        switch (message) {
            case "接单成功":
                getOrderDetail();
                break;
            case "遛狗结束":
                getOrderDetail();
                break;
        }
    }
}
