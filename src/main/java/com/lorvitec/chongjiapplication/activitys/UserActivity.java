/*
 * Lets the signed-in user view and edit their profile, then sends the changes to the server.
 * initData fills the form from UserInfoDao. The picker rows write their choices straight into the
 * form's text views, which act as the shared state until save. The avatar is picked with
 * PictureSelector, comes back through onActivityResult, and is uploaded; the returned URL goes
 * onto the bean field. Save copies the remaining filled-in fields into that same bean and posts it
 * with modifyUserInfo. On a 200 response the returned record is stored locally and the screen
 * closes.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.UpLoadFileResult;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Set to this activity in onCreate. It is the Context for UserInfoDao reads and toasts,
     * including inside the network callbacks.
     */
    private Context context;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.rl_user)
    RelativeLayout rl_user;
    @BindView(R.id.rl_upload)
    RelativeLayout rl_upload;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Request body for the save, created empty in onCreate. Only the fields the user actually
     * filled in, the uploaded avatar and the stored userId are ever set on it.
     */
    private UserInfoBean bean;

    // 性别
    private PopupWindow sexPopupWindow;
    // 地址
    private PopupWindow addrPopupWindow;

    /**
     * With minSelectNum(1) in onClick, this upper bound makes the picker return exactly one image.
     */
    private int maxSelectNum = 1;
    /**
     * Replaced by each picker result; only element 0 is read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Last region chosen in the city picker, fed back into CityConfig so the wheels reopen on it.
     * Each is null before the first pick and an empty string when that level was missing.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    /**
     * Written only by mdateListener.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * 点确定，时间进行显示
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
            // DatePicker months are zero-based, hence mMonth + 1. For example, year 2000, month 0,
            // day 5 gives "2000-1-5", without the zero padding of the yyyy-MM-dd text
            // showTimePicker writes.
            String date = new StringBuffer()
                    .append(mYear)
                    .append("-")
                    .append(mMonth + 1)
                    .append("-")
                    .append(mDay)
                    .append("")
                    .toString();
            tv_birthday.setText(date);
        }
    };

    /**
     * Base name saveFile gives its .jpg output.
     */
    private String fileName;

    /**
     * Kept as the anchor view for the gender popup's showAtLocation.
     */
    private View myView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = LayoutInflater.from(this).inflate(
                R.layout.activity_user_info_layout, null);
        setContentView(myView);
        // Must follow setContentView so the @BindView lookups find the inflated views; initViews
        // and initData both read these fields.
        ButterKnife.bind(this);
        context = this;
        bean = new UserInfoBean();
        initViews();
        initData();
    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        rl_user.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rl_upload.setOnClickListener(this);
    }

    private void initData() {
        Log.e("zqy", "phone: " + UserInfoDao.getUserInfo(context).getPhone());
        // initData calls UserInfoDao.getUserInfo afresh for each read rather than keeping one
        // result. A null phone shows the unbound placeholder, while an empty string falls through
        // to the masking branch.
        if (UserInfoDao.getUserInfo(context).getPhone() == null) {
            tv_phone.setText("未绑定");
        } else {
            // Masks the middle digits, so 13812345678 shows as 138****5678. A phone shorter than
            // 11 characters throws StringIndexOutOfBoundsException here.
            tv_phone.setText(UserInfoDao.getUserInfo(context).getPhone()
                    .substring(0, 3)
                    + "****"
                    + UserInfoDao.getUserInfo(context).getPhone()
                    .substring(7, 11));
        }

        if(!TextUtils.isEmpty(UserInfoDao.getUserInfo(context).getAvatar())) {
            XImageUtil.displayRount(iv_user, UserInfoDao.getUserInfo(context).getAvatar());
        }

        if(!TextUtils.isEmpty(UserInfoDao.getUserInfo(context).getNickname())) {
            et_name.setText(UserInfoDao.getUserInfo(context).getNickname());
        }

        if(!TextUtils.isEmpty(UserInfoDao.getUserInfo(context).getGender())) {
            tv_sex.setText(UserInfoDao.getUserInfo(context).getGender());
            // Switching to the dark text colour marks the field as filled; the layout's colour
            // stays when nothing is stored.
            tv_sex.setTextColor(getResources().getColor(R.color.colorTextBlack));
        }

        if(!TextUtils.isEmpty(UserInfoDao.getUserInfo(context).getBirthday())) {
            // Save appends a midnight suffix, and stripping it here restores the yyyy-MM-dd form
            // text, e.g. "2000-01-05 00:00:00" shows as "2000-01-05".
            tv_birthday.setText(UserInfoDao.getUserInfo(context).getBirthday().replaceAll(" 00:00:00", ""));
            tv_birthday.setTextColor(getResources().getColor(R.color.colorTextBlack));
        }

        if(!TextUtils.isEmpty(UserInfoDao.getUserInfo(context).getLocation())) {
            tv_address.setText(UserInfoDao.getUserInfo(context).getLocation());
            tv_address.setTextColor(getResources().getColor(R.color.colorTextBlack));
        }
    }

    @Override
    public void onClick(View v) {
        // Each picker row first hides the soft keyboard that et_name may have opened.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_user:
                hideInput();
                // 选择图片
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .compress(true)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_upload:
                // 狗证上传
                startActivity(new Intent(context, UploadDogLicenseActivity.class));
                break;
            case R.id.rl_sex:
                hideInput();
                showSexPopupWindow();
                break;
            case R.id.rl_birthday:
                hideInput();
                // 生日选择
                showTimePicker();
                break;
            case R.id.rl_address:
                hideInput();
                // 城市选择器
                showCityPicker();
                break;
            case R.id.tv_save:
                // 保存
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    bean.setNickname(et_name.getText().toString());
                }
                if(!"请选择".equals(tv_sex.getText().toString())) {
                    bean.setGender(tv_sex.getText().toString());
                }

                if(!"请选择".equals(tv_address.getText().toString())) {
                    bean.setLocation(tv_address.getText().toString());
                }

                if(!"请选择".equals(tv_birthday.getText().toString())) {
                    // The birthday text is yyyy-MM-dd, so "2000-01-05" is sent as "2000-01-05
                    // 00:00:00", the form initData strips.
                    bean.setBirthday(tv_birthday.getText().toString() + " 00:00:00");
                }
                // userId always comes from the stored record, because bean started empty.
                bean.setUserId(UserInfoDao.getUserInfo(context).getUserId());
                Log.e("liuyue", "保存用户信息:" + bean.toString());
                // Sends bean as it now stands, including any avatar URL set by an earlier upload.
                saveUserInfo();
                break;
        }
    }

    protected void hideInput() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        // peekDecorView is null before the window has a decor view, in which case nothing is
        // hidden.
        View v = this.getWindow().peekDecorView();
        if (v != null) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 选择性别
     */
    private void showSexPopupWindow() {
        // A fresh content view is inflated on every call, while the PopupWindow itself is created
        // once and reused.
        View v = View.inflate(getApplicationContext(),
                R.layout.sex_popupwindow_layout, null);
        TextView tv_gg = v.findViewById(R.id.tv_gg);
        TextView tv_mm = v.findViewById(R.id.tv_mm);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);

        // The root fills the screen, so a tap outside the option rows lands here and dismisses.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        tv_gg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label itself, GG or MM, is the text save later sends as the gender.
                tv_sex.setText("GG");
                tv_sex.setTextColor(getResources().getColor(R.color.colorTextBlack));
                sexPopupWindow.dismiss();
            }
        });

        tv_mm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_sex.setText("MM");
                tv_sex.setTextColor(getResources().getColor(R.color.colorTextBlack));
                sexPopupWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in));
        // The window is created lazily on first show; it is assigned before any of the listeners
        // above can fire.
        if (sexPopupWindow == null) {
            sexPopupWindow = new PopupWindow(this);
            sexPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sexPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sexPopupWindow.setBackgroundDrawable(null);
            sexPopupWindow.setFocusable(true);
            sexPopupWindow.setOutsideTouchable(true);
        }
        // Replaces the previous call's content view on the reused window.
        sexPopupWindow.setContentView(v);

        sexPopupWindow
                .showAtLocation(myView, Gravity.BOTTOM, 0,
                        0);
        sexPopupWindow.update();
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // 时间选择器
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("您的生日");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //消息监听
        dialog.setOnChangeLisener(new OnChangeLisener() {
            // Left empty; only the confirm callback updates the form.
            @Override
            public void onChanged(Date date) {

            }
        });
        //设置选择回调
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                // Writes zero-padded yyyy-MM-dd, matching the suffix handling in initData and
                // save.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                tv_birthday.setText(formatter.format(date));
                tv_birthday.setTextColor(getResources().getColor(R.color.colorTextBlack));
            }
        });
        dialog.show();
    }

    /**
     * 显示城市选择
     */
    private void showCityPicker() {
        // province, city and district preselect the wheels from the last pick; all three are null
        // before the first selection.
        CityConfig cityConfig = new CityConfig.Builder(this).title("选择地区")
                .titleBackgroundColor("#ffffff")
                .textSize(18)
                .confirTextColor("#e86223")
                .textSize(14)
                .province(mProvince)
                .city(mCity)
                .district(mDistrict)
                .visibleItemsCount(5)// 显示item的数量
                .provinceCyclic(true)// 省级滚轮是否循环滚动
                .cityCyclic(true)// 市级滚轮是否循环滚动
                .showBackground(true)// 边界背景阴影设置
                .districtCyclic(true)// 县级滚轮是否循环滚动
                .itemPadding(12)// item的文字左右间距
                .setCityInfoType(CityConfig.CityInfoType.BASE)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)// 显示省市县三级
                .build();
        // A new picker is built on every tap; the listener is attached after show and still
        // receives the selection.
        CityPickerView mCityPicker = new CityPickerView(cityConfig);
        mCityPicker.show();
        mCityPicker
                .setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province,
                                           CityBean city, DistrictBean district) {
                        // 过滤直辖市
                        if (province != null) {
                            // A province entry named 直辖市 is dropped, so only city and district
                            // show.
                            if ("直辖市".equals(province.getName())) {
                                mProvince = "";
                            } else {
                                mProvince = province.getName();
                            }
                        } else {
                            mProvince = "";
                        }
                        // For province P, city C and district D the text becomes "PC市D"; a null
                        // city also drops the 市 suffix.
                        if (city != null) {
                            mCity = city.getName();
                        } else {
                            mCity = "";
                        }
                        if (district != null) {
                            mDistrict = district.getName();
                        } else {
                            mDistrict = "";
                        }
                        // This combined text is what save sends as location. mCity keeps the
                        // picker's own name, so the next open preselects it.
                        tv_address.setText(mProvince + (city != null ? mCity + "市" : "") + mDistrict);
                        tv_address.setTextColor(getResources().getColor(R.color.colorTextBlack));
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (non-OK results) and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Reads element 0, the only image given the selection limits set in onClick.
                    Log.e("zqy", "上传图片:" + selectList.get(0).getCompressPath());
                    //1.创建MultipartBody.Builder对象
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    // Uses the compressed copy, not the original image file.
                    File file = new File(selectList.get(0).getCompressPath());
                    //2.把每个部分加入到MultipartBody.Builder里面
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    builder.addFormDataPart("file", file.getName(), requestBody);

                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // The request sends the image as form field "file", typed
                    // application/octet-stream, under the file's own name.
                    MultipartBody.Part part_file = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                    // Same bearer-token header that saveUserInfo builds.
                    String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
                    //3.创建请求
                    Call<UpLoadFileResult> call = HttpRequestUtil.getApiService().uploadFile(token, part_file);
                    call.enqueue(new Callback<UpLoadFileResult>() {
                        @Override
                        public void onResponse(Call<UpLoadFileResult> call, Response<UpLoadFileResult> response) {
                            // 得到图像url
                            Log.e("zqy", "上传code:" + response.code());
                            // The returned url is appended to HttpRequestUtil.POHTO_URL and kept
                            // only on bean until save; leaving without saving discards it. Non-200
                            // codes change nothing.
                            if (response.code() == 200) {
                                bean.setAvatar(HttpRequestUtil.POHTO_URL + response.body().getUrl());
                                XImageUtil.displayRount(iv_user, bean.getAvatar());
                            }
                        }

                        @Override
                        public void onFailure(Call<UpLoadFileResult> call, Throwable t) {
                            // Only transport failures reach here; HTTP error codes go to
                            // onResponse.
                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();

                        }
                    });

                    break;
            }
        }
    }


    /**
     * Writes bm as a quality-100 JPEG into Photo_Small under external storage and returns that
     * file. Throws IOException if the stream cannot be opened or written.
     */
    public File saveFile(Bitmap bm) throws IOException {
        String path = Environment.getExternalStorageDirectory() + "/Photo_Small/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // mkdir creates only the last directory level and its result is not checked; a failure
            // surfaces when the FileOutputStream opens.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    /**
     * 保存个人信息
     */
    private void saveUserInfo() {
        // The token is read from the stored record at call time.
        String token = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        Call<UserInfoBean> call = HttpRequestUtil.getApiService().modifyUserInfo(token, bean);
        call.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                Log.e("liuyue", "code:" + response.code());
                // Only a 200 persists and closes the screen; other codes leave the form open with
                // no message.
                if(response.code() == 200) {
                    Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();
                    // The response body replaces the stored record; this local bean shadows the
                    // field.
                    UserInfoBean bean = response.body();
                    // Carries the stored bearer over onto the new record, so later requests can
                    // still build their token from it.
                    bean.setBearer(UserInfoDao.getUserInfo(context).getBearer());
                    UserInfoDao.saveUserInfo(context, bean);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                // Every transport failure, not only timeouts, shows this message; the form stays
                // open with its edits.
                Toast.makeText(context, "网络连接超时,请稍后再试", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
