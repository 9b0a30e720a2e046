/*
 * Shows a service person's profile header and the list of comments on them. onCreate inflates the
 * layout and binds the views. initView then reads the serialized "bean" extra to fill the header
 * and the five point images, and builds the adapter over the shared list. initData fetches the
 * comments with the bearer token and the bean's id, and its callback refills that same list in
 * place before notifying the adapter. initView must run before initData because it sets id,
 * authorization and adapter.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.ServerCommentAdapter;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.ServerCommentResult;
import com.lorvitec.chongjiapplication.http.result.WalkerDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 服务人员评价列表
 */
public class ServerCommentActivity extends BaseFragmentActivity {

    private Context context;
    private View myView;
    private String authorization;
    private int id;
    private String type;
    private ServerCommentAdapter adapter;
    /**
     * This list is shared with the adapter and is cleared and refilled in place, never replaced,
     * so the adapter always sees the current data.
     */
    private List<ServerCommentResult> list = new ArrayList<>();
    private WalkerDetailResponse bean;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_comment)
    ListView lv_comment;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_point_1)
    ImageView iv_point_1;
    @BindView(R.id.iv_point_2)
    ImageView iv_point_2;
    @BindView(R.id.iv_point_3)
    ImageView iv_point_3;
    @BindView(R.id.iv_point_4)
    ImageView iv_point_4;
    @BindView(R.id.iv_point_5)
    ImageView iv_point_5;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_server_comment_list_layout,null);
        setContentView(myView);
        // Binding must come after setContentView because ButterKnife looks the views up in the
        // window content; the @BindView fields are null before this call.
        ButterKnife.bind(this);
        context =this;

        initView();
        initData();

    }

    private void initView() {
        // The stored user's token is prefixed with "Bearer " to form the Authorization value sent
        // in initData.
        authorization = "Bearer "+ UserInfoDao.getUserInfo(context).getBearer();

        // The caller must put a WalkerDetailResponse under "bean"; its id selects whose comments
        // are fetched.
        bean = (WalkerDetailResponse) getIntent().getSerializableExtra("bean");
        id = bean.getId();

        authorization = "Bearer "+ UserInfoDao.getUserInfo(context).getBearer();

        adapter=new ServerCommentAdapter(context,list);
        lv_comment.setAdapter(adapter);

        displayRount(iv_icon, bean.getAvatar());
        tv_name.setText(String.valueOf(bean.getRealName()));
        tv_num.setText("服务"+String.valueOf(bean.getTimes())+"次");
        tv_grade.setText(bean.getGrade()+"分");

        // Sets the first grade point images to ic_bone1 and leaves the rest as laid out; for
        // example, grade 3 changes points 1 to 3 and leaves 4 and 5 alone. Any grade outside 1 to
        // 5, including 0, falls to default and changes only the first.
        int grade = bean.getGrade();
        switch (grade){
            case 1:
                iv_point_1.setImageResource(R.mipmap.ic_bone1);
                break;
            case 2:
                iv_point_1.setImageResource(R.mipmap.ic_bone1);
                iv_point_2.setImageResource(R.mipmap.ic_bone1);
                break;
            case 3:
                iv_point_1.setImageResource(R.mipmap.ic_bone1);
                iv_point_2.setImageResource(R.mipmap.ic_bone1);
                iv_point_3.setImageResource(R.mipmap.ic_bone1);
                break;
            case 4:
                iv_point_1.setImageResource(R.mipmap.ic_bone1);
                iv_point_2.setImageResource(R.mipmap.ic_bone1);
                iv_point_3.setImageResource(R.mipmap.ic_bone1);
                iv_point_4.setImageResource(R.mipmap.ic_bone1);
                break;
            case 5:
                iv_point_1.setImageResource(R.mipmap.ic_bone1);
                iv_point_2.setImageResource(R.mipmap.ic_bone1);
                iv_point_3.setImageResource(R.mipmap.ic_bone1);
                iv_point_4.setImageResource(R.mipmap.ic_bone1);
                iv_point_5.setImageResource(R.mipmap.ic_bone1);
                break;
            default:
                iv_point_1.setImageResource(R.mipmap.ic_bone1);
                break;
        }

    }

    /**
     * Loads the photo into the view through xUtils, scaled to fill and cropped, and shows
     * ic_head_portrait if loading fails.
     */
    public static void displayRount(ImageView iv_pic, String photo) {

        ImageOptions imageOptions=new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setRadius(4500)//ImageView圆角半径
                .setIgnoreGif(false)//gif
                .setCrop(true)
                .setFailureDrawableId(R.mipmap.ic_head_portrait)
                .build();
        x.image().bind(iv_pic,photo,imageOptions);
    }

    private void initData() {
        // The request is enqueued asynchronously; Retrofit on Android delivers callbacks on the
        // main thread, so the adapter can be notified directly inside them.
        HttpRequestUtil.getApiService().ServerComment(authorization,id).enqueue(new retrofit2.Callback<List<ServerCommentResult>>() {
            @Override
            public void onResponse(Call<List<ServerCommentResult>> call, Response<List<ServerCommentResult>> response) {
                Log.e("jdoe","服务人员主页:    "+response.code());

                // Only a 200 response replaces the list; any other code just logs and leaves the
                // current comments shown.
                if (response.code() == 200){
                    // Clearing before addAll makes the list match the response instead of growing
                    // with each reply.
                    list.clear();
                    list.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures leave the list unchanged and show a network error.
            @Override
            public void onFailure(Call<List<ServerCommentResult>> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The generated binding routes iv_back clicks here; the id check ensures that only that view
     * closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }
}
