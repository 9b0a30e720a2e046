/*
 * The screen collects the review in fields as the user taps. setStars keeps starLevel and the bone
 * icons in step. The photo picker hands its result to onActivityResult, which uploads each picked
 * file at once, and each successful upload appends its address to photos and reveals the next
 * photo slot. commit reads those fields once the text is not blank, sends them in one request, and
 * keeps the button locked until the server answers. The photo count drives three things: the
 * picker limit, the slot index and the hiding of the add button.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.CommentParams;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.UpLoadFileResult;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价: a review of a finished walk. Started by OrderListAdapter with the order id under "orderId"
 * and its walker under "serviceUserId". One to five stars (five at start), a text and up to three
 * photos, each uploaded as soon as it is picked; the review goes to order-comment and the screen
 * closes once it is saved.
 */
public class CommentActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Sizes photoViews and caps both the picker and the number of uploads that are kept.
     */
    private static final int MAX_PHOTOS = 3;

    private Context context;
    private int orderId;
    private int serviceUserId;
    /**
     * Current rating, 1 to 5. It starts at 5 to match the five lit bones drawn in onCreate.
     */
    private int starLevel = 5;
    /**
     * Addresses of the uploaded photos, in the order they were picked.
     */
    private List<String> photos = new ArrayList<>();

    private ImageView iv_back;
    private ImageView[] stars = new ImageView[5];
    private ImageView[] photoViews = new ImageView[MAX_PHOTOS];
    private ImageView iv_add;
    private EditText et_content;
    private TextView tv_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_layout);
        context = this;
        // Missing extras leave both ids at 0, and commit sends them unchanged.
        orderId = getIntent().getIntExtra("orderId", 0);
        serviceUserId = getIntent().getIntExtra("serviceUserId", 0);

        iv_back = findViewById(R.id.iv_back);
        stars[0] = findViewById(R.id.iv_star_1);
        stars[1] = findViewById(R.id.iv_star_2);
        stars[2] = findViewById(R.id.iv_star_3);
        stars[3] = findViewById(R.id.iv_star_4);
        stars[4] = findViewById(R.id.iv_star_5);
        photoViews[0] = findViewById(R.id.iv_photo_1);
        photoViews[1] = findViewById(R.id.iv_photo_2);
        photoViews[2] = findViewById(R.id.iv_photo_3);
        iv_add = findViewById(R.id.iv_add);
        et_content = findViewById(R.id.et_content);
        tv_commit = findViewById(R.id.tv_commit);

        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        for (ImageView star : stars) {
            star.setOnClickListener(this);
        }
        // Draws the initial five bones before any tap.
        setStars(starLevel);
    }

    /**
     * The first level stars show ic_bone1, the others the grey twin.
     */
    private void setStars(int level) {
        starLevel = level;
        for (int i = 0; i < stars.length; i++) {
            // For example, level 3 lights indices 0, 1 and 2 and greys 3 and 4. A tap on star n
            // (counting from 1) calls setStars(n) from onClick.
            stars[i].setImageResource(i < level ? R.mipmap.ic_bone1 : R.drawable.orders_bone_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_star_1:
                setStars(1);
                break;
            case R.id.iv_star_2:
                setStars(2);
                break;
            case R.id.iv_star_3:
                setStars(3);
                break;
            case R.id.iv_star_4:
                setStars(4);
                break;
            case R.id.iv_star_5:
                setStars(5);
                break;
            case R.id.iv_add:
                // photos.size() counts only uploads already stored, so this check does not see
                // files that are still uploading.
                if (photos.size() >= MAX_PHOTOS) {
                    Toast.makeText(context, "最多上传3张照片", Toast.LENGTH_SHORT).show();
                } else {
                    // The picker limit is three minus the uploads that have already succeeded; one
                    // stored photo allows two more. Uploads still in flight are not counted, and
                    // onResponse discards any that arrive once three are stored.
                    PictureSelector.create(CommentActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(MAX_PHOTOS - photos.size())
                            .minSelectNum(1)
                            .compress(true)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case R.id.tv_commit:
                // Only the text is required; the stars always hold 1 to 5 and photos are optional.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    Toast.makeText(context, "请输入评价内容", Toast.LENGTH_SHORT).show();
                } else {
                    commit();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // getCompressPath is filled because the picker was opened with compress(true).
                // Each file starts its own upload, and the uploads run in parallel.
                uploadPhoto(new File(selectList.get(i).getCompressPath()));
            }
        }
    }

    /**
     * POST file; the answer's url, prefixed with POHTO_URL, is kept and shown in the next free slot.
     */
    private void uploadPhoto(File file) {
        // The file goes as the multipart field "file" with a generic binary type. The server's
        // answer carries the stored path that gets prefixed on success.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The token is read from UserInfoDao for each request rather than kept in a field.
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().uploadFile(bearer, part).enqueue(new Callback<UpLoadFileResult>() {
            @Override
            public void onResponse(Call<UpLoadFileResult> call, Response<UpLoadFileResult> response) {
                Log.e("comment", "上传code:" + response.code());
                // A 200 that arrives when three photos are already stored is dropped without a
                // message. Only non-200 answers show the failure toast.
                if (response.code() == 200 && photos.size() < MAX_PHOTOS) {
                    String url = HttpRequestUtil.POHTO_URL + response.body().getUrl();
                    // The slot is chosen by answer order, not pick order. With two photos stored,
                    // the next successful answer fills photoViews[2] and then hides the add
                    // button.
                    ImageView photoView = photoViews[photos.size()];
                    photos.add(url);
                    photoView.setVisibility(View.VISIBLE);
                    XImageUtil.display(photoView, url);
                    if (photos.size() >= MAX_PHOTOS) {
                        iv_add.setVisibility(View.GONE);
                    }
                } else if (response.code() != 200) {
                    Toast.makeText(context, "图片上传失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpLoadFileResult> call, Throwable t) {
                // A failed upload leaves its slot free, so the user can pick again while fewer
                // than three are stored.
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 提交评价: POST order-comment. Only HTTP 200 closes the screen; the finished-orders list then
     * shows the order as reviewed when it reloads.
     */
    private void commit() {
        CommentParams params = new CommentParams();
        params.setOrderId(orderId);
        params.setServiceUserId(serviceUserId);
        params.setUserId(UserInfoDao.getUserInfo(context).getId());
        params.setContent(et_content.getText().toString().trim());
        // Photo addresses are joined with commas; two uploads give "u1,u2".
        params.setPhoto(TextUtils.join(",", photos));
        params.setStarLevel(starLevel);
        // Stops repeat taps from sending the review twice while the request is in flight.
        tv_commit.setClickable(false);
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().addComment(bearer, params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                // Re-enabled on every outcome so that a rejected review can be sent again.
                tv_commit.setClickable(true);
                if (response.code() == 200) {
                    Toast.makeText(context, "评价成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, "评价失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                tv_commit.setClickable(true);
                // A transport failure leaves all input in place, so a retry resends the same
                // review.
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
