/*
 * Shows the user's ongoing orders from getOrderList, called with the arguments 2000, 0, 0 and
 * "desc", in a list view. The adapter wraps this fragment's list and is made once in onCreateView.
 * Each fetch clears and refills the list, then notifies the adapter. Fetches start from onResume,
 * and again when the fragment turns visible while resumed.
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
 * 我的进行中的订单
 */
public class MyOrderOngoingFragment extends Fragment {
    @BindView(R.id.lv_pindan)
    ListView lv_pindan;

    private Context context;
    /**
     * The adapter keeps this exact instance, so it is only ever refilled in place and never
     * reassigned.
     */
    private List<OrderDetailRespones> list = new ArrayList<>();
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
        // Becoming visible also fetches, once resumed (before that the view and context do not
        // exist yet, and onResume fetches). Replies replace the list wholesale, so overlapping
        // requests cannot add duplicate rows.
        if (isVisibleToUser && isResumed()) {
            initData();
        }
    }

    /**
     * Must run before initData's callback can fire; the view-creation step precedes onResume,
     * where the first fetch starts.
     */
    private void initeView() {
        adapter = new OrderListAdapter(context, list);
        lv_pindan.setAdapter(adapter);
    }

    private void initData() {
        // The token is built fresh for each request from the stored user info.
        String authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getOrderList(authorization, 2000, 0, 0, "desc").enqueue(new Callback<OrderRespones>() {
            @Override
            public void onResponse(Call<OrderRespones> call, Response<OrderRespones> response) {
                Log.e("zqy", "code:" + response.code());
                // Any status other than 200 is only logged, and the rows from the previous
                // successful fetch remain on screen.
                if (response.code() == 200) {
                    OrderRespones respones = response.body();
                    Log.e("zqy", "bean:" + respones.toString());
                    Log.e("zqy", "size:" + respones.getContent().size());
                    list.clear();
                    list.addAll(respones.getContent());
                    // Retrofit delivers this callback on the main thread, so the ListView may be
                    // refreshed here.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<OrderRespones> call, Throwable t) {
                // A failed call logs the error and leaves the displayed list as it was.
                Log.e("zqy", "Throwable:" + t.toString());
            }
        });
    }
}
