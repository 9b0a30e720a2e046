/*
 * Shows a Baidu map with the user's own marker and one marker per group order, and lists the
 * user's pets above it. onCreateView builds the map (initMap), then starts location
 * (initLocation), whose last step, initMarker, schedules a first setEventPoint through the
 * handler. On resume, or when the page becomes visible while logged in, getPetList refreshes the
 * pet rows and pindanList refetches orders, which ends in setEventPoint redrawing every marker. A
 * marker click goes through MyListener to showPopupWindow, which reads the marker's Bundle and
 * runs a single shared countdown. The lat and lng fields, the two lists, mTimer and popupWindow
 * are shared by these paths.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.AddPetActivity;
import com.lorvitec.chongjiapplication.activitys.JoinPinDanActivity;
import com.lorvitec.chongjiapplication.activitys.PindanRuleActivity;
import com.lorvitec.chongjiapplication.activitys.SendPinDanActivity;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult.PetsBean;
import com.lorvitec.chongjiapplication.utils.BaiduMapUtils;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpellFragment extends Fragment {
    /**
     * Inflated once in initMarker; setEventPoint renders it to a bitmap on every redraw, so the
     * own marker shows whatever image iv_photo holds at that moment.
     */
    private View ownMarkerView;
    private Context context;
    private Intent intent;
    /**
     * A single instance, created in initMap, so that pindanList and setEventPoint detach and
     * attach the same listener object.
     */
    private MyListener listener;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Not reassigned in this class, so every MyLocationData built here has direction 0.
     */
    private int mCurrentDirection = 0;
    /**
     * latList and lngList are kept the same length by MyLocationListenner, which drops the oldest
     * entry from both once either would exceed 11 fixes.
     */
    private ArrayList<Double> latList = new ArrayList<>();
    private ArrayList<Double> lngList = new ArrayList<>();
    /**
     * lat and lng hold the latest fix from the anonymous listener in initLocation and stay 0.0
     * until the first fix arrives; the own marker and the camera move in setUserVisibleHint both
     * read them.
     */
    private double lat;
    private double lng;
    private List<PetBean> petList = new ArrayList<>();
    /**
     * Replaced as a whole by each successful order response, never merged.
     */
    private List<UserCrowdOrderListResult> pindanList = new ArrayList<>();
    /**
     * Created on the first popup and reused afterwards; only its content view changes per click.
     */
    private PopupWindow popupWindow;
    private CountDownTimer mTimer;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private MyLocationData locData;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    @BindView(R.id.iv_add_dog_0)
    ImageView iv_add_dog_0;
    @BindView(R.id.ll_0)
    LinearLayout ll_0;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.iv_1_one)
    ImageView iv_1_one;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.iv_2_one)
    ImageView iv_2_one;
    @BindView(R.id.iv_2_two)
    ImageView iv_2_two;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.iv_3_one)
    ImageView iv_3_one;
    @BindView(R.id.iv_3_two)
    ImageView iv_3_two;
    @BindView(R.id.iv_3_three)
    ImageView iv_3_three;
    @BindView(R.id.iv_add_dog)
    ImageView iv_add_dog;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.tv_pintuan)
    TextView tv_pintuan;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    LocationClient mLocClient;
    /**
     * Only the first fix moves the camera and sets the my-location data; MyLocationListenner
     * clears this flag on that fix.
     */
    boolean isFirstLoc = true;

    /**
     * When the page becomes visible while logged in, it reloads both lists and animates to the
     * last fix at zoom 18.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && UserInfoDao.isLogin(this.context)) {
            this.getPetList();
            this.pindanList();
            MapStatus.Builder builder = new MapStatus.Builder();
            // Before the first fix, lat and lng are still 0.0, so the camera targets latitude 0,
            // longitude 0.
            builder.target(new LatLng(this.lat, this.lng)).zoom(18.0F);
            this.mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * The countdown, the location client and the map view made with this view end with it.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        this.mLocClient.stop();
        this.mMapView.onDestroy();
    }

    /**
     * Runs on every resume; together with setUserVisibleHint the same pair of requests can go out
     * twice, and whichever response arrives last sets the list and markers.
     */
    public void onResume() {
        super.onResume();
        if (UserInfoDao.isLogin(this.context)) {
            this.getPetList();
            this.pindanList();
        }

    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * fragment. Its only message comes from initMarker, and handleMessage ignores the message's
     * what value.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Draws the user's own marker, now holding the avatar, together with the order
            // markers already loaded.
            SpellFragment.this.setEventPoint();
        }
    };

    /**
     * The order matters: ButterKnife must bind rl_container before initMap adds the MapView to it,
     * context must be set before MapView is built, and initMap must create mBaiduMap before
     * initLocation calls setMyLocationData on it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spell, container, false);
        ButterKnife.bind(this, v);
        this.context = this.getActivity();
        this.initMap();
        this.initLocation();
        return v;
    }

    private void pindanList() {
        // The marker click listener is detached while the list is refetched. setEventPoint
        // attaches it again once the new markers are added, so clicks only reach markers from a
        // completed load; a failed load attaches it again to the markers already shown.
        this.mBaiduMap.removeMarkerClickListener(this.listener);
        // Requests orders with the arguments 0 and 1000 and the logged-in user's id; the callback
        // runs on the main thread, where it may touch the map.
        HttpRequestUtil.getApiService().UserCrowdOrderList(0, 1000, UserInfoDao.getUserInfo(this.context).getId()).enqueue(new Callback<List<UserCrowdOrderListResult>>() {
            public void onResponse(Call<List<UserCrowdOrderListResult>> call, Response<List<UserCrowdOrderListResult>> response) {
                Log.e("SpellFragment", "拼单列表:  " + response.toString());
                // Any status other than 200 keeps the previous list and markers and only attaches
                // the click listener again.
                if (response.code() == 200) {
                    SpellFragment.this.pindanList = response.body();
                    Log.e("dev_a", "bean.size: " + SpellFragment.this.pindanList.size());
                    SpellFragment.this.setEventPoint();
                } else {
                    SpellFragment.this.mBaiduMap.setOnMarkerClickListener(SpellFragment.this.listener);
                }

            }

            public void onFailure(Call<List<UserCrowdOrderListResult>> call, Throwable t) {
                Log.e("dev_a", "错误:    " + t.toString());
                SpellFragment.this.mBaiduMap.setOnMarkerClickListener(SpellFragment.this.listener);
            }
        });
    }

    private void initMap() {
        this.listener = new MyListener();
        // The MapView is built in code rather than in the layout, so that zoom and scale controls
        // can be turned off through BaiduMapOptions before it is created; it then fills
        // rl_container.
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        this.mMapView = new MapView(this.context, options);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rl_container.addView(this.mMapView, params);
        this.mBaiduMap = this.mMapView.getMap();
        // hide the map's built-in zoom controls / logo child
        View child = this.mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            // INVISIBLE rather than GONE, so the child keeps its layout space.
            child.setVisibility(View.INVISIBLE);
        }

    }

    private void initMarker() {
        // Inflated with no parent because it is never attached to the hierarchy; it only serves as
        // the source for BitmapDescriptorFactory.fromView.
        this.ownMarkerView = LayoutInflater.from(this.context).inflate(R.layout.marker_spell_view_layout, null);
        ImageView iv_photo = this.ownMarkerView.findViewById(R.id.iv_photo);

        if (UserInfoDao.isLogin(this.context)) {
            // The pet endpoint takes the stored bearer value with a "Bearer " prefix as its token.
            String token = "Bearer " + UserInfoDao.getUserInfo(this.context).getBearer();
            HttpRequestUtil.getApiService().getPetList(token).enqueue(new Callback<PetListRespones>() {
                public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                    if (response.code() == 200) {
                        SpellFragment.this.petList = response.body().getContent();
                        Log.e("dev_a", "11111111111111111:" + SpellFragment.this.petList.size());
                        // Only the first pet's avatar is used for the user's own marker; with no
                        // pets the default head portrait stays.
                        if (SpellFragment.this.petList.size() > 0) {
                            displayRount(iv_photo, SpellFragment.this.petList.get(0).getAvatar());
                        }
                    }

                }

                public void onFailure(Call<PetListRespones> call, Throwable t) {
                    Toast.makeText(SpellFragment.this.context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            iv_photo.setImageResource(R.mipmap.ic_head_portrait);
        }

        // The 1000 ms delay is fixed and does not wait for the avatar request, so if the response
        // is slower the first own marker shows the image held before it. Later redraws from
        // pindanList pick up the loaded avatar.
        this.handler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * Two listeners share the client: myListener centres the map on the first fix, and the
     * anonymous one below records every fix into lat and lng.
     */
    private void initLocation() {
        this.mLocClient = new LocationClient(this.context);
        this.mLocClient.registerLocationListener(this.myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 1000 ms asks for a new fix about every second, so lat and lng keep moving
        // after the first fix.
        option.setScanSpan(1000);
        this.mLocClient.setLocOption(option);
        this.mLocClient.start();
        // Built from lat and lng while they are still 0.0, before any fix.
        this.locData = (new MyLocationData.Builder()).direction(this.mCurrentDirection).latitude(this.lat).longitude(this.lng).build();
        this.mBaiduMap.setMyLocationData(this.locData);
        this.mLocClient.registerLocationListener(new BDLocationListener() {
            public void onReceiveLocation(BDLocation bdLocation) {
                SpellFragment.this.lat = bdLocation.getLatitude();
                SpellFragment.this.lng = bdLocation.getLongitude();
            }

            public void onReceivePoi(BDLocation bdLocation) {
            }
        });
        // Stops the client started above, if it is running, and starts it again before requesting
        // a location and a notify location.
        if (this.mLocClient.isStarted()) {
            this.mLocClient.stop();
        }
        this.mLocClient.start();
        this.mLocClient.requestLocation();
        this.mLocClient.requestNotifyLocation();
        this.initMarker();
    }

    /**
     * The two add-pet icons share one branch; intent is overwritten on every click.
     */
    @OnClick({R.id.iv_add_dog_0, R.id.iv_add_dog, R.id.tv_pintuan, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pintuan:
                this.intent = new Intent(this.context, SendPinDanActivity.class);
                this.startActivity(this.intent);
                break;
            case R.id.tv_rule:
                this.intent = new Intent(this.context, PindanRuleActivity.class);
                this.startActivity(this.intent);
                break;
            case R.id.iv_add_dog:
            case R.id.iv_add_dog_0:
                this.intent = new Intent(this.context, AddPetActivity.class);
                this.startActivity(this.intent);
        }

    }

    /**
     * Shows one row by pet count: 0 shows ll_0; 1 and 2 show ll_1 or ll_2; 3 or more take the
     * default branch. For example, 5 pets show ll_3 with only the first three avatars. Every
     * branch except 0 also shows iv_add_dog.
     */
    private void getPetList() {
        // All rows start hidden so that the response shows exactly one of them,
        // and nothing stays visible if the request fails or the user is logged out.
        this.ll_0.setVisibility(View.GONE);
        this.ll_1.setVisibility(View.GONE);
        this.ll_2.setVisibility(View.GONE);
        this.ll_3.setVisibility(View.GONE);
        this.iv_add_dog.setVisibility(View.GONE);
        if (UserInfoDao.isLogin(this.context)) {
            String token = "Bearer " + UserInfoDao.getUserInfo(this.context).getBearer();
            HttpRequestUtil.getApiService().getPetList(token).enqueue(new Callback<PetListRespones>() {
                public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                    Log.e("dev_a", "宠物列表code:" + response.toString());
                    if (response.code() == 200) {
                        // Replaces the petList that initMarker may have set; both come from the
                        // same endpoint.
                        SpellFragment.this.petList = response.body().getContent();
                        Log.e("dev_a", "222222222222222222222222222222:" + SpellFragment.this.petList.size());
                        switch (SpellFragment.this.petList.size()) {
                            case 0:
                                SpellFragment.this.ll_0.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                SpellFragment.this.ll_1.setVisibility(View.VISIBLE);
                                SpellFragment.this.iv_add_dog.setVisibility(View.VISIBLE);
                                SpellFragment.displayRount(SpellFragment.this.iv_1_one, SpellFragment.this.petList.get(0).getAvatar());
                                break;
                            case 2:
                                SpellFragment.this.ll_2.setVisibility(View.VISIBLE);
                                SpellFragment.this.iv_add_dog.setVisibility(View.VISIBLE);
                                SpellFragment.displayRount(SpellFragment.this.iv_2_one, SpellFragment.this.petList.get(0).getAvatar());
                                SpellFragment.displayRount(SpellFragment.this.iv_2_two, SpellFragment.this.petList.get(1).getAvatar());
                                break;
                            default:
                                SpellFragment.this.ll_3.setVisibility(View.VISIBLE);
                                SpellFragment.this.iv_add_dog.setVisibility(View.VISIBLE);
                                SpellFragment.displayRount(SpellFragment.this.iv_3_one, SpellFragment.this.petList.get(0).getAvatar());
                                SpellFragment.displayRount(SpellFragment.this.iv_3_two, SpellFragment.this.petList.get(1).getAvatar());
                                SpellFragment.displayRount(SpellFragment.this.iv_3_three, SpellFragment.this.petList.get(2).getAvatar());
                        }
                    }

                }

                public void onFailure(Call<PetListRespones> call, Throwable t) {
                    Toast.makeText(SpellFragment.this.context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Builds each order marker from pindanList, so each order needs at least one entry in
     * getPets() and numeric lat and lng strings in its address, or get(0) or Double.parseDouble
     * throws.
     */
    public void setEventPoint() {
        Log.e("dev_a", "拼单spell_size: " + this.pindanList.size());
        // Every load replaces all markers: the map is cleared, the user's own marker is put back
        // at the latest fix, then one marker per open order is added.
        this.mBaiduMap.clear();
        this.mBaiduMap.addOverlay((new MarkerOptions()).position(new LatLng(this.lat, this.lng)).icon(BitmapDescriptorFactory.fromView(this.ownMarkerView)));

        for(int i = 0; i < this.pindanList.size(); ++i) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.marker_pindan_layout, null);
            ImageView iv_photo = view.findViewById(R.id.iv_photo);
            // Only the first pet of an order supplies the marker's avatar.
            displayRount(iv_photo, this.pindanList.get(i).getPets().get(0).getPet().getAvatar());
            // The Bundle becomes the marker's extraInfo, and showPopupWindow reads it back by
            // these exact keys, so keys added or renamed here must change there too.
            Bundle bundle = new Bundle();
            bundle.putInt("id", this.pindanList.get(i).getId());
            bundle.putInt("userId", this.pindanList.get(i).getUserId());
            bundle.putDouble("price", this.pindanList.get(i).getPetPrice());
            bundle.putInt("duration", this.pindanList.get(i).getDuration());
            bundle.putString("time", this.pindanList.get(i).getServiceTime());
            // Latitude and longitude are stored as the server's strings and parsed again in
            // showPopupWindow for the distance.
            bundle.putString("lat", this.pindanList.get(i).getAddress().getLat());
            bundle.putString("lng", this.pindanList.get(i).getAddress().getLng());
            // Remaining time is taken as closeTime minus the server's systemTime, so the device
            // clock plays no part; for example, a close time of 1,000,600,000 and a system time of
            // 1,000,000,000 give 600000 ms, a ten-minute countdown. The popup takes off the time
            // passed since this load, on the device's uptime clock.
            bundle.putLong("timer", this.pindanList.get(i).getCloseTime() - this.pindanList.get(i).getSystemTime());
            bundle.putLong("loadedAt", SystemClock.elapsedRealtime());
            // The pets list is stored by cast, so its runtime type must implement Serializable or
            // the cast throws.
            bundle.putSerializable("list", (Serializable)this.pindanList.get(i).getPets());
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            OverlayOptions options = (new MarkerOptions()).extraInfo(bundle).position(new LatLng(Double.parseDouble(this.pindanList.get(i).getAddress().getLat()), Double.parseDouble(this.pindanList.get(i).getAddress().getLng()))).icon(bitmap);
            this.mBaiduMap.addOverlay(options);
        }

        // Attaches again the listener that pindanList removed, so markers react to clicks only
        // after this redraw.
        this.mBaiduMap.setOnMarkerClickListener(this.listener);
    }

    /**
     * Loads url into imageView through xUtils with crop and a 2000 radius for rounded corners; a
     * failed load shows the default head portrait.
     */
    public static void displayRount(ImageView imageView, String url) {
        ImageOptions imageOptions = (new ImageOptions.Builder()).setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).setRadius(2000).setCrop(true).setFailureDrawableId(R.mipmap.ic_head_portrait).build();
        x.image().bind(imageView, url, imageOptions);
    }

    /**
     * Fills a full-screen popup from one marker's Bundle, starts its countdown, and wires tapping
     * the popup to close it and tapping the price to join the order.
     */
    private void showPopupWindow(final Bundle bundle) {
        View view_pop = View.inflate(this.context, R.layout.pindan_popupwindow_layout, null);
        ImageView iv_icon = view_pop.findViewById(R.id.iv_icon);
        ImageView iv_1 = view_pop.findViewById(R.id.iv_1);
        ImageView iv_2 = view_pop.findViewById(R.id.iv_2);
        ImageView iv_3 = view_pop.findViewById(R.id.iv_3);
        TextView tv_name = view_pop.findViewById(R.id.tv_name);
        TextView tv_kind = view_pop.findViewById(R.id.tv_kind);
        TextView tv_age = view_pop.findViewById(R.id.tv_age);
        TextView tv_price = view_pop.findViewById(R.id.tv_next);
        TextView tv_xll = view_pop.findViewById(R.id.tv_xll);
        TextView tv_bpq = view_pop.findViewById(R.id.tv_bpq);
        TextView tv_xsn = view_pop.findViewById(R.id.tv_xsn);
        TextView tv_djxns = view_pop.findViewById(R.id.tv_djxns);
        TextView tv_ct = view_pop.findViewById(R.id.tv_ct);
        TextView tv_mhl = view_pop.findViewById(R.id.tv_mhl);
        TextView tv_duration = view_pop.findViewById(R.id.tv_duration);
        TextView tv_time = view_pop.findViewById(R.id.tv_time);
        TextView tv_distance = view_pop.findViewById(R.id.tv_distance);
        TextView tv_timer = view_pop.findViewById(R.id.tv_timer);
        // At most one countdown exists. Both click handlers cancel it and set it to null; one left
        // running by a popup closed with the back key is cancelled here, so that every popup
        // starts a new one from its own bundle.
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        if (this.mTimer == null) {
            // The duration is the server's remaining time minus the time since the markers were
            // loaded. For example, a timer of 600000 ms and a popup opened 45000 ms after the load
            // give 555000 ms. A zero or negative result makes CountDownTimer call onFinish at
            // once.
            this.mTimer = new CountDownTimer(bundle.getLong("timer") - (SystemClock.elapsedRealtime() - bundle.getLong("loadedAt")), 1000L) {
                public void onTick(long millisUntilFinished) {
                    if (!SpellFragment.this.getActivity().isFinishing()) {
                        // Milliseconds are truncated to whole seconds; 555000 ms becomes 555,
                        // which formatTimeS shows as 09:15.
                        long showTime = millisUntilFinished / 1000L;
                        String time = SpellFragment.formatTimeS(showTime);
                        tv_timer.setText("剩余" + time);
                        Log.e("dev_b", "======remainTime=====" + time);
                    }
                }

                public void onFinish() {
                    // When time runs out, the orders are fetched again, so the markers are redrawn
                    // from the new list.
                    SpellFragment.this.pindanList();
                }
            };
            this.mTimer.start();
        }

        // The distance is measured from MainFragment's static lat and lng, not from this
        // fragment's fix. Dividing by 100, rounding and then dividing by 10 leaves one decimal: a
        // getDistance result of 1234 gives round(12.34) = 12, shown as 1.2.
        double distance = Math.round(BaiduMapUtils.getDistance(MainFragment.lat, MainFragment.lng, Double.parseDouble(bundle.getString("lat")), Double.parseDouble(bundle.getString("lng"))) / 100.0D);
        tv_distance.setText("距离你" + (distance / 10.0D) + "km");
        tv_duration.setText("遛狗时长: " + bundle.getInt("duration") + "分钟");

        try {
            // The service time string is parsed with the yyyy-MM-dd HH:mm:ss pattern in the
            // default time zone, then labelled by descriptiveData; on a parse failure tv_time
            // keeps its layout text.
            tv_time.setText("服务时间: " + descriptiveData(Long.parseLong(dateToStamp(bundle.getString("time")))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The popup's name, kind, age and tags all come from the first pet, so the list must hold
        // at least one pet.
        List<PetsBean> list = (List<PetsBean>) bundle.getSerializable("list");
        displayRount(iv_icon, list.get(0).getPet().getAvatar());
        tv_name.setText(list.get(0).getPet().getNickname());
        tv_kind.setText(list.get(0).getPet().getVarieties());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d = format.parse(list.get(0).getPet().getBirthday());
            // Age is the elapsed milliseconds divided into 365-day years and truncated, then shown
            // plus one; a pet born two and a half years ago shows 3. An unparsable birthday leaves
            // tv_age unchanged.
            long age = (System.currentTimeMillis() - d.getTime()) / 1000L / 60L / 60L / 24L / 365L;
            tv_age.setText((age + 1L) + "岁");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each tag is shown when its keyword appears anywhere in the disposition string, so
        // several tags can show at once. The popup view is inflated fresh for every click, so tags
        // from an earlier popup never carry over.
        if (list.get(0).getPet().getDisposition().contains("小萝莉")) {
            tv_xll.setVisibility(View.VISIBLE);
        }

        if (list.get(0).getPet().getDisposition().contains("暴脾气")) {
            tv_bpq.setVisibility(View.VISIBLE);
        }

        if (list.get(0).getPet().getDisposition().contains("小淑女")) {
            tv_xsn.setVisibility(View.VISIBLE);
        }

        if (list.get(0).getPet().getDisposition().contains("打架小能手")) {
            tv_djxns.setVisibility(View.VISIBLE);
        }

        if (list.get(0).getPet().getDisposition().contains("刺头")) {
            tv_ct.setVisibility(View.VISIBLE);
        }

        if (list.get(0).getPet().getDisposition().contains("闷葫芦")) {
            tv_mhl.setVisibility(View.VISIBLE);
        }

        // Up to three pet avatars are shown through XImageUtil.displayRount, not this class's
        // displayRount; a fourth pet or more still fills only three slots.
        switch (list.size()) {
            case 0:
                break;
            case 1:
                XImageUtil.displayRount(iv_1, list.get(0).getPet().getAvatar());
                break;
            case 2:
                XImageUtil.displayRount(iv_1, list.get(0).getPet().getAvatar());
                XImageUtil.displayRount(iv_2, list.get(1).getPet().getAvatar());
                break;
            default:
                XImageUtil.displayRount(iv_1, list.get(0).getPet().getAvatar());
                XImageUtil.displayRount(iv_2, list.get(1).getPet().getAvatar());
                XImageUtil.displayRount(iv_3, list.get(2).getPet().getAvatar());
        }

        tv_price.setText("限时" + bundle.getDouble("price") + "元");
        // Tapping anywhere on the popup content stops the countdown before closing, so a dismissed
        // popup leaves no timer ticking against its views.
        view_pop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SpellFragment.this.mTimer != null) {
                    SpellFragment.this.mTimer.cancel();
                    SpellFragment.this.mTimer = null;
                }

                SpellFragment.this.popupWindow.dismiss();
            }
        });
        tv_price.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The user's own order is refused by comparing the order's userId with the
                // logged-in id; any other order opens JoinPinDanActivity with the order id.
                if (bundle.getInt("userId") == UserInfoDao.getUserInfo(SpellFragment.this.context).getId()) {
                    Toast.makeText(SpellFragment.this.context, "不能参与自己的单!", Toast.LENGTH_SHORT).show();
                } else {
                    SpellFragment.this.intent = new Intent(SpellFragment.this.context, JoinPinDanActivity.class);
                    int id = bundle.getInt("id");
                    SpellFragment.this.intent.putExtra("id", id);
                    SpellFragment.this.context.startActivity(SpellFragment.this.intent);
                }

                if (SpellFragment.this.mTimer != null) {
                    SpellFragment.this.mTimer.cancel();
                    SpellFragment.this.mTimer = null;
                }

                SpellFragment.this.popupWindow.dismiss();
            }
        });
        view_pop.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade_in));
        // Focusable and outside-touchable let the back key or a touch outside the popup dismiss
        // it; these settings are applied once, when the window is first created.
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.getContext());
            this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setBackgroundDrawable(null);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
        }

        this.popupWindow.setContentView(view_pop);
        // With width and height at match parent, the popup covers the screen.
        this.popupWindow.showAtLocation(view_pop, Gravity.BOTTOM, 0, 0);
        this.popupWindow.update();
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into epoch milliseconds written as decimal text, using
     * the default time zone; any other format throws ParseException.
     */
    public static String dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    /**
     * Labels a timestamp relative to today. todayCalendar holds the given timestamp, not today.
     * Within the same year, a day-of-year difference of -1, 0 or 1 adds a tomorrow, today or
     * yesterday label to HH:mm: now on day 100 and the timestamp on day 101 give -1, so the output
     * is 明天 plus HH:mm. Other days in the same year use yyyy-MM-dd HH:mm.
     */
    public static String descriptiveData(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(timestamp);
        String data = null;
        String yearTimePattern = "HH:mm";
        // The years are compared first, so 31 December and 1 January fall into different years
        // and take the seconds pattern, not the yesterday or tomorrow label.
        if (nowCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            // day difference between now and the given time
            switch (nowCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar.DAY_OF_YEAR)) {
                case -1:
                    data = "明天";
                    break;
                case 0:
                    data = "今天";
                    break;
                case 1:
                    data = "昨天";
                    break;
                default:
                    yearTimePattern = "yyyy-MM-dd HH:mm";
            }
        } else {
            yearTimePattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(yearTimePattern, Locale.getDefault());
        String timeStr = sdf.format(todayCalendar.getTime());
        // data stays null unless a label was chosen, and TextUtils.isEmpty treats null as empty,
        // so only the formatted time is returned.
        return !TextUtils.isEmpty(data) ? data + " " + timeStr : timeStr;
    }

    /**
     * Formats a count of seconds as mm:ss, or HH:mm:ss from one hour up; 3725 gives 01:02:05 and
     * 555 gives 09:15. Hours of 100 or more print every digit.
     */
    public static String formatTimeS(long tms) {
        StringBuffer sb = new StringBuffer();
        if (tms >= 3600L) {
            sb.append((tms / 3600L < 10L ? "0" + (int) (tms / 3600L) : "" + (int) (tms / 3600L)) + ":");
            changeSeconds(tms, (int)(tms % 3600L / 60L), sb);
        } else {
            // Below 3600, tms % 3600 / 60 equals tms / 60, so both branches pass the whole
            // minutes.
            changeSeconds(tms, (int)(tms % 3600L / 60L), sb);
        }

        return sb.toString();
    }

    /**
     * Appends the minutes given in i, padded to two digits, and a colon; i is then reused for the
     * seconds, tms % 60, also padded.
     */
    private static void changeSeconds(long tms, int i, StringBuffer sb) {
        sb.append(i < 10 ? "0" + i + ":" : "" + i + ":");
        i = (int)(tms % 3600L % 60L);
        sb.append(i < 10 ? "0" + i : "" + i);
    }

    class MyListener implements BaiduMap.OnMarkerClickListener {
        /**
         * Every click starts a refetch, which detaches this listener until the redraw. Only order
         * markers carry a Bundle; the own marker has no extraInfo, so clicking it only triggers
         * the refetch.
         */
        public boolean onMarkerClick(Marker marker) {
            SpellFragment.this.pindanList();
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                SpellFragment.this.showPopupWindow(bundle);
            }

            return false;
        }
    }

    /**
     * Handles location fixes for the map itself: it keeps the rolling fix window and, on the first
     * fix only, moves the camera to it.
     */
    public class MyLocationListenner implements BDLocationListener {
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive as null, or before the MapView exists, are ignored.
            if (location != null && SpellFragment.this.mMapView != null) {
                SpellFragment.this.latList.add(location.getLatitude());
                SpellFragment.this.lngList.add(location.getLongitude());
                if (SpellFragment.this.latList.size() > 11) {
                    SpellFragment.this.latList.remove(0);
                    SpellFragment.this.lngList.remove(0);
                }

                // Later fixes do not update locData or the camera, so the my-location data stays
                // at the first fix.
                if (SpellFragment.this.isFirstLoc) {
                    SpellFragment.this.isFirstLoc = false;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(20.0F);
                    SpellFragment.this.mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    SpellFragment.this.locData = (new MyLocationData.Builder()).direction(SpellFragment.this.mCurrentDirection).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                    SpellFragment.this.mBaiduMap.setMyLocationData(SpellFragment.this.locData);
                }
            }

        }

        /**
         * Nearby-place callbacks are ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
