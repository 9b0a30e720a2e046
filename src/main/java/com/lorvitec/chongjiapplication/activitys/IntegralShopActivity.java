/*
 * Shows the points-shop products in a grid and sends taps on to other screens. onCreate wires the
 * back arrow and the record link to onClick, builds an IntegralShopAdapter over the list field and
 * sets it on the grid. Only then does it call initData, which fetches the products with the stored
 * bearer token. The adapter and the item-click listener both read that same list, so a reload
 * refills it in place rather than replacing the object.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.IntegralShopAdapter;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.ProductsDetailsResult;
import com.lorvitec.chongjiapplication.http.result.ProductsListResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分商城: the products; a product opens ShopDetailsActivity ("id"), "兑换记录" opens OrderRecordActivity.
 */
public class IntegralShopActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_record;
    private GridView gv_main;
    private Context context;
    private IntegralShopAdapter adapter;
    /**
     * Cleared and refilled in place by initData and never reassigned; the item-click listener
     * indexes into it by grid position.
     */
    private ArrayList<ProductsDetailsResult> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shop_layout);
        context = this;
        iv_back = findViewById(R.id.iv_back);
        tv_record = findViewById(R.id.tv_record);
        gv_main = findViewById(R.id.gv_main);
        iv_back.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        adapter = new IntegralShopAdapter(context, list);
        gv_main.setAdapter(adapter);
        gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ShopDetailsActivity.class);
                // The tapped product's id goes under "id". The grid position is used directly as
                // an index into list.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        // Runs after the adapter is set, because the reply calls notifyDataSetChanged on it; until
        // the reply arrives the grid stays empty.
        initData();
    }

    private void initData() {
        // The stored token is prefixed with "Bearer " and passed as the first argument of
        // productsList.
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        // Page 0 with size 1000, so up to 1000 products arrive in one call and no further page is
        // ever requested.
        HttpRequestUtil.getApiService().productsList(bearer, 0, 1000).enqueue(new Callback<ProductsListResult>() {
            @Override
            public void onResponse(Call<ProductsListResult> call, Response<ProductsListResult> response) {
                Log.e("integral_log", "商品列表:  " + response.toString());
                // Only status 200 counts as success. Any other status shows the network toast and
                // leaves the grid as it was.
                if (response.code() == 200) {
                    // clear before addAll, so a repeated load replaces the rows instead of
                    // appending a second copy.
                    list.clear();
                    list.addAll(response.body().getContent());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductsListResult> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the record link have this listener set, so only these two ids
        // reach the switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_record:
                startActivity(new Intent(context, OrderRecordActivity.class));
                break;
        }
    }
}
