/*
 * Home screen that fills a banner carousel, two featured comments, the user's first pet, nearby
 * group orders and a countdown panel. Each of these comes from its own Retrofit call, and the
 * callback writes straight into the bound views. Loading runs in onResume and again whenever
 * setUserVisibleHint reports the page visible; onResume first refreshes the bearer header and user
 * id that several calls share. A location client started in onCreateView keeps the static lat and
 * lng current, and pindanList measures each order's distance from them. The countdown timer is
 * created at most once while it runs, and it is cancelled when the page is hidden or its view is
 * destroyed.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.AddPetActivity;
import com.lorvitec.chongjiapplication.activitys.CommentListActivity;
import com.lorvitec.chongjiapplication.activitys.JoinPinDanActivity;
import com.lorvitec.chongjiapplication.activitys.LoginActivity;
import com.lorvitec.chongjiapplication.activitys.PinDanListActivity;
import com.lorvitec.chongjiapplication.activitys.SendPinDanActivity;
import com.lorvitec.chongjiapplication.activitys.WalkDogActivity;
import com.lorvitec.chongjiapplication.adapters.CommentAdapter;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.BannerResult;
import com.lorvitec.chongjiapplication.http.result.GetEffictTimeResult;
import com.lorvitec.chongjiapplication.http.result.HotCommentListResult;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;
import com.lorvitec.chongjiapplication.utils.BaiduMapUtils;
import com.lorvitec.chongjiapplication.utils.XImageUtil;
import com.lorvitec.chongjiapplication.views.ExpandListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ButterKnife binds the view fields in onCreateView, so none of them may be used before that call.
 */
