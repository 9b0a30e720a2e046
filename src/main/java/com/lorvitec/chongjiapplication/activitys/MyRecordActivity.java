/*
 * Lists the logged-in user's walking records, loaded from the server each time the screen resumes,
 * with a back button that closes the screen. The adapter is created once in onCreate around a list
 * that the network callback clears and refills in place. The callback then tells the adapter to
 * redraw. Because onCreate runs before onResume, the adapter already exists when a response
 * arrives.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.RecordListAdapter;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.WalkingDetailRespones;
import com.lorvitec.chongjiapplication.http.result.WalkingListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRecordActivity extends BaseFragmentActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_main)
    ListView lv_main;
    private Context context;
    /**
     * Shared by reference with the adapter; it must be changed in place, not reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<WalkingDetailRespones> list=new ArrayList<>();
    private RecordListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record_layout);
        ButterKnife.bind(this);
        context = this;
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
    private void initData (){
        String bearer = "Bearer "+UserInfoDao.getUserInfo(context).getBearer();
        // The bearer token and the user id both come from the stored user info; the two numeric
        // arguments are passed unchanged on every call.
        HttpRequestUtil.getApiService().getWalkingList(bearer,UserInfoDao.getUserInfo(context).getId(),200,0).enqueue(new Callback<WalkingListResponse>() {
            @Override
            public void onResponse(Call<WalkingListResponse> call, Response<WalkingListResponse> response) {
                if (response.code()==200){
                list.clear();
                list.addAll(response.body().getContent());
                }else {
                    // A non-200 status skips the redraw below and leaves the list and its display
                    // untouched.
                    return;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<WalkingListResponse> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void initViews() {
        // The activity handles the back click itself through onClick rather than through
        // annotation-based binding.
        iv_back.setOnClickListener(this);
        adapter = new RecordListAdapter(context,list);
        lv_main.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
