/*
 * Lists the logged-in user's pets, lets the user pick some by tapping rows, and opens the walking
 * screen with the picked pets, or opens the add-pet or login screen instead. The pet list is
 * fetched from the server both when the fragment is reported visible and in onResume. Each
 * successful fetch replaces the contents of list and installs a new adapter. list is the shared
 * state: the fetch fills it, row taps flip each pet's select flag, and the walk button reads those
 * flags.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.AddPetActivity;
import com.lorvitec.chongjiapplication.activitys.LoginActivity;
import com.lorvitec.chongjiapplication.activitys.WalkingActivity;
import com.lorvitec.chongjiapplication.adapters.PetListAdapter;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 遛狗界面
 */
public class WalkingFragment extends Fragment {

    @BindView(R.id.lv_main)
    ListView lv_main;
    private Context context;
    private View myView;
    /**
     * Kept as one instance for the fragment's life; fetches clear and refill it rather than
     * replacing it.
     */
    private ArrayList<PetBean> list = new ArrayList<>();
    /**
     * Stays null until the first successful fetch and is rebuilt on every later one.
     */
    private PetListAdapter adapter;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_walk)
    TextView tvWalk;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private Intent intent;


    /**
     * Refetches each time the fragment becomes visible to the user; together with onResume this
     * can send two requests for one appearance.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (UserInfoDao.isLogin(context)) {
                getPetList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoDao.isLogin(context)) {
            getPetList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        myView = inflater.inflate(R.layout.fragment_walking, container, false);

        // 绑定
        ButterKnife.bind(this, myView);

        // Assigned after binding, and used as the context for every login check, toast and intent
        // below.
        context = getActivity();

        initView();
        return myView;
    }


    /**
     * A tap flips the row's flag, so tapping a selected pet deselects it, and notifyDataSetChanged
     * redraws the rows to show the new state.
     */
    private void initView() {
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (list.get(i).isSelect()) {
                    list.get(i).setSelect(false);
                } else {
                    list.get(i).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Repeats the login check so that every caller is covered.
     */
    private void getPetList() {
        if (!UserInfoDao.isLogin(context)) {
            return;
        }
        // The token is sent as an Authorization-style value in the form "Bearer " followed by the
        // stored token.
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getPetList(bearer).enqueue(new Callback<PetListRespones>() {
            @Override
            public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                Log.e("petdev", response.toString());
                // Only an HTTP 200 replaces the list; any other code leaves the previous pets and
                // selections shown.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The old beans are removed and the response's beans take their place, so
                    // selections made on the old beans are not carried over.
                    list.clear();
                    list.addAll(response.body().getContent());
                    Log.e("petdev", "petListSize:" + list.size());
                    adapter = new PetListAdapter(context, list);
                    lv_main.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<PetListRespones> call, Throwable t) {
                // On a network failure the current list is left as it is and only a toast is
                // shown.
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.tv_add, R.id.tv_walk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add://添加宠物
                // The cap counts the pets from the last fetch: with 10 pets adding is refused, and
                // with 9 it is allowed.
                if (list.size() >= 10) {
                    Toast.makeText(context, "您添加的宠物数量已经达到上限!请删除部分后再试!", Toast.LENGTH_SHORT).show();
                } else {
                    if (UserInfoDao.isLogin(context)) {
                        intent = new Intent(context, AddPetActivity.class);
                        startActivity(intent);
                    } else {//登录
                        intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_walk://遛狗
                if (UserInfoDao.isLogin(context)) {
                    // Gathers the pets whose flag is set; for example, with 3 pets where the first
                    // and third are selected, petList holds those 2, in list order.
                    ArrayList<PetBean> petList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            petList.add(list.get(i));
                        }
                    }
                    if (petList.size() > 0) {
                        intent = new Intent(context, WalkingActivity.class);
                        // The selected pets travel to the walking screen as the "petList" extra.
                        intent.putExtra("petList", petList);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "请选择宠物", Toast.LENGTH_SHORT).show();
                    }

                } else {//登录
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

}
