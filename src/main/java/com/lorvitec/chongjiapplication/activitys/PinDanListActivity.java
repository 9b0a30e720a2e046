/*
 * Lists open group-walk orders near a stored position and reloads them when an event bus message
 * asks. onCreate binds the views, registers with EventBus, builds the adapter in initViews and
 * only then calls initData, so the reply finds the adapter in place. The list field is shared with
 * the adapter and refilled on every load. onDestroy unregisters from the bus and calls
 * cancelAllTimers on the adapter.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.PindanListAdapter;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.fragments.MainFragment;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附近拼单: the open group walks near the phone's position (MainFragment.lat/lng), nearest first
 * as the server sends them. A row's countdown ending posts MessageEvent("订单列表"), which
 * reloads the list.
 */
public class PinDanListActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_main)
    ListView lv_main;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Context context;
    /**
     * Never reassigned; initData clears it and adds the new rows before notifying the adapter.
     */
    private List<UserCrowdOrderListResult> list = new ArrayList<>();
    private PindanListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pindan_list_layout);
        ButterKnife.bind(this);
        context = this;
        // Paired with unregister in onDestroy; without that, the bus would keep delivering to, and
        // holding, the finished activity.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // adapter is never null here, because onCreate always runs initViews.
        adapter.cancelAllTimers();
    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        adapter = new PindanListAdapter(context, list);
        lv_main.setAdapter(adapter);
    }

    private void initData() {
        // Page 0 with size 1000. The coordinates are MainFragment's static lat and lng at call
        // time, turned into text with String.valueOf.
        HttpRequestUtil.getApiService().UserCrowdOrderList(0, 1000, String.valueOf(MainFragment.lat), String.valueOf(MainFragment.lng))
                .enqueue(new Callback<List<UserCrowdOrderListResult>>() {
                    @Override
                    public void onResponse(Call<List<UserCrowdOrderListResult>> call, Response<List<UserCrowdOrderListResult>> response) {
                        if (response.code() == 200) {
                            list.clear();
                            list.addAll(response.body());
                            adapter.notifyDataSetChanged();
                            // The empty label is shown only after a successful load with no rows.
                            // A failure keeps the previous rows and label state.
                            tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UserCrowdOrderListResult>> call, Throwable t) {
                        Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so initData and the adapter update can
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any other message text is ignored.
        if ("订单列表".equals(messageEvent.getMessage())) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener set.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
