/*
 * Shows the logged-in user's pets in a list, lets the user toggle each one by tapping its row, and
 * sends the chosen pets to an appointment screen. Each onResume starts two independent requests:
 * one refills the pet list and rebuilds the adapter, and the other stores the order response in
 * bean and shows or hides a tips bar. The next button reads both pieces of state. If bean is
 * loaded with no orders, it collects the selected pets, limits them to three and passes them on.
 * Otherwise it offers to open the first order through jumpDetail, which picks a detail screen from
 * that order's status text.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.PetListAdapter;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.OrderRespones;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;
import com.lorvitec.chongjiapplication.views.MyDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalkDogActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.lv_main)
    ListView lv_main;
    @BindView(R.id.rl_tips)
    RelativeLayout rl_tips;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    private Context context;
    /**
     * Backing data shared by the adapter and the click handlers. The select flag on each PetBean
     * is the only record of a choice, so a refresh in onResume replaces it with whatever the new
     * response objects carry.
     */
    private ArrayList<PetBean> list = new ArrayList<>();
    private PetListAdapter adapter;
    private Intent intent;
    /**
     * Latest successful order response. It is null until the first one arrives, and a later failed
     * request leaves the previous value in place.
     */
    private OrderRespones bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_dog);
        ButterKnife.bind(this);
        context = this;
        // Only listeners are set up here. Loading is left to onResume so it reruns each time the
        // screen returns to the front, for example after adding a pet.
        initListener();
    }

    private void getPetList() {
        // Without a login there is no stored token, so the current list is left unchanged.
        if (!UserInfoDao.isLogin(context)) {
            return;
        }
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().getPetList(token).enqueue(new Callback<PetListRespones>() {
            @Override
            public void onResponse(Call<PetListRespones> call, Response<PetListRespones> response) {
                // Retrofit delivers this callback on the Android main thread, so the list and
                // views can be changed directly here.
                Log.e("devlog", response.toString());
                // Only status 200 refreshes the data; any other code keeps the old list and
                // adapter.
                if (response.code() == 200) {
                    list.clear();
                    list.addAll(response.body().getContent());
                    Log.e("devlog", "petListSize:" + list.size());
                    // A new adapter is created on every refresh. The row click handler notifies
                    // whichever adapter was assigned last.
                    adapter = new PetListAdapter(context, list);
                    lv_main.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<PetListRespones> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getPetList checks login itself. The order request is guarded here because
        // getUnfinishedOrder reads the user info without checking.
        getPetList();
        if (UserInfoDao.isLogin(context)) {
            getUnfinishedOrder();
        }
    }

    private void initListener() {
        tv_next.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_tips.setOnClickListener(this);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row flips its select flag, so tapping the same row twice leaves it
                // unselected; the adapter then redraws the row.
                if (list.get(position).isSelect()) {
                    list.get(position).setSelect(false);
                } else {
                    list.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_icon:
                if (!UserInfoDao.isLogin(context)) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(context, UserActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pet:
                if (UserInfoDao.isLogin(context)) {
                    intent = new Intent(context, MyPetActivity.class);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_next:
                if (UserInfoDao.isLogin(context)) {
                    // bean is set only by the order response fetched in onResume; until it has
                    // arrived there is nothing to check against. An empty content list means there
                    // is no unfinished order, so the user may pick pets. Otherwise a dialog offers
                    // to open that order instead.
                    if (bean == null) {
                        Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                    } else if (bean.getContent().size() == 0) {
                        // Gathers the flagged pets in list order.
                        ArrayList<PetBean> petList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                petList.add(list.get(i));
                            }
                        }
                        // A valid selection is one to three pets. With none, a prompt is shown.
                        // With four or more, a limit toast is shown and the method returns without
                        // navigating.
                        if (petList.size() > 0) {
                            if (petList.size() > 3) {
                                Toast.makeText(context, "一次最多只能选择3只宠物", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = new Intent(context, AppointmentActivity.class);
                            // The ArrayList goes through the Serializable overload of putExtra
                            // under the key petList.
                            intent.putExtra("petList", petList);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "请选择宠物", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The left button only closes the dialog; the right one opens the first
                        // order and then closes it.
                        final MyDialog mDialog = new MyDialog(context, R.layout.dialog_unfinished_layout, R.style.MyDialog_theme);
                        mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE, 0, true);
                        TextView tv_left = mDialog.getCustomView().findViewById(R.id.tv_left);
                        TextView tv_right = mDialog.getCustomView().findViewById(R.id.tv_right);
                        tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpDetail();
                                mDialog.dismiss();
                            }
                        });
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_add:
                // The limit is checked against the loaded list before the login check, so with 10
                // or more pets no screen opens, whether or not the user is logged in.
                if (list.size() >= 10) {
                    Toast.makeText(context, "您添加的宠物数量已经达到上限!请删除部分后再试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (UserInfoDao.isLogin(context)) {
                    intent = new Intent(context, AddPetActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_tips:
                jumpDetail();
                break;
        }
    }

    private void getUnfinishedOrder() {
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        // A second call is built here only to log its URL. The call that is enqueued below is a
        // separate one with the same arguments.
        Log.e("devlog", "url:" + HttpRequestUtil.getApiService().getOrderList(token, 200, 0, 0, "desc").request().url().toString());
        HttpRequestUtil.getApiService().getOrderList(token, 200, 0, 0, "desc").enqueue(new Callback<OrderRespones>() {
            @Override
            public void onResponse(Call<OrderRespones> call, Response<OrderRespones> response) {
                Log.e("devlog", "code:" + response.code());
                if (response.code() == 200) {
                    bean = response.body();
                    Log.e("devlog", "bean:" + bean.toString());
                    // Hides the tips bar when the order list is empty and shows a fixed message
                    // otherwise. tv_next and jumpDetail read this same list.
                    if (bean.getContent().size() == 0) {
                        rl_tips.setVisibility(View.GONE);
                    } else {
                        rl_tips.setVisibility(View.VISIBLE);
                        tv_tips.setText("您有一个未完成的订单");
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderRespones> call, Throwable t) {
                // A failure only logs. bean keeps its earlier value, so tv_next shows the network
                // toast only while no order response has ever succeeded.
                Log.e("devlog", "Throwable:" + t.getMessage());
            }
        });
    }

    // Opens the detail screen matching the status of the first order
    private void jumpDetail() {
        // The first switch maps the six known status strings to 0 through 5 and any other text to
        // -1. The second switch opens a screen only for 0 to 3: both 0 and 1 go to the waiting
        // screen, 2 to the in-service screen and 3 to the finish screen, while 4, 5 and -1 start
        // nothing.
        int status;
        // Reads only the first order, so bean must be set and must hold at least one order.
        switch (bean.getContent().get(0).getStatus()) {
            case "等待接单":
                status = 0;
                break;
            case "已接单":
                status = 1;
                break;
            case "服务中":
                status = 2;
                break;
            case "等待支付":
                status = 3;
                break;
            case "待评价":
                status = 4;
                break;
            case "已评价":
                status = 5;
                break;
            default:
                status = -1;
                break;
        }
        switch (status) {
            case 0:
            case 1: {
                Intent intent = new Intent(context, OrderDetailWaitingActivity.class);
                // The chosen screen receives the order id under the key id.
                intent.putExtra("id", bean.getContent().get(0).getId());
                context.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(context, OrderDetailInServiceActivity.class);
                intent.putExtra("id", bean.getContent().get(0).getId());
                context.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(context, OrderDetailFinishActivity.class);
                intent.putExtra("id", bean.getContent().get(0).getId());
                context.startActivity(intent);
                break;
            }
        }
    }
}
