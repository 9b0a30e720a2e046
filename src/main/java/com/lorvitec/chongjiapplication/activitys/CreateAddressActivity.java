/*
 * onCreate picks the mode from the "address" extra. Editing fills the form from that object.
 * Adding asks the server how many addresses exist and seeds latitude and longitude from
 * MainFragment's last position, or from one fresh location result when that position is still
 * zero. save validates the form in a fixed order, writes the values into either the edited object
 * or a new one, and sends a PUT or POST while the save button is locked. Only save reads the count
 * fetched at start, to decide isDefault.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.fragments.MainFragment;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新增地址 / 编辑地址. Without extras it adds an address (POST ship-address); the user's first
 * address is sent as the default, since the callers only use the default one. With an
 * AddressParams under "address" (from SelectAddressActivity) it edits that one
 * (PUT ship-address/{id}). Latitude and longitude start at the phone's position. A save closes
 * the screen with RESULT_OK; leaving without saving returns result code 2001, on which a caller
 * that has no address closes too instead of opening this screen again.
 */
public class CreateAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_community)
    EditText et_community;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_detail)
    EditText et_detail;
    @BindView(R.id.et_lat)
    EditText et_lat;
    @BindView(R.id.et_lng)
    EditText et_lng;
    @BindView(R.id.tv_save)
    TextView tv_save;
    private Context context;
    // the address being edited, or null when adding
    private AddressParams bean;
    // addresses the user has, -1 until known
    private int addressCount = -1;
    /**
     * Created only when no stored position exists; onDestroy stops it if it is still running.
     */
    private LocationClient mLocClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_address_layout);
        ButterKnife.bind(this);
        context = this;
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        bean = (AddressParams) getIntent().getSerializableExtra("address");
        if (bean != null) {
            tv_title.setText("编辑地址");
            et_name.setText(bean.getContactName());
            et_phone.setText(bean.getContactPhone());
            et_community.setText(bean.getCommunity());
            et_address.setText(bean.getAddress());
            et_detail.setText(bean.getDetail());
            et_lat.setText(bean.getLat());
            et_lng.setText(bean.getLng());
        } else {
            getAddressCount();
            // Either coordinate being non-zero counts as a known position; only 0,0 triggers a
            // location request.
            if (MainFragment.lat != 0 || MainFragment.lng != 0) {
                et_lat.setText(String.valueOf(MainFragment.lat));
                et_lng.setText(String.valueOf(MainFragment.lng));
            } else {
                initLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocClient is null in edit mode and when a stored position was used.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    // One fix of the phone's position fills latitude and longitude if they are still empty.
    private void initLocation() {
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                // A location result fills the fields only when both are still empty, so values the
                // user already typed are kept.
                if (TextUtils.isEmpty(et_lat.getText()) && TextUtils.isEmpty(et_lng.getText())) {
                    et_lat.setText(String.valueOf(location.getLatitude()));
                    et_lng.setText(String.valueOf(location.getLongitude()));
                }
                // Stopped after the first non-null result; a null result leaves the client running
                // for the next one.
                mLocClient.stop();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for Baidu's bd09ll latitude and longitude. A scan span of 0 requests a single
        // location rather than periodic updates.
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Builds the header from the stored login on each call.
     */
    private String getBearer() {
        return "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
    }

    private void getAddressCount() {
        HttpRequestUtil.getApiService().getAddressList(getBearer()).enqueue(new Callback<List<AddressParams>>() {
            @Override
            public void onResponse(Call<List<AddressParams>> call, Response<List<AddressParams>> response) {
                if (response.code() == 200) {
                    // Only a 200 answer sets the count; on failure it stays -1.
                    addressCount = response.body().size();
                }
            }

            @Override
            public void onFailure(Call<List<AddressParams>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity and
        // delivers whatever result is current.
        setResult(2001);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Gives the same result as the system back button, so both ways out look alike to
                // the caller.
                setResult(2001);
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String community = et_community.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String detail = et_detail.getText().toString().trim();
        String lat = et_lat.getText().toString().trim();
        String lng = et_lng.getText().toString().trim();
        // Checks stop at the first empty required field; detail may be left blank.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请输入联系人姓名!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入联系电话!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(community)) {
            Toast.makeText(context, "请输入小区名称!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(context, "请输入地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callers parse both with Double.parseDouble.
        try {
            // Only checks that both values parse, and empty fields fail the parse too. The trimmed
            // text, not the parsed number, is what gets sent.
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            Toast.makeText(context, "请输入正确的经纬度!", Toast.LENGTH_SHORT).show();
            return;
        }
        // When editing, the original object is updated in place, so its id and any field the form
        // does not show go back to the server unchanged.
        AddressParams params = bean != null ? bean : new AddressParams();
        params.setContactName(name);
        params.setContactPhone(phone);
        params.setCommunity(community);
        params.setAddress(address);
        params.setDetail(detail);
        params.setLat(lat);
        params.setLng(lng);
        Call<BaseRespones> call;
        if (bean != null) {
            // The id goes in the path of the PUT; the body carries the updated fields.
            call = HttpRequestUtil.getApiService().editAddress(getBearer(), params, bean.getId());
        } else {
            // 第一个地址设为默认地址
            params.setIsDefault(addressCount == 0 ? 1 : 0);
            call = HttpRequestUtil.getApiService().addAddress(getBearer(), params);
        }
        // Locked until the request answers, so repeat taps cannot send a second add.
        tv_save.setClickable(false);
        call.enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                // Unlocked on every outcome so that a failed save can be retried.
                tv_save.setClickable(true);
                if (response.code() == 200) {
                    Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();
                    // RESULT_OK marks a completed save; back and the arrow give 2001 instead.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(context, "保存失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                tv_save.setClickable(true);
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
