/*
 * Builds a points-exchange order for one product. It shows the product from the intent and keeps a
 * quantity of at least 1 with a live total. On every resume it looks for the default address among
 * the user's addresses. Submitting sends the address id and the quantity for the product's id, and
 * only once a default address has been found. Address changes go through SelectAddressActivity,
 * which sets the server's default, so this screen picks them up from the reload in onResume rather
 * than from a returned result.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.params.IntegralExcangeParams;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.ProductsDetailsResult;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exchanges the product in extra "bean" for points: a quantity and the default address
 * (changed through SelectAddressActivity), then POST Integral/integralExchange/{id}.
 */
public class ShopDetailsExchangeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_address;
    private TextView tv_address;
    private TextView tv_contact;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_reduce;
    private TextView tv_count;
    private TextView tv_add;
    private TextView tv_total;
    private TextView tv_btn;
    private Context context;

    /**
     * Set from the intent and non-null past onCreate's check. Its id goes into the request path
     * and its price drives the total.
     */
    private ProductsDetailsResult bean;
    /** The default address (isDefault 1), null while there is none. */
    private AddressParams address;
    /**
     * Starts at 1. tv_reduce never takes it below 1, and tv_add has no upper limit.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details_exchange_layout);
        context = this;
        // ShopDetailsActivity passes null when its details had not loaded yet.
        bean = (ProductsDetailsResult) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            // Returning here skips every findViewById, so all view fields stay null. onResume's
            // bean check keeps getAddressList from touching them.
            finish();
            return;
        }
        iv_back = findViewById(R.id.iv_back);
        ll_address = findViewById(R.id.ll_address);
        tv_address = findViewById(R.id.tv_address);
        tv_contact = findViewById(R.id.tv_contact);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_reduce = findViewById(R.id.tv_reduce);
        tv_count = findViewById(R.id.tv_count);
        tv_add = findViewById(R.id.tv_add);
        tv_total = findViewById(R.id.tv_total);
        tv_btn = findViewById(R.id.tv_btn);
        iv_back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_btn.setOnClickListener(this);

        XImageUtil.display(iv_icon, bean.getProPhoto());
        tv_name.setText(bean.getProName());
        tv_price.setText(bean.getProPrice() + "积分");
        // Shows the initial count of 1 and its total before any click.
        setCount();
    }

    /**
     * The default address is read again on every resume, so a choice made in SelectAddressActivity shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bean != null) {
            getAddressList();
        }
    }

    private void setCount() {
        tv_count.setText(count + "");
        // Multiplication binds before string concatenation, so the total is count times unit
        // price. For example, 3 items at a whole-number price of 50 show 共需150积分.
        tv_total.setText("共需" + count * bean.getProPrice() + "积分");
    }

    private void getAddressList() {
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getAddressList(bearer).enqueue(new Callback<List<AddressParams>>() {
            @Override
            public void onResponse(Call<List<AddressParams>> call, Response<List<AddressParams>> response) {
                // On any other code, or on a failure, the previous address and its texts stay as
                // they were.
                if (response.code() == 200) {
                    // Reset before the scan, so an address that is no longer the server's default
                    // is not kept.
                    address = null;
                    // The loop doesn't stop at the first match, so if several items had isDefault
                    // 1, the last one in the response wins.
                    for (AddressParams item : response.body()) {
                        if (item.getIsDefault() == 1) {
                            address = item;
                        }
                    }
                    if (address != null) {
                        tv_address.setText(address.getCommunity() + " " + address.getAddress() + " " + address.getDetail());
                        tv_contact.setText(address.getContactName() + "  " + address.getContactPhone());
                    } else {
                        // With no default, the prompt replaces the old text, and tv_btn then
                        // refuses to submit.
                        tv_address.setText("请选择收货地址");
                        tv_contact.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AddressParams>> call, Throwable t) {
                Log.e("integral_log", t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_address:
                // Uses request code 3001, the one SelectAddressActivity expects from its callers.
                // Its result is not read here; the next onResume loads the new default.
                startActivityForResult(new Intent(context, SelectAddressActivity.class), 3001);
                break;
            case R.id.tv_reduce:
                if (count > 1) {
                    count--;
                    setCount();
                }
                break;
            case R.id.tv_add:
                count++;
                setCount();
                break;
            case R.id.tv_btn:
                // address stays null until a load returns a default, so a tap made before the
                // first reply arrives is refused.
                if (address == null) {
                    Toast.makeText(context, "请选择收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    exchange();
                }
                break;
        }
    }

    private void exchange() {
        IntegralExcangeParams params = new IntegralExcangeParams();
        // Only the address id and the quantity go into the params.
        params.setAddress(address.getId());
        params.setProAmount(count);
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        // The product id goes in the path, with the same bearer header as the address load.
        HttpRequestUtil.getApiService().integralExchange(bearer, bean.getId(), params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                Log.e("integral_log", "积分兑换:  " + response.toString());
                if (response.code() == 200) {
                    Toast.makeText(context, "兑换成功!", Toast.LENGTH_SHORT).show();
                    // The screen closes only on 200, so after any refusal it stays open for
                    // another try.
                    finish();
                } else if (response.code() == 400) {
                    Toast.makeText(context, "积分不足!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "兑换失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