public class MainFragment extends Fragment {
    @BindView(R.id.cb_banner)
    ConvenientBanner cb_banner;
    @BindView(R.id.iv_pet)
    ImageView iv_pet;
    @BindView(R.id.tv_pet_name)
    TextView tv_pet_name;
    @BindView(R.id.tv_pet_walk)
    TextView tv_pet_walk;
    @BindView(R.id.tv_pet_age)
    TextView tv_pet_age;
    @BindView(R.id.tv_walk_dog)
    TextView tv_walk_dog;
    @BindView(R.id.lv_comment)
    ExpandListView lv_comment;
    @BindView(R.id.ll_nearby)
    LinearLayout ll_nearby;
    @BindView(R.id.tv_send_pindan)
    TextView tv_send_pindan;
    @BindView(R.id.rl_send_pindan)
    RelativeLayout rl_send_pindan;
    @BindView(R.id.rl_add_dog)
    RelativeLayout rl_add_dog;
    @BindView(R.id.rl_liugou)
    RelativeLayout rl_liugou;
    @BindView(R.id.ll_count_down)
    LinearLayout ll_count_down;
    @BindView(R.id.tv_miaosha_shi)
    TextView tv_miaosha_shi;
    @BindView(R.id.tv_miaosha_minter)
    TextView tv_miaosha_minter;
    @BindView(R.id.tv_miaosha_second)
    TextView tv_miaosha_second;
    @BindView(R.id.tv_all_pindan)
    TextView tvAllPindan;
    @BindView(R.id.tv_all_pinglun)
    TextView tvAllPinglun;
    @BindView(R.id.hlv_hot)
    HorizontalScrollView hlvHot;
    /**
     * Host activity, captured in onCreateView; the request callbacks, inflaters and intents all
     * use it.
     */
    private Context context;
    /**
     * Refreshes clear and refill this same object rather than replacing it.
     */
    private List<HotCommentListResult.DataBean> commentList= new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Image addresses for the carousel, rebuilt from each successful banner response.
     */
    private List<String> bannerList=new ArrayList<>();
    /**
     * Shared by the click handlers; each handler overwrites it before starting an activity.
     */
    private Intent intent;
    /**
     * Replaced wholesale by each order-list response. Row click handlers look up their order here
     * by index at click time, not at build time.
     */
    private List<UserCrowdOrderListResult> pindanList= new ArrayList<>();
    /**
     * Number of nearby rows added in the current rebuild of ll_nearby; it never goes past three.
     */
    private int viewNum=0;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Holds "Bearer " plus the stored token once onResume finds a saved user. It is empty before
     * that, and it keeps its last value if no user is found later.
     */
    private String authorization="";
    private MyLocationData locData;
    private int mCurrentDirection=0;
    /**
     * Static, so the listener's latest fix is seen by every instance; both stay 0.0 until the
     * first fix arrives.
     */
    public static double lng;
    public static double lat;
    /**
     * Zero until onResume reads a saved user; it is sent with the countdown and order-list
     * requests.
     */
    private int userId;
    /**
     * Last countdown response. countDowna reads its timeStamp, so countDown must have succeeded
     * before that runs.
     */
    private GetEffictTimeResult countDownBean;
    private UserInfoBean bean;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible, this reloads comments, banner, orders and the countdown; the pet card is
        // loaded only from onResume. When hidden, it cancels the timer and drops it, so the next
        // visible pass builds a fresh one from a new server time.
        if(isVisibleToUser){
            initData();
            pindanList();
            countDown();
        }else {
            if (mTimer!=null){
                mTimer.cancel();
                mTimer=null;
            }
        }
    }

    /**
     * Non-null while a countdown runs; countDown checks it so that a reload does not start a
     * second timer.
     */
    private CountDownTimer mTimer;


    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again on each resume, so a login made on another screen takes effect
        // here.
        if (UserInfoDao.getUserInfo(context)!=null){
            authorization="Bearer "+UserInfoDao.getUserInfo(context).getBearer();
            userId = UserInfoDao.getUserInfo(context).getId();
        }
        initData();
        pindanList();
        getPetList();
        countDown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before initView and before any callback touches a view.
        ButterKnife.bind(this, view);
        // Must be set before initLocation and initView, which both build objects from it.
        context = getActivity();
        initLocation();//开启定位
        initView();
        // Queues one more order-list load 4 seconds later. Loads from onResume can run while lat
        // and lng are still 0.0; this pass measures again after the location client has had time
        // to report.
        pindan();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown and the location client belong to this view, so they stop with it;
        // onResume and onCreateView start them again.
        if (mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
    }

    private void countDown() {
        // Asks whether the panel should show and how many milliseconds remain; the request carries
        // the shared header and user id.
        HttpRequestUtil.getApiService().getEffictTime(authorization,userId).enqueue(new Callback<GetEffictTimeResult>() {
            @Override
            public void onResponse(Call<GetEffictTimeResult> call, Response<GetEffictTimeResult> response) {
                Log.e("zqy","倒计时code:   "+response.code());
                if (response.code()==200){
                    countDownBean=response.body();
                    Log.e("zqy","getIsShow： "+countDownBean.toString());
                    // A getIsShow of 0 hides the panel; any other value shows it.
                    if (countDownBean.getIsShow()==0){
                        ll_count_down.setVisibility(View.GONE);
                    }else {
                        ll_count_down.setVisibility(View.VISIBLE);
                        // While a timer exists, a reload keeps it running and does not restart it
                        // from the new time stamp.
                        if (mTimer==null){
                            // Runs for getTimeStamp milliseconds and ticks once a second.
                            mTimer= new CountDownTimer(countDownBean.getTimeStamp(),1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (!getActivity().isFinishing()){
                                        // Whole seconds left. For example, 125000 ms gives 125,
                                        // which formats as "02:05".
                                        String remainTime = formatTimeS(millisUntilFinished / 1000);
                                        // Eight characters are read as "HH:MM:SS"; any other
                                        // length is read as "MM:SS", with the hour box set to
                                        // "00". For "02:05" the else branch sets "00", "02" and
                                        // "05".
                                        if (remainTime.length()==8){
                                            String hour=remainTime.substring(0,2);
                                            String minte=remainTime.substring(3,5);
                                            String second=remainTime.substring(6,8);
                                            tv_miaosha_shi.setText(hour);
                                            tv_miaosha_minter.setText(minte);
                                            tv_miaosha_second.setText(second);
                                            Log.e("zpan","======remainTime=====" + remainTime);
                                        }else {
                                            String minte=remainTime.substring(0,2);
                                            String second=remainTime.substring(3,5);
                                            tv_miaosha_shi.setText("00");
                                            tv_miaosha_minter.setText(minte);
                                            tv_miaosha_second.setText(second);
                                            Log.e("zpan","======remainTime=====" + remainTime);
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown ends, the panel hides and the order list
                                    // loads again.
                                    ll_count_down.setVisibility(View.GONE);
                                    pindanList();
                                }
                            };
                            mTimer.start();
                        }
                    }
                }else {
                    // Any non-200 status hides the panel; a network failure leaves it as it was.
                    ll_count_down.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetEffictTimeResult> call, Throwable t) {
            }
        });
    }
    private void initView() {
        lv_comment.setFocusable(false);
        // The adapter wraps commentList, which initData refills.
        commentAdapter = new CommentAdapter(context, commentList);
        lv_comment.setAdapter(commentAdapter);
    }

    private void getPetList() {
            // Logged out: the pet card is hidden and the add-pet panel shown, with no request
            // made.
            if (!UserInfoDao.isLogin(context)){
                rl_liugou.setVisibility(View.GONE);
                rl_add_dog.setVisibility(View.VISIBLE);
        }else{
                HttpRequestUtil.getApiService().getPetList(authorization).enqueue(new Callback<PetListRespones>() {
                    @Override
                    public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                        Log.e("zqy", "首页宠物列表" + response.toString());
                        if (response.code()==200){
                            // Only the first pet in the list is shown on the card.
                            List<PetBean> petList = response.body().getContent();
                            if (petList.size()==0){
                                rl_liugou.setVisibility(View.GONE);
                                rl_add_dog.setVisibility(View.VISIBLE);
                            }else {
                                rl_liugou.setVisibility(View.VISIBLE);
                                rl_add_dog.setVisibility(View.GONE);
                                XImageUtil.displayRount(iv_pet,petList.get(0).getAvatar());
                                tv_pet_name.setText(petList.get(0).getNickname());
                                double totalMile = petList.get(0).getTotalMilie();
                                // Divides by 1000 overall and keeps one decimal. For example,
                                // 12345 gives 123.45, which rounds to 123 and shows as 12.3 km.
                                double round = Math.round(totalMile / 100);
                                tv_pet_walk.setText("累计散步"+(round/10)+"km");
                                SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = myFmt.parse(petList.get(0).getBirthday());
                                    Date curDate = new Date(System.currentTimeMillis());
                                    // Whole days since the birthday, from the millisecond
                                    // difference.
                                    long diff =(curDate.getTime() - date.getTime()) / 1000 / 60 / 60 / 24;
                                    // Counts the current year, so 100 days gives 1 and 400 days
                                    // gives 2.
                                    long age=(diff/365)+1;
                                    tv_pet_age.setText(age+"岁");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }else {
                            // A non-200 status hides the add-pet panel and leaves the pet card as
                            // it was; a network failure shows that panel instead.
                            rl_add_dog.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PetListRespones> call, Throwable t) {
                        rl_add_dog.setVisibility(View.VISIBLE);
                    }
                });
        }
    }

    private void initData() {
        // Featured comments, requested with arguments 0 and 2 and with no authorization header.
        HttpRequestUtil.getApiService().hotCommetList(0, 2).enqueue(new Callback<HotCommentListResult>() {
            @Override
            public void onResponse(Call<HotCommentListResult> call, Response<HotCommentListResult> response) {
                Log.e("zqy", "精选评论code:  " + response.toString());
                if (response.code() == 200) {
                    // The list is refilled in place and the adapter notified, so the rows match
                    // the latest response.
                    commentList.clear();
                    List<HotCommentListResult.DataBean> data = response.body().getData();
                    commentList.addAll(data);
                    commentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotCommentListResult> call, Throwable t) {
                // On failure the list is emptied, so older comments do not stay on screen.
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
            }
        });
        HttpRequestUtil.getApiService().Banner().enqueue(new Callback<BannerResult>() {
            @Override
            public void onResponse(Call<BannerResult> call, Response<BannerResult> response) {
                Log.e("zqy", "轮播图code:   " + response.toString());
                if (response.code() == 200) {
                    bannerList.clear();
                    List<BannerResult.ContentBean> cloursalPiacings = response.body().getContent();
                    for (int i = 0; i < cloursalPiacings.size(); i++) {
                        // bannerList keeps the response order, so carousel position i matches
                        // cloursalPiacings entry i.
                        bannerList.add(cloursalPiacings.get(i).getActiveImg());
                        // The listener is set again on every pass, and the last one stays. A
                        // clicked type "1" opens the walking screen, type "2" posts a MessageEvent
                        // for its subscribers, and any other type does nothing.
                        cb_banner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                //点击轮播图跳转
                                if ("1".equals(cloursalPiacings.get(position).getType())) {
                                    Intent intent = new Intent(context, WalkDogActivity.class);
                                    context.startActivity(intent);
                                } else if ("2".equals(cloursalPiacings.get(position).getType())) {
                                    EventBus.getDefault().post(new MessageEvent("轮播图跳转"));
                                }
                            }
                        });
                    }
                    // Pages are rebuilt from bannerList after each successful response. The
                    // carousel turns every 5000 ms and can also be swiped by hand.
                    cb_banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, bannerList)
                            .setPointViewVisible(true)
                            .startTurning(5000)
                            .setPageIndicator(new int[]{R.mipmap.banner_1, R.mipmap.banner_0})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .setManualPageable(true);

                }
            }

            @Override
            public void onFailure(Call<BannerResult> call, Throwable t) {

            }
        });
    }

    /**
     * Carousel page holder. createView inflates the page and keeps it, and UpdateUI loads the
     * image address into that kept view, so createView must run first on each holder.
     */
    public class LocalImageHolderView implements Holder<String> {
        private View view;

        @Override
        public View createView(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.item_main_banner, null);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageView iv_banne = view.findViewById(R.id.iv_banner);
            // Stretches the image to fill, with no corner radius and cropping on.
            ImageOptions options1 = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .setRadius(0)
                    .setIgnoreGif(false)
                    .setCrop(true)
                    .build();
            x.image().bind(iv_banne, data, options1);
        }
    }

    private void pindan() {
        // A one-shot delay; the handler posts to the thread that calls pindan, which is the main
        // thread when called from onCreateView.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pindanList();
            }
        }, 4000);
    }

    private void pindanList() {
        // Requested with 0, 1000 and the current user id.
        HttpRequestUtil.getApiService().UserCrowdOrderList(0, 1000,userId).enqueue(new Callback<List<UserCrowdOrderListResult>>() {
            @Override
            public void onResponse(Call<List<UserCrowdOrderListResult>> call, Response<List<UserCrowdOrderListResult>> response) {
                Log.e("zqy", "拼单列表:  " + response.toString());
                if (response.code()==200){
                    // The old rows are cleared and the counter reset, so repeated loads do not
                    // stack rows.
                    ll_nearby.removeAllViews();
                    viewNum=0;
                    pindanList = response.body();
                    Log.e("zqy", "pindanList.size(): " + pindanList.size());
                    // Any orders hide the send panel, but a far order below can show it again.
                    if (pindanList.size()!=0){
                        rl_send_pindan.setVisibility(View.GONE);
                    }else {
                        rl_send_pindan.setVisibility(View.VISIBLE);
                    }
                    for (int  t= 0; t < pindanList.size(); t++) {
                        View view1 = LayoutInflater.from(context).inflate(R.layout.item_main_pindan, null);
                        TextView tv_name=view1.findViewById(R.id.tv_name);
                        TextView tv_distance=view1.findViewById(R.id.tv_distance);
                        ImageView iv_1=view1.findViewById(R.id.iv_1);
                        ImageView iv_2=view1.findViewById(R.id.iv_2);
                        ImageView iv_3=view1.findViewById(R.id.iv_3);
                        TextView tv_money=view1.findViewById(R.id.tv_money);
                        RelativeLayout rl_whole=view1.findViewById(R.id.rl_whole);
                        tv_name.setText(pindanList.get(t).getRealName()+"正在发起溜溜拼单");
                        tv_money.setText("限时"+pindanList.get(t).getPetPrice()+"元");
                        // Up to three pet avatars fill iv_1 to iv_3 in order. Any other pet count
                        // leaves all three image views as inflated.
                        if (pindanList.get(t).getPets().size()==1){
                            XImageUtil.displayRount(iv_1,pindanList.get(t).getPets().get(0).getPet().getAvatar());
                        }else  if (pindanList.get(t).getPets().size()==2){
                            XImageUtil.displayRount(iv_1,pindanList.get(t).getPets().get(0).getPet().getAvatar());
                            XImageUtil.displayRount(iv_2,pindanList.get(t).getPets().get(1).getPet().getAvatar());
                        }else if (pindanList.get(t).getPets().size()==3){
                            XImageUtil.displayRount(iv_1,pindanList.get(t).getPets().get(0).getPet().getAvatar());
                            XImageUtil.displayRount(iv_2,pindanList.get(t).getPets().get(1).getPet().getAvatar());
                            XImageUtil.displayRount(iv_3,pindanList.get(t).getPets().get(2).getPet().getAvatar());
                        }
                        // Distance from the last fix to the order's address, whose coordinates
                        // arrive as strings and are parsed here. Before the first fix the origin
                        // is 0.0, 0.0.
                        double distance = BaiduMapUtils.getDistance(lat,lng, Double.parseDouble(pindanList.get(t).getAddress().getLat()), Double.parseDouble(pindanList.get(t).getAddress().getLng()));
                        // Treated as metres: 3456 gives round(34.56) = 35, shown as 3.5 km.
                        double round = Math.round(distance / 100);
                        tv_distance.setText("距离你"+(round/10)+"km");
                        // Index copy for the click handler, which reads pindanList when clicked.
                        final int finalT = t;
                        rl_whole.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserInfoDao.isLogin(context)){
                                    // Compares the logged-in user's id with the order's creator;
                                    // the creator's own orders get a toast instead of the join
                                    // screen.
                                    if (UserInfoDao.getUserInfo(context).getId()==pindanList.get(finalT).getUserId()){
                                        Toast.makeText(context,"不能参与自己的单!",Toast.LENGTH_SHORT).show();
                                    }else {
                                        intent =new Intent(context,JoinPinDanActivity.class);
                                        // The order id is passed to JoinPinDanActivity as the
                                        // extra "id".
                                        intent.putExtra("id",pindanList.get(finalT).getId());
                                        context.startActivity(intent);
                                    }
                                }else {
                                    intent = new Intent(context,LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        // Under 2000 counts as nearby, and only nearby orders get a row, three at
                        // most. After three rows, the next nearby order ends the whole handler, so
                        // orders after it are not checked.
                        if (distance<2000){
                            if (viewNum==3){
                                return;
                            }
                            ll_nearby.addView(view1);
                            viewNum++;
                        }else {
                            // A far order shows the send panel even when nearby rows exist.
                            rl_send_pindan.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    // The send panel also shows for a non-200 status and on network failure.
                    rl_send_pindan.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<List<UserCrowdOrderListResult>> call, Throwable t) {
                Log.e("zqy", "错误:    "+t.toString());
                rl_send_pindan.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.tv_walk_dog, R.id.tv_send_pindan,R.id.rl_add_dog,R.id.tv_all_pindan,R.id.tv_all_pinglun})
    public void onViewClicked(View view) {
        // The walking and all-orders screens open directly. Comments, sending an order and adding
        // a pet need a login; without one, these open LoginActivity.
        switch (view.getId()) {
            case R.id.tv_walk_dog:
                intent = new Intent(context, WalkDogActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_all_pinglun:
                if (UserInfoDao.isLogin(context)){
                    intent =new Intent(context,CommentListActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_send_pindan:
                if (UserInfoDao.isLogin(context)){
                    intent =new Intent(context,SendPinDanActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_add_dog:
                if (UserInfoDao.isLogin(context)){
                    intent =new Intent(context,AddPetActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all_pindan:
                intent =new Intent(context,PinDanListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initLocation() {
        mLocClient = new LocationClient(context);
        // The listener is registered before start, so the first fix reaches it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for repeated fixes at a 10000 ms interval; each one updates lat and lng.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is skipped, and the previous lat and lng stay.
            if (location == null) {
                return;
            }
            // Written to the static fields that pindanList reads for distances.
            lat=location.getLatitude();
            lng=location.getLongitude();
            // locData gets accuracy, direction and position; mCurrentDirection is never changed in
            // this class, so direction is 0.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
        }
    }

/**
 * Each handled message calls countDowna and queues the next message one second later. Once
 * started, the loop repeats every second until its messages are removed.
 */
private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        countDowna();//倒计时
        sendEmptyMessageDelayed(0,1000);
    }
};
    private void countDowna() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String nowTime = formatter.format(curDate);//获取当前时间
        StringBuffer sb = new StringBuffer();
        String substring = nowTime.substring(0, 11);
        sb.append(substring);
        Log.d("ccc",substring);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour%2==0){
            int i=2;
            hour=hour+i;
            sb.append(hour);
            sb.append(":00:00");
        }else {
            int i=1;
            hour=hour+i;
            sb.append(hour);
            sb.append(":00:00");
        }
        String giftTime = sb.toString();
        //活动结束日期
        String endTime = giftTime;
        try {
            formatter.parse(endTime);  //结束日期
            formatter.parse(nowTime);  //开始日期
            // The shown figures come only from countDownBean's timeStamp, so a completed countDown
            // response is needed first.
            long timeStamp = countDownBean.getTimeStamp();
            // Splits the milliseconds: whole days are taken off first, then hours, minutes and
            // seconds come from the rest. For example, 5025400 gives 0 days, 1 hour, 23 minutes
            // and 45.4 seconds, which rounds to 45.
            long day0=timeStamp/(24 * 60 * 60 * 1000);
            long l1 = timeStamp - day0 * 24 * 60 * 60 * 1000;
            long hours = (l1)/(60 * 60 * 1000);
            long min = ((l1) - hours * 60 * 60 * 1000)/(60 * 1000);
            long second = Math.round((l1 - hours * 60 * 60 * 1000 - min * 60 * 1000)/1000f);
            // Hours always get a "0" prefix, while minutes and seconds get one only below 10. The
            // example shows "01", "23" and "45".
            tv_miaosha_shi.setText( "0"+hours);
            if (min>=10){
                tv_miaosha_minter.setText(min+"");
            }else {
                tv_miaosha_minter.setText( "0"+min);
            }
            if (second>=10){
                tv_miaosha_second.setText(second+"");
            }else {
                tv_miaosha_second.setText("0"+second);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "HH:MM:SS" when time is 3600 seconds or more, otherwise "MM:SS". For example, 3725
     * gives "01:02:05" and 125 gives "02:05". Hours of 100 or more give a string longer than 8
     * characters.
     */
    public static String formatTimeS(long time){
        // Built in one buffer; an hours field is added only from 3600 seconds up.
        StringBuffer stringBuffer = new StringBuffer();
        if(time>=3600){
            // Pads hours below 10 and adds a colon: 1 hour gives "01:" and 12 hours gives "12:".
            stringBuffer.append((int) (time /3600) < 10 ?"0" : "").append(((int)(time /3600)+":"));
            changeSeconds(time, ((int) (time %3600/60)),stringBuffer);
        }else{
            // Under an hour only minutes and seconds are written; here time % 3600 / 60 equals
            // time / 60.
            changeSeconds(time, ((int) (time %3600/60)),stringBuffer);
        }
    return stringBuffer.toString();
    }

    private static void changeSeconds(long time, int minite, StringBuffer stringBuffer) {
        // Pads minutes to two digits and adds a colon, then pads seconds, taken as time % 3600 %
        // 60. For 125 with minite 2, this appends "02:05".
        stringBuffer.append((minite < 10 ? "0"+(minite)+":" : ""+(minite)+":"))
                .append((((int) (time % 3600 % 60))) < 10 ? "0" + (((int) (time % 3600 % 60))) : "" + (((int) (time % 3600 % 60))));
    }

}
