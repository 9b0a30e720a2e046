/*
 * Shows orders in a three-page ViewPager (group orders, ongoing, finished) with three header tabs.
 * onCreate binds the views, registers click and page listeners, then builds the fragments in a
 * fixed order and opens the page held in type, which is 0 at that point. Header clicks and the
 * page-change callback both call setSwitchState, so the header colors follow the current page
 * however it changes. Header ids do not match page numbers: ll_pindan opens page 0, ll_tab_0 page
 * 1 and ll_tab_1 page 2.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyFragmentAdapter;
import com.lorvitec.chongjiapplication.fragments.MyOrderFinishFragment;
import com.lorvitec.chongjiapplication.fragments.MyOrderOngoingFragment;
import com.lorvitec.chongjiapplication.fragments.MyOrderPindanFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.ll_pindan)
    LinearLayout ll_pindan;
    @BindView(R.id.ll_tab_0)
    LinearLayout ll_tab_0;
    @BindView(R.id.ll_tab_1)
    LinearLayout ll_tab_1;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.vp_order)
    ViewPager vp_order;
    @BindView(R.id.tv_pindan)
    TextView tv_pindan;
    @BindView(R.id.tv_tab_0)
    TextView tv_tab_0;
    @BindView(R.id.tv_tab_1)
    TextView tv_tab_1;
    @BindView(R.id.v_pindan)
    View v_pindan;
    @BindView(R.id.v_tab_0)
    View v_tab_0;
    @BindView(R.id.v_tab_1)
    View v_tab_1;


    private Context context;
    /**
     * Insertion order sets the page indices that type, setSwitchState and the click handler rely
     * on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyOrderPindanFragment orderPindanFragment;
    private MyOrderOngoingFragment orderOngoingFragment;
    private MyOrderFinishFragment orderfinishFragment;
    /**
     * Only written by header clicks and read for the initial page; it is not updated when the page
     * changes another way.
     */
    private int type;//0拼单，1进行中，2已完成
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_layout);
        ButterKnife.bind(this);
        context = this;
        // Listeners go on before the adapter is set, so the page listener is already in place when
        // the first page is selected.
        initListener();
        initActivity();
    }

    private void initActivity() {
        orderPindanFragment = new MyOrderPindanFragment();
        orderOngoingFragment = new MyOrderOngoingFragment();
        orderfinishFragment = new MyOrderFinishFragment();
        fragments.add(orderPindanFragment);
        fragments.add(orderOngoingFragment);
        fragments.add(orderfinishFragment);
        FragmentManager fm = getSupportFragmentManager();
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(fm, fragments);
        vp_order.setAdapter(myFragmentAdapter);
        vp_order.setEnabled(false);
        // The header colors are applied here directly rather than left to the page listener.
        vp_order.setCurrentItem(type);
        setSwitchState(type);
    }

    private void initListener() {
        ll_tab_0.setOnClickListener(this);
        ll_tab_1.setOnClickListener(this);
        ll_pindan.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        vp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the headers in step when the page changes by swipe or by setCurrentItem.
                setSwitchState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Position 0 highlights the group-order header, 1 highlights tv_tab_0, and any other value,
     * including 2, highlights tv_tab_1.
     */
    private void setSwitchState(int position) {
        if (position == 0) {
            tv_pindan.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_0.setTextColor(getResources().getColor(R.color.colorTextGary));
            tv_tab_1.setTextColor(getResources().getColor(R.color.colorTextGary));
        } else if (position == 1) {
            tv_pindan.setTextColor(getResources().getColor(R.color.colorTextGary));
            tv_tab_0.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_tab_1.setTextColor(getResources().getColor(R.color.colorTextGary));
        } else {
            tv_pindan.setTextColor(getResources().getColor(R.color.colorTextGary));
            tv_tab_0.setTextColor(getResources().getColor(R.color.colorTextGary));
            tv_tab_1.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_pindan://拼单
                type = 0;
                // Clicking the header of the page already shown does nothing; otherwise the
                // headers are recolored here and again the same way by onPageSelected.
                if (vp_order.getCurrentItem() != 0) {
                    setSwitchState(type);
                    vp_order.setCurrentItem(0);
                }
                break;
            case R.id.ll_tab_0://进行中
                type = 1;
                if (vp_order.getCurrentItem() != 1) {
                    setSwitchState(type);
                    vp_order.setCurrentItem(1);
                }
                break;
            case R.id.ll_tab_1://已完成
                type = 2;
                if (vp_order.getCurrentItem() != 2) {
                    setSwitchState(type);
                    vp_order.setCurrentItem(2);
                }
                break;
        }
    }
}
