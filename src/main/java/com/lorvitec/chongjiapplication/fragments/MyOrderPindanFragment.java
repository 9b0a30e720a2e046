/*
 * Shows the current user's group-order list in a ListView and offers a bottom share sheet.
 * onCreateView binds the views and attaches an adapter built over the list field. Each onResume
 * builds a bearer token from stored user info and fetches the list; a 200 response refills the
 * list and notifies the adapter. The fragment registers on the default EventBus when it becomes
 * visible and unregisters when hidden or destroyed. While registered, a message either triggers a
 * refetch or opens the share dialog, which is built on first use and reused afterwards.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyOrderPindanListAdapter;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.beans.ShareBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.MyOrderPindanListResult;
import com.lorvitec.chongjiapplication.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderPindanFragment extends Fragment {
    @BindView(R.id.lv_pindan)
    ListView lv_pindan;
    /**
     * Passed to the adapter at creation; initData refills this same instance in place rather than
     * reassigning the field.
     */
    private List<MyOrderPindanListResult> list=new ArrayList<>();
    private MyOrderPindanListAdapter adapter;
    private Context context;
    /**
     * Holds "Bearer " plus the stored bearer value; it is null until the first onResume and is
     * read by every initData request.
     */
    private String token;
    /**
     * Stays null until showDialog first needs it; after that the same dialog is shown again on
     * later requests.
     */
    private Dialog mShareDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_orderpindan,container,false);
        ButterKnife.bind(this,view);
        // The host activity serves as the context for the adapter and the share dialog.
        context=getActivity();
        initeView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so a bearer stored in the meantime is used; a stored value "abc"
        // gives the header "Bearer abc".
        String bearer = UserInfoDao.getUserInfo(context).getBearer();
        token = "Bearer "+ bearer;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registration follows visibility, so share or refresh events reach this page only while
        // it is the visible one.
        if(isVisibleToUser){
            // Before the first onResume there is no token or adapter yet; onResume fetches then.
            if(isResumed()){
                initData();
            }
            EventBus.getDefault().register(this);
        }else{
            EventBus.getDefault().unregister(this);
        }
    }

    private void initeView() {
        adapter=new MyOrderPindanListAdapter(context,list);
        lv_pindan.setAdapter(adapter);
    }

    /**
     * The request is asynchronous, and Retrofit on Android delivers the callback on the main
     * thread, so the adapter can be notified directly. A response other than 200 leaves the
     * current rows untouched, and a failure is only logged.
     */
    private void initData() {
        Call<List<MyOrderPindanListResult>> call=HttpRequestUtil.getApiService().getCurrentCrowOrderList(token);
        call.enqueue(new Callback<List<MyOrderPindanListResult>>() {
            @Override
            public void onResponse(Call<List<MyOrderPindanListResult>> call, Response<List<MyOrderPindanListResult>> response) {
                Log.e("dev","我的拼单列表code:    "+response.code());
                if(response.code()==200){
                    // Clearing before addAll makes a refetch replace the rows instead of appending
                    // duplicates of them.
                    list.clear();
                    List<MyOrderPindanListResult> listResult = response.body();
                    Log.e("dev","size:    "+listResult.size());
                    list.addAll(listResult);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MyOrderPindanListResult>> call, Throwable t) {
                Log.e("dev","我的拼单列表错误:  "+t.toString());
            }
        });
    }
    /**
     * MAIN thread mode keeps initData and the dialog code on the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        Log.e("dev","onMoonEvent");
        Log.e("dev",messageEvent+"");
        //我的订单全部，刷新数据
        if("我的订单".equals(messageEvent.getMessage())){
            initData();
        }
        if("分享".equals(messageEvent.getMessage())){
            showDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void showDialog() {
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }
    private void initShareDialog() {
        // The dialog_bottom_full style, together with BOTTOM gravity and the MATCH_PARENT width
        // set at the end, makes the dialog a full-width sheet pinned to the bottom of the screen.
        mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(context, R.layout.item_share, null);
        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_friends = view.findViewById(R.id.ll_wechat_friends);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share rows send an identical ShareBean and differ only in which ShareUtils
                // method receives it.
                ShareUtils.share2wx(new ShareBean("遛遛狗", "http://www.app.example/share.html"));
            }
        });
        ll_wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share2friend(new ShareBean("遛遛狗", "http://www.app.example/share.html"));
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check avoids dismissing a dialog that is already closed.
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });
        window.setContentView(view);
        // The window is sized only after its content view is set, so the width spans the screen
        // and the height wraps the sheet's content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
