/*
 * Lets the user view the review state of their dog licence photo and submit a new one. On creation
 * it requests the licence detail. A 200 reply shows the stored image and status, and a 400 reply
 * shows the empty-state layout. Tapping the upload area opens a one-image gallery picker, and the
 * compressed file goes to the upload endpoint. The returned path becomes imgUrl, which upload()
 * posts with the user id before calling initData again to refresh the screen. All three requests
 * send a bearer token built from the stored user info.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.DogLicenseParams;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.DogLicenseDetailResult;
import com.lorvitec.chongjiapplication.http.result.UpLoadFileResult;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadDogLicenseActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Intent intent;
    private View myView;
    public static final int MASK_HINT_COLOR = 0x99000000;
    private Context context;

    //选择图片最大数
    private int maxSelectNum = 1;
    //已选择的图片
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Full image URL, set in the upload callback just before upload() reads it.
     */
    private String imgUrl;
    /**
     * Base name for the JPEG written by saveFile, which appends ".jpg".
     */
    private String fileName;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.rl_upload)
    RelativeLayout rl_upload;

    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.ll_a)
    LinearLayout ll_a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(R.layout.activity_upload_dog_license, null);
        setContentView(myView);
        // Binding must follow setContentView, because the generated binder searches the window
        // decor view for the annotated ids.
        ButterKnife.bind(this);
        context = this;
        // Listeners are attached before the detail request starts, so the upload area can be
        // tapped until a 200 reply disables it.
        initViews();

        initData();


    }

    private void initData() {
        // The same "Bearer " prefix plus stored token is rebuilt for each request.
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().DogLicenseDetail(bearer).enqueue(new Callback<DogLicenseDetailResult>() {
            @Override
            public void onResponse(Call<DogLicenseDetailResult> call, Response<DogLicenseDetailResult> response) {
                Log.e("zqy","狗证详情:  " + response.code());

                // A 200 reply means a licence image exists, so the upload area is locked and the
                // empty-state layout hidden before the status is shown. A 400 reply is treated as
                // no licence yet.
                if(response.code() == 200){
                    rl_upload.setClickable(false);
                    ll_a.setVisibility(View.GONE);
                    DogLicenseDetailResult body = response.body();

                    XImageUtil.displayRount(context, iv_icon, body.getImgurl(), 3);

                    // A status of 0 shows the pending label. A status of -1 shows the failure
                    // label and makes the upload area clickable again so the user can resubmit.
                    // Any other value hides the label and leaves uploading locked.
                    if(body.getCommitStatus() == 0){
                        tv_state.setText("审核中");
                        tv_state.setVisibility(View.VISIBLE);
                    }else if(body.getCommitStatus() == -1){
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("审核失败");
                        rl_upload.setClickable(true);
                    }else {
                        tv_state.setVisibility(View.GONE);
                    }

                }else if(response.code() == 400){

                    // Replies other than 200 and 400 leave the screen unchanged.
                    ll_a.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<DogLicenseDetailResult> call, Throwable t) {
                // A network failure only shows a toast; the layout stays as inflated.
                Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViews() {

        iv_back.setOnClickListener(this);
        rl_upload.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_upload:

                // The picker allows exactly one image (minimum 1, maxSelectNum 1) even in MULTIPLE
                // mode. Compression is on, so the result carries a compressed path. The choice
                // comes back through onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .compress(true)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK result code, and nothing is sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    // Replaces any earlier selection; only the first entry's compressed file is
                    // uploaded.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    Log.e("zqy", "上传图片");
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    String targetPath = selectList.get(0).getCompressPath();
                    File file = new File(targetPath);

                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file", file.getName(), requestBody);

                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // The file is sent as a form part named "file", typed
                    // application/octet-stream, under its own file name.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                    String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();


                    HttpRequestUtil.getApiService().uploadFile(bearer, part).enqueue(new Callback<UpLoadFileResult>() {
                        @Override
                        public void onResponse(Call<UpLoadFileResult> call, Response<UpLoadFileResult> response) {

                            Log.e("zqy","上传code:" + response.code());
                            // A non-200 upload reply is dropped without a message, and upload() is
                            // not called.
                            if(response.code() == 200){

                                // Plain string concatenation with no separator added, so the
                                // returned path must fit onto POHTO_URL as it is.
                                imgUrl = HttpRequestUtil.POHTO_URL + response.body().getUrl();

                                upload();

                            }

                        }

                        @Override
                        public void onFailure(Call<UpLoadFileResult> call, Throwable t) {
                            Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    });

                    break;

            }
        }

    }

    private void upload() {
        // The submission carries only the uploaded image URL and the current user's id.
        DogLicenseParams params = new DogLicenseParams();
        params.setImgurl(imgUrl);
        params.setUserId(UserInfoDao.getUserInfo(context).getId());

        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().DogLicense(bearer,params).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                Log.e("zqy","上传狗证code: " + response.code());

                // After a successful submit, the detail is fetched again so the screen shows the
                // new review state.
                if (response.code() == 200){
                    initData();
                }else {
                    Toast.makeText(context,"上传失败!",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
            }
        });

    }


    public File saveFile(Bitmap bm) throws IOException {
        // A fixed "Photo_Small" folder at the root of external storage.
        String savePath = Environment.getExternalStorageDirectory() + "/Photo_Small/";
        File filePic;
        File tempFile = new File(savePath);
        // mkdir creates only this last folder level.
        if (!tempFile.exists()) {
            // 目录不存在则自动创建目录
            tempFile.mkdir();
        }
        filePic = new File(savePath + fileName + ".jpg");

        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(filePic));

        // The stream is already open, so a null bitmap still leaves an empty .jpg file behind.
        // JPEG quality 100 means no extra lossy reduction.
        if (bm != null) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        }
        bos.flush();
        bos.close();
        return filePic;
    }

}
