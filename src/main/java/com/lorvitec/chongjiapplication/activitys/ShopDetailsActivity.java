/*
 * Loads one product's details by the "id" extra and shows its photo, name, description, price and
 * sales count. The user can then open ShopDetailsExchangeActivity with the loaded result. onCreate
 * reads the id and starts the request, and the callback stores the body in bean. The tv_btn click
 * later passes bean on as the "bean" extra. bean is assigned only by a 200 response, so what the
 * click forwards depends on whether that response has arrived.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.ProductsDetailsResult;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ShopDetailsActivity extends BaseFragmentActivity {
    private View myView;
    private Context context;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    private int id;
    private ProductsDetailsResult bean;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_shop_details_layout, null);
        setContentView(myView);
        ButterKnife.bind(this);
        context = this;

        // A missing extra defaults to 0, which is still sent as the product id.
        id = getIntent().getIntExtra("id", 0);
        initData();
    }

    private void initData() {
        // The stored user's token is prefixed with "Bearer " for the request's Authorization
        // value.
        String authorization = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();

        HttpRequestUtil.getApiService().productsDetails(authorization, id).enqueue(new retrofit2.Callback<ProductsDetailsResult>() {
            @Override
            public void onResponse(Call<ProductsDetailsResult> call, Response<ProductsDetailsResult> response) {

                Log.e("jdoe", "商品详情:  " + response.toString());
                // Only a 200 response updates the views; the body is kept in bean for the exchange
                // button.
                if (response.code() == 200) {
                    bean = response.body();
                    XImageUtil.display(ivIcon, bean.getProPhoto());
                    tvName.setText(bean.getProName());
                    tvContent.setText(bean.getProDescribe());
                    // The button text embeds the price; for example, a price of 100 gives
                    // "确认100积分兑换".
                    tvBtn.setText("确认" + bean.getProPrice() + "积分兑换");
                    tvNum.setText("已售" + bean.getProSalesVolume() + "件");
                }


            }

            @Override
            public void onFailure(Call<ProductsDetailsResult> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                intent = new Intent(context,ShopDetailsExchangeActivity.class);
                // Passes the object stored in onResponse under the key "bean".
                intent.putExtra("bean",bean);
                startActivity(intent);
                break;
        }
    }
}
