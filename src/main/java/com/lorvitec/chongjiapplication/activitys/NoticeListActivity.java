/*
 * Shows the current user's stored push messages in a list and opens a screen that matches the type
 * of each tapped message. onCreate sets the layout, binds the views, initialises the database and
 * then builds the list, so the DAO is ready before initView queries it. The list field is shared
 * by the adapter and the click handler, which lets a tapped position index straight into it.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.NoticeListAdapter;
import com.lorvitec.chongjiapplication.beans.PushMessageBean;
import com.lorvitec.chongjiapplication.dao.DataBaseDao;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;

import java.util.ArrayList;

public class NoticeListActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_main)
    ListView lv_main;
    private NoticeListAdapter adapter;
    private Context context;
    private ArrayList<PushMessageBean> list = new ArrayList<>();
    private View myView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_notice_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = this;
        DataBaseDao.initDatabase();
        initView();
    }


    private void initView(){
        // Newest messages first
        if (DataBaseDao.findPushMessageList(UserInfoDao.getUserInfo(context).getId())!=null&& !DataBaseDao.findPushMessageList(UserInfoDao.getUserInfo(context).getId()).isEmpty() ){
            // Copies from the last index down to 0, so a stored list [a, b, c] shows as c, b, a.
            // When the query returns null or an empty list, nothing is added and the adapter shows
            // an empty list.
            for (int i = DataBaseDao.findPushMessageList(UserInfoDao.getUserInfo(context).getId()).size()-1;i>=0;i--){
                list.add(DataBaseDao.findPushMessageList(UserInfoDao.getUserInfo(context).getId()).get(i));
            }
        }
        adapter =new NoticeListAdapter(context,list);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PushMessageBean bean = list.get(i);
                Intent intent = null;
                // Each recognised type literal picks a target. The two order types pass the
                // message's order id as "id" to the waiting or the finished order detail screen.
                // The coupon type opens the coupon list, and the web content type passes url and
                // title to WebViewActivity.
                switch (bean.getType()) {
                    case "接单成功":
                        intent = new Intent(context, OrderDetailWaitingActivity.class);
                        intent.putExtra("id", bean.getOrderId());
                        break;
                    case "遛狗结束":
                        intent = new Intent(context, OrderDetailFinishActivity.class);
                        intent.putExtra("id", bean.getOrderId());
                        break;
                    case "优惠券":
                        intent = new Intent(context, MyCouponActivity.class);
                        break;
                    case "H5内容":
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url",bean.getUrl());
                        intent.putExtra("title",bean.getTitle());
                        break;
                }
                // A type that matches no case leaves intent null, so the tap does nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
