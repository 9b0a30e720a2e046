/*
 * Runs a pet walk on a Baidu map. On create it records the start time, uses it as the trace entity
 * name, adds a map view, starts one-second location fixes and starts the trace service, whose
 * start callback begins gathering points. The first fix centres the map and starts a 20-second
 * loop that fetches the processed track and its distance so far, then redraws the route, the event
 * markers and an avatar marker at the track end. The user can log play, poop, pee or drink events
 * at the median of the recent fixes. Ending the walk stops the loops and asks once more for the
 * distance, and that answer triggers the upload of the walk record.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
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
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TransportMode;
import com.google.gson.Gson;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.WalkBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.SaveWalkingParams;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener: initViews registers it on every button, and onClick
 * dispatches by view id.
 */
public class WalkingActivity extends BaseFragmentActivity implements View.OnClickListener {

    // Baidu trace service id
    private static final long TRACE_SERVICE_ID = 0L;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Delivers a fix every 1000 ms to myListener, which updates lat/lng and the sliding coordinate
     * lists below.
     */
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    private BaiduMap mBaiduMap;
    private int mCurrentDirection = 0;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Created in initMap; the location listener ignores fixes while it is still null.
     */
    private MapView mMapView;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    private Context context;

    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.iv_take)
    ImageView iv_take;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_give_up)
    TextView tv_give_up;
    @BindView(R.id.tv_enter)
    TextView tv_enter;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_a)
    LinearLayout ll_a;
    @BindView(R.id.ll_b)
    LinearLayout ll_b;
    @BindView(R.id.ll_c)
    LinearLayout ll_c;
    @BindView(R.id.ll_d)
    LinearLayout ll_d;
    @BindView(R.id.rl_a)
    RelativeLayout rlA;
    @BindView(R.id.rl_b)
    RelativeLayout rlB;
    @BindView(R.id.rl_c)
    RelativeLayout rlC;
    @BindView(R.id.rl_d)
    RelativeLayout rlD;

    /**
     * The trace client and trace are built in initTrace, and entityName holds the start time in ms
     * as text, so each walk gets its own entity and the history and distance queries name the same
     * one.
     */
    private LBSTraceClient mTraceClient;
    private Trace mTrace;
    private String entityName;
    private long startTime;
    private OnTraceListener mTraceListener;
    /**
     * Avatar marker layout, re-inflated by initMarker on each successful history answer just
     * before it is turned into a bitmap.
     */
    private View view;
    /**
     * Latest fix, overwritten every second; saveWalkingData sends whatever value is held when the
     * upload is built.
     */
    private double lat;
    private double lng;
    // Metres from the latest distance answer, the end of the walk, and whether the walk is saved
    // once the last distance answer arrives.
    private double distance;
    private long endTime;
    /**
     * Set by walkingEnd and cleared by the distance callback before it saves, so one end leads to
     * a single save.
     */
    private boolean isEnd = false;
    /**
     * Event type picked in the record panel; it stays empty until one of the four options is
     * tapped, and onClick refuses to confirm while it is empty.
     */
    private String recordType = "";
    private int poopCount = 0;//大便
    private int peeCount = 0;//小便
    private int playCount = 0;//玩耍
    private int waterCount = 0;//喝水

    /**
     * Every confirmed event in order, with its position; setEventPoint draws them on each redraw
     * and saveWalkingData sends them with the walk.
     */
    private List<WalkBean.PlayRecordsBean> playRecords = new ArrayList<>();

    /**
     * The last 11 latitudes and longitudes at most, in arrival order and trimmed from the front by
     * the location listener; records() takes their median.
     */
    private ArrayList<Double> latList = new ArrayList<Double>();
    private ArrayList<Double> lngList = new ArrayList<Double>();


    /**
     * Message 0 redraws the route and distance every 20 s. Message 1 ticks the clock every second.
     * Each case queues its own next run, so both loops stop only when walkingEnd or onDestroy
     * removes all pending messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    queryTrace();
                    queryTraceDistance();
                    // Re-queued whatever the queries return, because their callbacks do not drive
                    // the loop.
                    handler.sendEmptyMessageDelayed(0, 20000);
                    break;
                case 1:
                    // Shows the time elapsed since startTime as HH:mm:ss; getTime gives an empty
                    // string when none has passed yet.
                    tv_time.setText(getTime(startTime) + "");
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        context = WalkingActivity.this;

        // Kept in ms: the trace queries divide it by 1000 to get seconds, while the walk record
        // stores the ms value.
        startTime = System.currentTimeMillis();
        entityName = startTime + "";

        initViews();

        // initMap must come before initLocation, because the location listener uses mMapView and
        // mBaiduMap on its first fix.
        initMap();

        initLocation();

        initTrace();

        // Starts the clock loop now; the track loop waits for the first location fix.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every message ends both handler loops, so no redraw or clock tick runs after
        // the map is destroyed.
        handler.removeCallbacksAndMessages(null);
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        if (mTraceClient != null) {
            mTraceClient.stopTrace(mTrace, mTraceListener);
        }
        mMapView.onDestroy();

    }

    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        // The map view is built in code, with zoom and scale controls off, and fills rl_container.
        mMapView = new MapView(context, options);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_container.addView(mMapView, params);
        mBaiduMap = mMapView.getMap();
    }

    /**
     * 定位
     */
    private void initLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // One fix per second, so the 11-entry window covers about the last 11 fixes' worth of
        // seconds.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void initTrace() {
        mTrace = new Trace(TRACE_SERVICE_ID, entityName, false);
        mTraceClient = new LBSTraceClient(getApplicationContext());
        // Sets the trace client's gathering and packing intervals to 20 and 30 seconds.
        mTraceClient.setInterval(20, 30);
        mTraceListener = new OnTraceListener() {
            @Override
            public void onBindServiceCallback(int i, String s) {

            }

            @Override
            public void onInitBOSCallback(int i, String s) {
            }

            @Override
            public void onStartTraceCallback(int i, String s) {
                // Gathering starts only when the trace service reports status 0; otherwise no
                // points are collected and the queries have nothing to draw.
                if (i == 0) {
                    mTraceClient.startGather(mTraceListener);
                }
            }

            @Override
            public void onStopTraceCallback(int i, String s) {
            }

            @Override
            public void onStartGatherCallback(int i, String s) {
            }

            @Override
            public void onStopGatherCallback(int i, String s) {
            }

            @Override
            public void onPushCallback(byte b, PushMessage pushMessage) {

            }
        };
        mTraceClient.startTrace(mTrace, mTraceListener);
    }

    /**
     * 查询轨迹路节
     */
    private void queryTrace() {
        Log.e("TraceDebug", "queryTrace");
        // Request tag 1 for this walk's entity; the start and end are Unix seconds, from the walk
        // start to now.
        HistoryTrackRequest request = new HistoryTrackRequest(1, TRACE_SERVICE_ID, entityName);

        long endTime = System.currentTimeMillis() / 1000;
        request.setStartTime(startTime / 1000);
        request.setEndTime(endTime);

        // Asks for the processed track: denoised, thinned and matched to roads, dropping points
        // whose radius is over 100, all treated as walking.
        request.setProcessed(true);
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);
        processOption.setRadiusThreshold(100);
        processOption.setTransportMode(TransportMode.walking);
        request.setProcessOption(processOption);
        request.setSupplementMode(SupplementMode.walking);

        OnTrackListener trackListener = new OnTrackListener() {


            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                if (response.status == 0) {
                    // A line needs at least two points; with zero or one point the previous
                    // drawing stays on the map.
                    if (response.trackPoints.size() > 1) {
                        // Clears every overlay, so the route, all event markers and the avatar
                        // marker are redrawn from scratch each time.
                        mBaiduMap.clear();
                        setPolyLine(response.trackPoints);
                        setEventPoint();
                        // initMarker must run before fromView, since it creates the view that is
                        // turned into the bitmap here.
                        initMarker();
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                        // The avatar marker sits at the track's end point, the walker's processed
                        // latest position.
                        MarkerOptions option = new MarkerOptions()
                                .position(new LatLng(response.getEndPoint().getLocation().latitude,
                                        response.getEndPoint().getLocation().longitude))
                                .icon(bitmap);
                        mBaiduMap.addOverlay(option);
                    }
                }
            }
        };
        mTraceClient.queryHistoryTrack(request, trackListener);
    }

    /**
     * 查询轨迹距离数
     */
    private void queryTraceDistance() {
        // Request tag 2 over the same entity and time range, processed with denoising and road
        // matching but without thinning.
        DistanceRequest request = new DistanceRequest(2, TRACE_SERVICE_ID, entityName);
        long endTime = System.currentTimeMillis() / 1000;
        request.setStartTime(startTime / 1000);
        request.setEndTime(endTime);
        request.setProcessed(true);
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedMapMatch(true);
        processOption.setTransportMode(TransportMode.walking);
        request.setProcessOption(processOption);
        request.setSupplementMode(SupplementMode.walking);

        OnTrackListener trackListener = new OnTrackListener() {

            @Override
            public void onDistanceCallback(DistanceResponse response) {
                Log.e("TraceDebug", "queryTraceDistance:" + response.status);
                Log.e("TraceDebug", "getDistance:" + response.getDistance());
                // Shows kilometres to two decimals, e.g. 1234.5 m becomes "1.23".
                tv_distance.setText(String.format("%.2f", response.getDistance() / 1000.0));
                distance = response.getDistance();
                // Clearing isEnd before saving keeps a later distance answer from saving the walk
                // again.
                if (isEnd) {
                    isEnd = false;
                    saveWalkingData();
                }
            }
        };
        mTraceClient.queryDistance(request, trackListener);
    }

    /**
     * Turns each track point into a LatLng in order and adds them as one 10 px orange polyline;
     * the returned overlay is not kept.
     */
    public void setPolyLine(List<TrackPoint> trackPoints) {
        // 画轨迹
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < trackPoints.size(); i++) {
            latLngs.add(new LatLng(trackPoints.get(i).getLocation().latitude, trackPoints.get(i).getLocation().longitude));
        }
        //设置折线的属性
        PolylineOptions mOverlayOptions = new PolylineOptions()
                .width(10)
                .color(0xFFFB6507)
                .points(latLngs);
        //在地图上画出折线
        Polyline mPolyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
    }

    /**
     * Inflates one marker view per recorded event, picks its icon by the type string and places it
     * at the event's stored position; a type outside the four keeps the layout's default image.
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
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            MarkerOptions option = new MarkerOptions()
                    .position(new LatLng(playRecords.get(i).getLat(), playRecords.get(i).getLng()))
                    .icon(bitmap);
            mBaiduMap.addOverlay(option);
        }
    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        iv_take.setOnClickListener(this);
        tv_give_up.setOnClickListener(this);
        tv_enter.setOnClickListener(this);
        ll_a.setOnClickListener(this);
        ll_b.setOnClickListener(this);
        ll_c.setOnClickListener(this);
        ll_d.setOnClickListener(this);
    }

    /**
     * Loads the current user's avatar, rounded, into a fresh marker layout for the end-of-track
     * marker.
     */
    private void initMarker() {
        view = LayoutInflater.from(context).inflate(R.layout.marker_view_layout, null);
        XImageUtil.displayRount((ImageView) view.findViewById(R.id.iv_photo), UserInfoDao.getUserInfo(context).getAvatar());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // iv_take swaps the main bar (ll1) for the record panel (ll2); give up and confirm
            // swap them back.
            case R.id.iv_take:
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_give_up:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                break;
            case R.id.tv_end:
                walkingEnd();
                break;
            case R.id.tv_enter:
                // Confirming with no type chosen only shows a toast and leaves the panel open.
                if ("".equals(recordType)) {
                    Toast.makeText(context, "请选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                records();
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                // Redraws at once so the new event marker appears without waiting for the
                // 20-second loop.
                queryTrace();
                break;
            // Each option sets the type string that records() and setEventPoint switch on, and
            // setTable highlights its tile; recordType is not reset after a confirm, so a second
            // confirm repeats the last type.
            case R.id.ll_a:
                recordType = "玩耍";
                setTable(0);
                break;
            case R.id.ll_b:
                recordType = "大便";
                setTable(1);
                break;
            case R.id.ll_c:
                recordType = "小便";
                setTable(2);
                break;
            case R.id.ll_d:
                recordType = "喝水";
                setTable(3);
                break;
        }

    }

    /**
     * 漫步结束
     */
    private void walkingEnd() {
        // Hiding these buttons stops further event records and a second end.
        iv_take.setVisibility(View.GONE);
        tv_end.setVisibility(View.GONE);
        // Stops the clock and the redraw loop; the trace service keeps running until onDestroy.
        handler.removeCallbacksAndMessages(null);

        tv_title.setText("漫步完成");
        // The walk is saved once the distance up to its end has come back.
        endTime = System.currentTimeMillis();
        isEnd = true;
        // The save happens in this query's callback, so the stored distance covers the walk up to
        // endTime.
        queryTraceDistance();
    }

    /**
     * 保存遛弯数据
     */
    private void saveWalkingData() {
        // The walked pets come from the walk tab under "petList"; the record keeps their names.
        List<PetBean> pets = (List<PetBean>) getIntent().getSerializableExtra("petList");
        List<String> petNames = new ArrayList<>();
        for (int i = 0; i < pets.size(); i++) {
            petNames.add(pets.get(i).getNickname());
        }
        WalkBean walkBean = new WalkBean();
        walkBean.setStartTime(startTime);
        walkBean.setEndTime(endTime);
        // Truncated to whole metres, e.g. 1234.9 becomes 1234.
        walkBean.setDistance((int) distance);
        // The place is the last fix, as "latitude,longitude".
        walkBean.setAddress(lat + "," + lng);
        walkBean.setPetList(petNames);
        walkBean.setPlayRecords(playRecords);
        SaveWalkingParams params = new SaveWalkingParams();
        // The whole walk goes as one JSON string in content, and petId is the first pet's id, so
        // the pet list must not be empty.
        params.setContent(new Gson().toJson(walkBean));
        params.setPetId(pets.get(0).getId());
        params.setUserId(UserInfoDao.getUserInfo(context).getId());
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().saveWalkingData(bearer, params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                // A saved walk opens the walk records, where it now shows first.
                if (response.code() == 200) {
                    startActivity(new Intent(context, MyRecordActivity.class));
                } else {
                    Toast.makeText(context, "保存失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resets all four tiles to the unselected shape, then marks the one at index 0 to 3 in the
     * order play, poop, pee, drink; any other index leaves none selected.
     */
    private void setTable(int index) {
        rlA.setBackgroundResource(R.drawable.shape_round_2);
        rlB.setBackgroundResource(R.drawable.shape_round_2);
        rlC.setBackgroundResource(R.drawable.shape_round_2);
        rlD.setBackgroundResource(R.drawable.shape_round_2);
        switch (index) {
            case 0:
                rlA.setBackgroundResource(R.drawable.shape_round_1);
                break;
            case 1:
                rlB.setBackgroundResource(R.drawable.shape_round_1);
                break;
            case 2:
                rlC.setBackgroundResource(R.drawable.shape_round_1);
                break;
            case 3:
                rlD.setBackgroundResource(R.drawable.shape_round_1);
                break;
        }
    }

    /**
     * Stores the event at the median of the recent fixes, not the latest single fix, computing the
     * median once for each axis read, then bumps the matching counter and rewrites all four count
     * labels.
     */
    private void records() {
        WalkBean.PlayRecordsBean bean = new WalkBean.PlayRecordsBean();
        // Needs at least one fix, since getLatLng calls get on the sorted copies and empty lists
        // throw IndexOutOfBoundsException.
        bean.setLat(getLatLng(latList, lngList).latitude);
        bean.setLng(getLatLng(latList, lngList).longitude);
        bean.setType(recordType);
        playRecords.add(bean);

        switch (recordType) {
            case "大便":
                poopCount++;
                break;
            case "小便":
                peeCount++;
                break;
            case "玩耍":
                playCount++;
                break;
            case "喝水":
                waterCount++;
                break;
        }

        // Labels follow tile order A play, B poop, C pee, D drink, matching setTable's indexes.
        tvA.setText(playCount + "次");
        tvB.setText(poopCount + "次");
        tvC.setText(peeCount + "次");
        tvD.setText(waterCount + "次");
    }


    /**
     * 计时
     */
    public String getTime(long time) {
        // Formats the elapsed ms as a UTC time of day, so 3,725,000 ms shows 01:02:05; after 24
        // hours the hour wraps back to 00.
        long count = System.currentTimeMillis() - time;
        // Zero or negative elapsed time returns an empty string.
        if (count > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return simpleDateFormat.format(count);
        } else {
            return "";
        }
    }

    /**
     * 定位当前点
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            latList.add(location.getLatitude());
            lngList.add(location.getLongitude());
            // The 12th entry drops the oldest from both lists together, so each holds at most 11
            // and the two stay paired by index.
            if (latList.size() > 11) {
                latList.remove(0);
                lngList.remove(0);
            }

            lat = location.getLatitude();
            lng = location.getLongitude();

            // Only the first fix centres the map at zoom 20, sets the location point and starts
            // the track loop after 5 s; later fixes only update the lists and lat/lng.
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(location.getLatitude(), location.getLongitude()))
                        .zoom(20f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                locData = new MyLocationData.Builder()
                        .direction(mCurrentDirection)                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();

                mBaiduMap.setMyLocationData(locData);
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Cleared by the first accepted fix, so the centring and the track loop start only once.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /**
     * Sorts a copy of each axis on its own and takes the middle element, the median of each axis
     * (index 5 with 11 entries). The live lists keep their time order for the trimming above.
     */
    private LatLng getLatLng(ArrayList<Double> latList, ArrayList<Double> lngList) {
        latList = new ArrayList<>(latList);
        lngList = new ArrayList<>(lngList);
        Collections.sort(latList);
        Collections.sort(lngList);
        // With an even count, e.g. 4 entries, size/2 is 2, which picks the upper of the two middle
        // values.
        return new LatLng(latList.get(latList.size() / 2), lngList.get(lngList.size() / 2));
    }
}
