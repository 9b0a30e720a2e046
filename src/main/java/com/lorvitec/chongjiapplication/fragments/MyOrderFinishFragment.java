/*
 * Lists the signed-in user's orders from getOrderList, called with the arguments 2000, 0, 1 and
 * "desc". The ongoing list differs only in the fourth argument, which is 0 there. onCreateView
 * creates the adapter once over this fragment's list, and every fetch replaces that list's
 * contents in place and notifies the adapter. A fetch runs on each onResume, and also when the
 * fragment becomes visible while already resumed.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.OrderListAdapter;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;
import com.lorvitec.chongjiapplication.http.result.OrderRespones;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的已完成的订单
 */
public class MyOrderFinishFragment extends Fragment {
    @BindView(R.id.lv_pindan)
    ListView lv_pindan;

    private Context context;
    /**
     * This list object must never be replaced; the adapter holds this same instance, so updates
     * clear it and refill it.
     */
    private List<OrderDetailRespones> list = new ArrayList<>();
    private String authorization;
    private OrderListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order, container, false);
        //绑定
        ButterKnife.bind(this, root);
        context = getActivity();
        initeView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisibleToUser：fragment是否可见
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible as a tab also fetches once resumed (before that the view does not
        // exist yet, and onResume fetches), so one appearance can start two requests. Each
        // reply replaces the list rather than appending, so no duplicates build up.
        if (isVisibleToUser && isResumed()) {
            initData();
        }
    }

    private void initData() {
        // The bearer token is read again on every fetch, so a token changed since the last fetch
        // is used.
        authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getOrderList(authorization, 2000, 0, 1, "desc").enqueue(new Callback<OrderRespones>() {
            @Override
            public void onResponse(Call<OrderRespones> call, Response<OrderRespones> response) {
                Log.e("zqy", "code:" + response.code());
                // Only HTTP 200 updates the list; any other status is just logged and the old rows
                // stay.
                if (response.code() == 200) {
                    OrderRespones respones = response.body();
                    Log.e("zqy", "bean:" + respones.toString());
                    list.clear();
                    list.addAll(respones.getContent());
                    // Retrofit on Android runs enqueue callbacks on the main thread, so notifying
                    // the adapter directly is allowed.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<OrderRespones> call, Throwable t) {
                // On a network or parsing failure the list and adapter are left unchanged.
                Log.e("zqy", "Throwable:" + t.toString());
            }
        });
    }

    /**
     * Has to run before any fetch because the response callback uses adapter; onCreateView always
     * precedes onResume.
     */
    private void initeView() {
        adapter = new OrderListAdapter(context, list);
        lv_pindan.setAdapter(adapter);
    }
}
