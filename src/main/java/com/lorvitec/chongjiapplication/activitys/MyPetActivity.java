/*
 * Shows the logged-in user's pets in a list and refetches them from the server each time the
 * screen resumes. Tapping a pet opens an edit screen for it, and the add button opens an add
 * screen. The list field is shared between the network callback, which replaces its contents, and
 * the item-click handler, which reads the pet at the tapped position. Views are bound by
 * annotation, and clicks on back and add arrive through onViewClicked.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyPetListAdapter;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPetActivity extends BaseFragmentActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lv_main)
    ListView lv_main;
    private Intent intent;
    private Context context;
    /**
     * Backing data for the adapter; it is cleared and refilled in place on each successful fetch.
     */
    private ArrayList<PetBean> list=new ArrayList<>();
    private MyPetListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pet_layout);
        // Binding must follow setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);
        context=this;
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than only in onCreate picks up pets added or edited in the screens
        // this activity starts.
        getPetList();
    }

    private void initViews() {
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, EditPetActivity.class);
                // The position given by the ListView indexes the same list the adapter displays.
                // PetBean must be Serializable or Parcelable for this putExtra overload to apply.
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
            }
        });
    }


    /**
     * 获取宠物列表
     */
        private void getPetList() {
            // When no user is logged in, nothing is requested and the list keeps whatever it
            // showed before.
            if (!UserInfoDao.isLogin(context)) return;
            // The stored token is sent as a Bearer authorization value; for example, token abc
            // becomes "Bearer abc".
            String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
            HttpRequestUtil.getApiService().getPetList(bearer).enqueue(new Callback<PetListRespones>() {
                @Override
                public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                    Log.e("liuyue", response.toString());
                    // Only status 200 updates the list, and any other status is dropped silently.
                    // Transport errors reach onFailure instead.
                    if (response.code() == 200) {
                        list.clear();
                        list.addAll(response.body().getContent());
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("liuyue", "pet"+i+":   "+list.get(i).getId());
                        }
                        // A new adapter is created on each success and attached to the ListView,
                        // replacing the previous one.
                        adapter = new MyPetListAdapter(context, list);
                        lv_main.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<PetListRespones> call, Throwable t) {
                    Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            });

        }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the view binding; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                intent = new Intent(context, AddPetActivity.class);
                startActivity(intent);
                break;
        }
    }

}
