/*
 * Shows a coupon list handed in by the caller and returns the choice as an index into that same
 * list. select puts the index under result code 1001 and finishes. The coupons themselves are
 * never sent back, so the caller must keep the list it passed in order to turn the index back into
 * a coupon.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.CouponListAdapter_0;
import com.lorvitec.chongjiapplication.http.result.CouponListResponse;

import java.util.ArrayList;

/**
 * 选择优惠券: shows the usable coupons it is given ("list", ArrayList of CouponListResponse). A tap
 * returns result code 1001 with "index" = the coupon's position in that list; "不使用优惠券"
 * returns index 2018. Back returns nothing, so the caller keeps its coupon.
 */
public class SelectCouponActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_no_coupon)
    TextView tv_no_coupon;
    @BindView(R.id.lv_coupon)
    ListView lv_coupon;
    private Context context;
    /**
     * Read once from the starting intent. Rows appear in this list's order, which is what makes a
     * tapped position a valid index for the caller.
     */
    private ArrayList<CouponListResponse> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon_layout);
        ButterKnife.bind(this);
        context = this;
        list = (ArrayList<CouponListResponse>) getIntent().getSerializableExtra("list");
        iv_back.setOnClickListener(this);
        tv_no_coupon.setOnClickListener(this);
        lv_coupon.setAdapter(new CouponListAdapter_0(context, list));
        lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row in the list as given; for example, a tap on the third row
                // returns index 2.
                select(position);
            }
        });
    }

    private void select(int index) {
        Intent data = new Intent();
        data.putExtra("index", index);
        // 1001 is the code the caller checks; back finishes without calling this, so no result is
        // set.
        setResult(1001, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_no_coupon:
                // The caller tells this value from a real position only by its value, so it is
                // unambiguous only while the list has fewer than 2019 coupons.
                select(2018);
                break;
        }
    }
}
