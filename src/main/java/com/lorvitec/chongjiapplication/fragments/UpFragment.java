/*
 * Shows a finished walk order on a Baidu map, with the order's summary fields, the processed route
 * and the pet's events. onCreateView copies the static order data held by
 * OrderDetailFinishActivity into the bound views and the request fields, builds the map, then
 * starts a location request. Each location fix centres the map and fires two trace-service queries
 * for the order's entity over its start to end window. The history reply draws the route, the
 * play-record markers and an avatar end marker; the distance reply overwrites tv_distance.
 * EventBus "up" and "down" messages switch between the content panel and the header view.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.trace.model.TransportMode;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.OrderDetailFinishActivity;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound views are filled by ButterKnife in onCreateView; the map and location client are built in
 * code and released in onDestroyView.
 */
public class UpFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Holds the pet avatar loaded in initData; it has no parent and is only rendered into a bitmap
     * for the route's end marker.
     */
    private View endMarkerView;
    //定位
    LocationClient mLocClient;
    /**
     * The same instance is registered in initLocation and unregistered in onDestroyView, so both
     * calls refer to one listener.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    private Context context;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private int mCurrentDirection = 0;
    private double lat;
    private double lng;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.v_head)
    View v_head;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.iv_mood)
    ImageView iv_mood;
    /**
     * Any message it receives calls initMap, which adds another MapView to rl_container and
     * replaces mMapView and mBaiduMap.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initMap();
        }
    };
    /**
     * ButterKnife.bind must run before initData, which writes the bound text and image views, and
     * context must be set before initData, initMap and initLocation use it. The location client
     * starts last because its callback uses the map and the request fields filled by the earlier
     * steps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_up_layout, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        context = getActivity();
        initData();
        initMap();
        initLocation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view registers and builds its map and location client again, so these end
        // with their view.
        EventBus.getDefault().unregister(this);
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mMapView.onDestroy();
    }

    /**
     * The MapView is created in code with its zoom and scale controls off, then stretched over
     * rl_container; mBaiduMap is the handle that every overlay and camera call below goes through.
     */
    private void initMap() {

        //地图初始化
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        mMapView = new MapView(context, options);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rl_container.addView(mMapView, params);
        mBaiduMap = mMapView.getMap();
    }
    /**
     * The bd09ll coordinate type matches the coordinates the Baidu map expects, and a scan span of
     * 0 asks for a single fix instead of periodic updates.
     */
    private void initLocation() {
        //定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(0);//扫描周期
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    /**
     * Kept so that setEventPoint can place one marker for each record after the route arrives.
     */
    private List<OrderDetailRespones.PlayRecordsBean> playRecords;
    /**
     * Epoch milliseconds parsed in initData; both trace requests divide them by 1000 because they
     * take seconds, so for example 1,500 ms is sent as 1.
     */
    private long startTime;
    private long endTime;
    /**
     * The order code, used as the entity name in both trace requests.
     */
    private String entityName;
    /**
     * Reads everything from OrderDetailFinishActivity's static fields, so that activity must have
     * filled them before this view is created. The times are parsed in the device's default time
     * zone; if either fails to parse, the stack trace is printed and the time keeps its earlier
     * value, which is 0 on a new fragment.
     */
    private void initData() {
        playRecords = OrderDetailFinishActivity.bean.getPlayRecords();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            startTime = sdf.parse(OrderDetailFinishActivity.bean.getStartTime()).getTime();
            endTime   = sdf.parse(OrderDetailFinishActivity.bean.getEndTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        entityName = OrderDetailFinishActivity.bean.getCode();
        tv_time.setText(String.valueOf(OrderDetailFinishActivity.time));
        tv_describe.setText(String.valueOf(OrderDetailFinishActivity.describe));
        // This is the distance from the activity; queryTraceDistance later replaces it with the
        // service's figure.
        tv_distance.setText(String.valueOf(OrderDetailFinishActivity.distance));
        //开心、一般、沮丧
        switch (OrderDetailFinishActivity.mood){
            case "开心":
                iv_mood.setImageResource(R.mipmap.ic_happy1);
                break;
            case "一般":
                iv_mood.setImageResource(R.mipmap.ic_commonly);
                break;
            case "沮丧":
                iv_mood.setImageResource(R.mipmap.ic_depressed);
                break;
        }

        // It is inflated once with a null parent, so it never becomes part of the screen and only
        // serves as bitmap content.
        endMarkerView = LayoutInflater.from(context).inflate(R.layout.marker_view_layout, null, false);
        ImageView photo = endMarkerView.findViewById(R.id.iv_photo);
        Log.e("liuyue","bean.getPets().get(0).getPet().getAvatar():"+OrderDetailFinishActivity.bean.getPets().get(0).getPet().getAvatar());
        // Only the first pet's avatar is used, so the pet list must hold at least one entry or
        // get(0) throws.
        XImageUtil.displayRount(photo,OrderDetailFinishActivity.bean.getPets().get(0).getPet().getAvatar());

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Camera first, then the location dot, then the two queries. queryTrace must run before
         * queryTraceDistance because it creates mTraceClient, which the distance query reuses.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 20 is a close street-level view around the fix, and animateMapStatus moves the
            // camera there smoothly.
            builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(20.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            locData = new MyLocationData.Builder()
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            queryTrace();
            queryTraceDistance();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void initListener() {
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Delivered on the main thread, so the visibility changes are safe to make here; any message
     * other than "up" or "down" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        String message = event.getMessage();
        switch (message){
            case "up":
                ll_content.setVisibility(View.VISIBLE);
                v_head.setVisibility(View.GONE);
                break;
            case "down":
                ll_content.setVisibility(View.GONE);
                v_head.setVisibility(View.VISIBLE);
                break;
        }
    }
    private LBSTraceClient mTraceClient;
    private OnTraceListener mTraceListener;
    private Trace mTrace;
    private Polyline mPolyline;
    /**
     * Each call makes a new LBSTraceClient from the application context and stores it in
     * mTraceClient. The request asks for the processed track of entityName between the order's
     * start and end seconds, denoised, thinned and snapped to roads for walking.
     */
    private void queryTrace() {
        Log.e("liuyue", "queryTrace");
        mTraceClient = new LBSTraceClient(context.getApplicationContext());

        // 请求标识
        int tag = 1;
        // 轨迹服务ID
        long serviceId = 207852;
        // Tag 1 marks this history request; the distance request uses tag 2.
        HistoryTrackRequest request = new HistoryTrackRequest(tag, serviceId, entityName);

        request.setStartTime(startTime/1000);// 设置开始时间
        request.setEndTime(endTime/1000);// 设置结束时间

        request.setProcessed(true); // 设置纠偏参数
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);
        processOption.setRadiusThreshold(100);
        processOption.setTransportMode(TransportMode.walking);
        request.setProcessOption(processOption);

        // 设置里程填充方式为walking（进行距离补充）
        request.setSupplementMode(SupplementMode.walking);

        OnTrackListener listener = new OnTrackListener() {

            // 历史轨迹回调
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                // Status 0 is success. The route is drawn only with two or more points, because a
                // polyline needs at least two.
                if (response.status == 0) {
                    if (response.trackPoints.size() > 1) {
                        // Clearing first keeps a second reply from stacking a duplicate route and
                        // markers on the map.
                        mBaiduMap.clear();

                        setPolyLine(response.trackPoints);
                        setEventPoint();

                        // endMarkerView is inflated once in initData, and the same view is turned into
                        // every end marker's icon.
                        BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromView(endMarkerView);
                        MarkerOptions endOption = new MarkerOptions()
                                .position(new LatLng(response.getEndPoint().getLocation().latitude,
                                        response.getEndPoint().getLocation().longitude))
                                .icon(endBitmap);
                        mBaiduMap.addOverlay(endOption);

                    }
                }
            }
        };
        mTraceClient.queryHistoryTrack(request, listener);
    }
    /**
     * Queries the same entity and time window as queryTrace, with denoising and road matching but
     * no thinning or radius threshold, through the mTraceClient created there.
     */
    private void queryTraceDistance() {

        DistanceRequest request = new DistanceRequest(2, 207852, entityName);

        request.setStartTime(startTime/1000);// 设置开始时间
        request.setEndTime(endTime/1000);// 设置结束时间

        request.setProcessed(true); // 设置纠偏参数
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedMapMatch(true);
        processOption.setTransportMode(TransportMode.walking);
        request.setProcessOption(processOption);

        // 设置里程填充方式为walking（进行距离补充）
        request.setSupplementMode(SupplementMode.walking);

        OnTrackListener listener = new OnTrackListener() {

            // 行驶里程回调
            @Override
            public void onDistanceCallback(DistanceResponse response) {
                Log.e("liuyue","queryTraceDistance:"+response.status);
                Log.e("liuyue","getDistance:"+response.getDistance());
                // The service gives metres, so 1234 becomes 1.234 and is shown as "1.23" km;
                // String.format uses the default locale, so the decimal separator can differ.
                tv_distance.setText(String.format("%.2f",response.getDistance()/1000.0));
            }
        };
        mTraceClient.queryDistance(request, listener);
    }
    /**
     * Converts each track point to a LatLng in the order given, then adds one 10-pixel-wide line
     * through them.
     */
    public void setPolyLine(List<TrackPoint> list){
        Polyline mPolyline;
        ArrayList<LatLng> points=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            LatLng latLng= new LatLng(list.get(i).getLocation().latitude, list.get(i).getLocation().longitude);
            points.add(latLng);
        }
        PolylineOptions ooPolyline = new PolylineOptions().width(10).color(0xFFFB6507).points(points);
        mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
    }
    /**
     * Each record gets its own freshly inflated view, so every marker bitmap carries its own icon.
     * A type outside the four listed keeps the layout's default image.
     */
    public void setEventPoint(){
        Log.e("zqy","size: "+playRecords.size());
        for(int i=0;i<playRecords.size();i++){
            View view_point = LayoutInflater.from(context).inflate(R.layout.marker_point_layout, null, false);
            ImageView photo = view_point.findViewById(R.id.iv_photo);
            switch (playRecords.get(i).getType()){
                case "大便":
                    photo.setImageResource(R.mipmap.ic_shit_round);
                    break;
                case "小便":
                    photo.setImageResource(R.mipmap.ic_urine_round);
                    break;
                case"喝水":
                    photo.setImageResource(R.mipmap.ic_water_round);
                    break;
                case"玩耍":
                    photo.setImageResource(R.mipmap.ic_tennis_round);
                    break;
            }
            BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromView(view_point);
            MarkerOptions endOption = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(playRecords.get(i).getLat()),Double.parseDouble(playRecords.get(i).getLng())))
                    .icon(endBitmap);
            mBaiduMap.addOverlay(endOption);
        }
    }
}
