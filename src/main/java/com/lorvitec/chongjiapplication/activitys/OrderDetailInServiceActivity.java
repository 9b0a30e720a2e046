/*
 * Shows an order in service: the order is loaded by its intent id, and the screen shows its
 * status, the walker's profile, an elapsed-time clock, the walked distance and the route on a map.
 * initData fetches the order. The first successful load parses the start time, starts the 1 s
 * clock, loads the walker and prepares the pet marker view, and every load rebuilds playRecords
 * and restarts the 10 s loop. That loop asks the trace client for distance and track points from
 * startTime to now. Push events trigger reloads, and the awaiting-payment status hands off to
 * OrderDetailFinishActivity.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.beans.WalkBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;
import com.lorvitec.chongjiapplication.http.result.WalkerDetailResponse;
import com.lorvitec.chongjiapplication.utils.XImageUtil;
import com.lorvitec.chongjiapplication.views.MyDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailInServiceActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before initViews and initData, which both read it.
     */
    private Context context;
    /**
     * Order id from the launching intent's "id" extra, 0 when absent; it is sent with the order
     * and cancel requests.
     */
    private int id;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_walker)
    ImageView iv_walker;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    /**
     * Latest order body from initData, replaced on each successful reload.
     */
    private OrderDetailRespones bean;
    /**
     * Event points, each a type plus parsed lat and lng, rebuilt from bean on every load and drawn
     * by setEventPoint.
     */
    private List<WalkBean.PlayRecordsBean> playRecords = new ArrayList<>();
    /**
     * Order code taken on the first load and used as the entity name in both trace queries.
     */
    private String entityName;
    private Trace mTrace;
    private OnTraceListener mTraceListener;
    private LBSTraceClient mTraceClient;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Start time in epoch milliseconds, parsed once from startTimeStr and left at 0 if parsing
     * fails; the trace queries divide it by 1000 to get seconds.
     */
    private long startTime;
    /**
     * Raw start time in "yyyy-MM-dd HH:mm:ss" form, re-parsed by getTime on every clock tick.
     */
    private String startTimeStr;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    /**
     * Pet-avatar marker view inflated on the first load and turned into the end-point icon on each
     * track redraw.
     */
    private View view;

    /**
     * Runs two self-rescheduling loops on the main thread: what 0 queries distance and track and
     * posts itself again after 10 s, and what 2 refreshes the elapsed-time text and posts itself
     * again after 1 s.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    queryTraceDistance();
                    queryTrace();
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 2:
                    tv_time.setText(getTime(startTimeStr));
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_service_layout);
        // Binding must come before initViews, which uses the bound rl_container, iv_back and
        // iv_walker.
        ButterKnife.bind(this);
        this.context = this;
        id = getIntent().getIntExtra("id", 0);
        initViews();
        // Created before initData so the trace queries started by the first response have a
        // client.
        mTraceClient = new LBSTraceClient(getApplicationContext());
        // Pushes ("接单成功", "遛狗结束") reach Event only while registered.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends both loops, the 10 s trace queries and the 1 s clock.
        handler.removeCallbacksAndMessages(null);
        if (mTraceClient != null) {
            mTraceClient.stopTrace(mTrace, mTraceListener);
        }
        // The map view is built in initViews and added to rl_container, so its destroy call is
        // forwarded here.
        mMapView.onDestroy();
    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        iv_walker.setOnClickListener(this);
        // The map view is built in code with zoom and scale controls hidden, then fills
        // rl_container.
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        mMapView = new MapView(context, options);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_container.addView(mMapView, params);
        mBaiduMap = mMapView.getMap();

    }

    /**
     * Animates the camera to ll at zoom 20 and sets the my-location data there with direction 0.
     * It is called once, on the first track result that has more than one point.
     */
    private void setMap(LatLng ll) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(ll.latitude, ll.longitude)).zoom(20.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MyLocationData locData = new MyLocationData.Builder().direction(0).
                latitude(ll.latitude).longitude(ll.longitude).build();
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * Guards the one-time setup in initData, so that reloads from push events only refresh status,
     * records and the query loop.
     */
    private boolean isFirstInitData = true;

    private void initData() {

        // Every request sends the stored bearer value with a "Bearer " prefix.
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getOrderDetail(token, id).enqueue(new Callback<OrderDetailRespones>() {
            @Override
            public void onResponse(Call<OrderDetailRespones> call, Response<OrderDetailRespones> response) {
                // Only HTTP 200 is acted on; other codes and network failures leave the screen as
                // it is.
                if (response.code() == 200) {
                    bean = response.body();
                    if (isFirstInitData) {
                        isFirstInitData = false;
                        entityName = bean.getCode();
                        startTimeStr = bean.getStartTime();
                        Log.e("liuyue", "entityName:" + entityName);
                        Log.e("liuyue", "startTimeStr:" + startTimeStr);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The clock starts before the parse below; getTime re-parses startTimeStr
                        // on each tick and shows 00:00:00 when it cannot.
                        handler.sendEmptyMessage(2);
                        try {
                            Date date = sdf.parse(startTimeStr);
                            startTime = date.getTime();//毫秒
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The walker profile fills the name, the service count, the rating and the
                        // phone button; a non-200 reply or a failure there closes this screen.
                        getWalker(bean.getServiceUserId());

                        // Inflated without a parent so it can later be rendered into a bitmap
                        // marker; only the first pet's avatar is shown.
                        view = LayoutInflater.from(context).inflate(R.layout.marker_view_layout, null);
                        ImageView iv_photo = view.findViewById(R.id.iv_photo);
                        Log.e("liuyue", "bean.getPets().get(0).getPet().getAvatar():" + bean.getPets().get(0).getPet().getAvatar());
                        XImageUtil.displayRount(iv_photo, bean.getPets().get(0).getPet().getAvatar());

                    }
                    // When the status is awaiting payment, the finish screen opens with the same
                    // order id and this one closes; the rest of this response is still processed.
                    if ("等待支付".equals(bean.getStatus())) {
                        Intent intent = new Intent(context, OrderDetailFinishActivity.class);
                        intent.putExtra("id", bean.getId());
                        context.startActivity(intent);
                        finish();
                    }

                    Log.e("liuyue", "OrderDetailRespones.getAddress:" + bean.getAddress().toString());
                    tv_title.setText(bean.getStatus());
                    playRecords.clear();
                    // Server records hold lat and lng as strings, parsed here into doubles so
                    // setEventPoint can build LatLng positions.
                    for (int i = 0; i < bean.getPlayRecords().size(); i++) {
                        WalkBean.PlayRecordsBean record = new WalkBean.PlayRecordsBean();
                        record.setLat(Double.parseDouble(bean.getPlayRecords().get(i).getLat()));
                        record.setLng(Double.parseDouble(bean.getPlayRecords().get(i).getLng()));
                        record.setType(bean.getPlayRecords().get(i).getType());
                        playRecords.add(record);
                    }
                    // Starts the 10 s distance and track loop once order data is in place. A
                    // reload from an event restarts it instead of adding a second loop.
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call<OrderDetailRespones> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. The tv_cancel case opens a confirm dialog: its left button only
        // dismisses it, and its right button calls cancelOrder and then dismisses.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                final MyDialog mDialog = new MyDialog(context, R.layout.dialog_cancle_layout, R.style.MyDialog_theme);
                mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                TextView left = mDialog.getCustomView().findViewById(R.id.tv_left);
                TextView right = mDialog.getCustomView().findViewById(R.id.tv_right);
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });

                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_walker:

                break;
        }
    }

    /**
     * Sends the cancel request for id. On 200 it shows a success toast and closes; on a network
     * failure it shows a failure toast; other codes do nothing.
     */
    private void cancelOrder() {
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().cancelOrder(token, id).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                if (response.code() == 200) {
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
     * Loads the walker by user id and fills the avatar, name, completed-service count, rating icon
     * and phone button. Any non-200 code or failure shows an order-invalid toast and closes the
     * screen.
     */
    private void getWalker(int userID) {
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        // Builds a separate Call only to log its request URL; the enqueued call below is a new
        // one.
        Log.e("liuyue", "url:" + HttpRequestUtil.getApiService().getWalkerDetail(token, userID).request().url());
        HttpRequestUtil.getApiService().getWalkerDetail(token, userID).enqueue(new Callback<WalkerDetailResponse>() {
            @Override
            public void onResponse(Call<WalkerDetailResponse> call, Response<WalkerDetailResponse> response) {
                Log.e("liuyue", "WalkerDetailResponse.code:" + response.code());
                if (response.code() == 200) {
                    final WalkerDetailResponse bean = response.body();
                    Log.e("liuyue", "WalkerDetailResponse:" + bean.toString());
                    XImageUtil.displayRount(iv_walker, bean.getAvatar());
                    tv_name.setText(String.valueOf(bean.getRealName()));


                    tv_content.setText("共完成服务" + String.valueOf(bean.getTimes()) + "次");
                    // 评级:1-5
                    switch (bean.getGrade()) {
                        case 5:
                            iv_point.setImageResource(R.mipmap.ic_five);
                            break;
                        case 4:
                            iv_point.setImageResource(R.mipmap.ic_four);
                            break;
                        case 3:
                            iv_point.setImageResource(R.mipmap.ic_three);
                            break;
                        case 2:
                            iv_point.setImageResource(R.mipmap.ic_two);
                            break;
                        case 1:
                            iv_point.setImageResource(R.mipmap.ic_one);
                            break;
                        default:
                            iv_point.setImageResource(R.mipmap.ic_one);
                            break;
                    }
                    // Captured as final so the click listener dials the number loaded in this
                    // response.
                    final String phone = bean.getPhone();
                    iv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callPhone(phone);
                        }
                    });


                } else {
                    Toast.makeText(context, "订单已失效!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<WalkerDetailResponse> call, Throwable t) {
                Log.e("liuyue", "Throwable :" + t.toString());
                Toast.makeText(context, "订单已失效!", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }


    /**
     * True until the first track result with more than one point; that result only centres the
     * map, and later ones redraw the overlays.
     */
    private boolean isFirst = true;


    /**
     * 查询历史轨迹
     */
    private void queryTrace() {
        Log.e("liuyue", "queryTrace");
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(1, 207852, entityName);
        // 设置轨迹查询起止时间
        long endTime = System.currentTimeMillis() / 1000;
        historyTrackRequest.setStartTime(startTime / 1000);
        historyTrackRequest.setEndTime(endTime);
        // Asks for processed points: denoised, thinned and map-matched for walking with a radius
        // threshold of 100, and with gaps filled as walking.
        historyTrackRequest.setProcessed(true);
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);
        processOption.setRadiusThreshold(100);
        processOption.setTransportMode(TransportMode.walking);
        historyTrackRequest.setProcessOption(processOption);
        historyTrackRequest.setSupplementMode(SupplementMode.walking);
        OnTrackListener trackListener = new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                Log.e("liuyue", "response.status:" + response.status);
                if (response.status == 0) {
                    Log.e("liuyue", "response.trackPoints.size():" + response.trackPoints.size());
                    // With fewer than two points nothing is drawn, so a walk that has barely begun
                    // leaves the map unchanged.
                    if (response.trackPoints.size() > 1) {
                        if (isFirst) {
                            isFirst = false;
                            LatLng ll = new LatLng(response.getEndPoint().getLocation().latitude, response.getEndPoint().getLocation().longitude);
                            setMap(ll);
                        } else {
                            // Clearing first makes each 10 s refresh redraw the event markers, the
                            // route and the pet marker from scratch instead of stacking overlays.
                            mBaiduMap.clear();

                            setEventPoint();
                            setPolyLine(response.trackPoints);

                            // The pet marker sits at the track's end point, the latest reported
                            // position.
                            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(view);
                            MarkerOptions ooA = new MarkerOptions().position(new LatLng(response.getEndPoint().getLocation().latitude, response.getEndPoint().getLocation().longitude)).icon(bdA);
                            mBaiduMap.addOverlay(ooA);
                        }
                    }
                }
            }
        };
        mTraceClient.queryHistoryTrack(historyTrackRequest, trackListener);
    }

    /**
     * 查询里程
     */
    private void queryTraceDistance() {
        // Uses the same time window as queryTrace, with denoising and map matching but no
        // thinning.
        DistanceRequest distanceRequest = new DistanceRequest(2, 207852, entityName);

        // 设置轨迹查询起止时间
        long endTime = System.currentTimeMillis() / 1000;
        distanceRequest.setStartTime(startTime / 1000);
        distanceRequest.setEndTime(endTime);
        distanceRequest.setProcessed(true);
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedMapMatch(true);
        processOption.setTransportMode(TransportMode.walking);
        distanceRequest.setProcessOption(processOption);
        distanceRequest.setSupplementMode(SupplementMode.walking);
        OnTrackListener trackListener = new OnTrackListener() {
            @Override
            public void onDistanceCallback(DistanceResponse response) {
                Log.e("liuyue", "queryTraceDistance:" + response.status);
                Log.e("liuyue", "getDistance:" + response.getDistance());
                // Divides by 1000 and shows two decimals; for example, 1234.5 gives "1.23".
                tv_distance.setText(String.format("%.2f", response.getDistance() / 1000.0));
            }
        };
        mTraceClient.queryDistance(distanceRequest, trackListener);
    }

    /**
     * Converts each track point to a LatLng, keeping their order, and adds one polyline of width
     * 10 through all of them.
     */
    public void setPolyLine(List<TrackPoint> list) {
        List<LatLng> polylines = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            polylines.add(new LatLng(list.get(i).getLocation().latitude, list.get(i).getLocation().longitude));
        }
        //绘制折线
        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(0xfffb6507)
                .points(polylines);
//把折线添加到地图上
        Polyline mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
    }


    /**
     * Adds one marker per play record, each from a newly inflated view whose icon depends on the
     * record type: stool, urine, water or play. A type that matches none of the four keeps the
     * layout's default image.
     */
    public void setEventPoint() {
        for (int i = 0; i < playRecords.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.marker_point_layout, null);
            ImageView iv_photo = view.findViewById(R.id.iv_photo);
            switch (playRecords.get(i).getType()) {
                case "大便":
                    iv_photo.setImageResource(R.mipmap.ic_shit_round);
                    break;
                case "小便":
                    iv_photo.setImageResource(R.mipmap.ic_urine_round);
                    break;
                case "喝水":
                    iv_photo.setImageResource(R.mipmap.ic_water_round);
                    break;
                case "玩耍":
                    iv_photo.setImageResource(R.mipmap.ic_tennis_round);
                    break;
            }
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(view);
            MarkerOptions ooA = new MarkerOptions().position(new LatLng(playRecords.get(i).getLat(), playRecords.get(i).getLng())).icon(bdA);
            mBaiduMap.addOverlay(ooA);
        }
    }


    /**
     * 打开拨号界面
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Returns the time since user_time as HH:mm:ss by formatting the millisecond difference in
     * GMT, so the epoch offset reads as a duration; a start 1 h 2 min 3 s ago gives 01:02:03. A
     * future or unparsable start gives 00:00:00. From 24 h the hours wrap, so 25 h shows 01:00:00.
     */
    public String getTime(String user_time) {
        String re_time = "00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = System.currentTimeMillis() - d.getTime();
            if (l > 0) {
                SimpleDateFormat sdf_re = new SimpleDateFormat("HH:mm:ss");
                sdf_re.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                re_time = sdf_re.format(l);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }


    /**
     * Runs on the main thread. Only the two listed messages reload through initData, and since
     * isFirstInitData is false by then, the walker, clock and marker setup are not repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent events) {
        String message = events.getMessage();
        switch (message) {
            case "接单成功":
            case "遛狗结束":
                initData();
                break;
        }
    }
}
