/*
 * Lists the user's addresses from the server and lets the user make one the default, edit it,
 * delete it or add one. list is the one store shared by the callbacks, AddressAdapter and the row
 * taps. getAddressList replaces its contents and notifies the adapter. It runs on every resume,
 * after a failed default change, and after any server reply to a delete. A row tap calls
 * setDefault, which closes the screen on success. Edit and add open CreateAddressActivity, and the
 * list reloads when this screen resumes.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择地址: the user's addresses. The callers (request 3001) read only the server's default address
 * when they resume, so a tap on an address makes it the default on the server and closes this
 * screen. It never returns result code 3001, which would close the caller as well. Edit and add go
 * through CreateAddressActivity (edit with the address under "address"); delete removes it.
 */
public class SelectAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_address)
    ListView lv_address;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Context context;
    /**
     * Filled only by getAddressList; ListView positions index it directly, both in the adapter and
     * in the row tap.
     */
    private List<AddressParams> list = new ArrayList<>();
    /**
     * Created in onCreate before the first load, so every callback finds it set when it notifies.
     */
    private AddressAdapter adapter;
    /**
     * Shared by add and edit, but each click builds a new Intent before starting.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_layout);
        ButterKnife.bind(this);
        context = this;
        iv_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        adapter = new AddressAdapter();
        lv_address.setAdapter(adapter);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's own object is passed, so setDefault edits the entry held in
                // list.
                setDefault(list.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after an address was added or edited.
        getAddressList();
    }

    /**
     * Built fresh for each request from the stored user info.
     */
    private String getBearer() {
        return "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
    }

    private void getAddressList() {
        HttpRequestUtil.getApiService().getAddressList(getBearer()).enqueue(new Callback<List<AddressParams>>() {
            @Override
            public void onResponse(Call<List<AddressParams>> call, Response<List<AddressParams>> response) {
                // Only 200 replaces the rows; any other code keeps the old rows and shows the
                // network toast.
                if (response.code() == 200) {
                    list.clear();
                    list.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    // The empty label shows exactly when the server sent no addresses: an empty
                    // array gives size 0 and VISIBLE.
                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<AddressParams>> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 设为默认地址: the whole address goes back with isDefault 1.
    private void setDefault(AddressParams bean) {
        // The flag is set on the list's own object before sending, so the row already reads 1
        // while the request is in flight.
        bean.setIsDefault(1);
        HttpRequestUtil.getApiService().editAddress(getBearer(), bean, bean.getId()).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                if (response.code() == 200) {
                    finish();
                } else {
                    Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                    // Reloading replaces the locally flagged object with the server's rows.
                    getAddressList();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                getAddressList();
            }
        });
    }

    /**
     * Deletes by id. A reply with any status code reloads the list; a transport failure only shows
     * a toast.
     */
    private void deleteAddress(AddressParams bean) {
        HttpRequestUtil.getApiService().deleteAddress(getBearer(), bean.getId()).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                if (response.code() == 200) {
                    Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "删除失败!", Toast.LENGTH_SHORT).show();
                }
                // This runs for success and failure codes alike, so the rows are refreshed from
                // the server after every reply.
                getAddressList();
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // Started without a request code; a new address appears through the reload in
                // onResume.
                intent = new Intent(context, CreateAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the outer list directly, so getCount and getView follow it as soon as
     * notifyDataSetChanged is called.
     */
    private class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since rows are only addressed by index.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. Below, every text, the default marker and both
            // click listeners are set again, so nothing from the row it last showed stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_address_layout, null);
            }
            // bean is final so that the edit and delete listeners capture this row's address
            // rather than a position that may later point elsewhere.
            final AddressParams bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getContactName());
            ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getContactPhone());
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(
                    bean.getCommunity() + " " + bean.getAddress() + " " + bean.getDetail());
            // The default marker shows only when isDefault is 1; any other value hides it.
            convertView.findViewById(R.id.tv_default).setVisibility(bean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, CreateAddressActivity.class);
                    // The address object itself goes into the intent, so AddressParams must be a
                    // type putExtra accepts, Serializable or Parcelable.
                    intent.putExtra("address", bean);
                    startActivity(intent);
                }
            });
            convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(bean);
                }
            });
            return convertView;
        }
    }
}
