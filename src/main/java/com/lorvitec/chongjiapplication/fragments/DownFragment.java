/*
 * Shows the lower half of an order-completion summary, filled from static fields of
 * OrderDetailFinishActivity: pictures, time, describe, distance and mood. onCreateView binds the
 * views, registers with EventBus and reads those fields once, so the activity must set them before
 * this view is created. Later changes to the fields are not shown. After that, only "up" and
 * "down" MessageEvents change the view, by hiding or showing the content block, and events reach
 * it only while it is registered.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.OrderDetailFinishActivity;
import com.lorvitec.chongjiapplication.adapters.PictureListAdapter;
import com.lorvitec.chongjiapplication.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单完成小结里的下
 */
public class DownFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.iv_mood)
    ImageView iv_mood;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;

    private Context context;
    private PictureListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_down_layout, container, false);
        //绑定
        ButterKnife.bind(this, root);
        EventBus.getDefault().register(this);
        context = getActivity();
        //设置监听
        initListener();
        //设置数据
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view registers again, so the old registration ends with its view.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The adapter is given the activity's shared static picture list itself rather than a copy
        // made here.
        adapter = new PictureListAdapter(context, OrderDetailFinishActivity.pictures);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(adapter);
        tv_time.setText(String.valueOf(OrderDetailFinishActivity.time));
        tv_describe.setText(String.valueOf(OrderDetailFinishActivity.describe));
        tv_distance.setText(String.valueOf(OrderDetailFinishActivity.distance));
        // Only the three listed mood strings change the icon; any other value keeps the layout's
        // image, and a null mood throws NullPointerException because a String switch calls
        // hashCode.
        switch (OrderDetailFinishActivity.mood) {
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
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisibleToUser：fragment是否可见
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * MAIN delivers the event on the UI thread, so the visibility change is allowed wherever it
     * was posted. Messages other than "up" and "down" are ignored, and a null message throws in
     * the String switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getMessage()) {
            case "up":
                ll_content.setVisibility(View.GONE);
                break;
            case "down":
                ll_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
