/*
 * Collects a new pet's profile on one screen and submits it to the server. Tapping a row opens a
 * chooser: an image gallery, a variety list activity, a date dialog, or one of three bottom
 * popups. Each chooser writes its pick back into that row's TextView. The avatar alone is uploaded
 * as soon as it is picked, and the returned URL is stored in the shared PetBean. On save, onClick
 * copies every row into that same bean, rejects any row still showing the "请选择" text, attaches the
 * logged-in user's id and hands the bean to addPet, which posts it with the user's bearer token;
 * so the avatar upload has to succeed before a save can pass validation.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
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

/**
 * One onClick handles every row wired in initViews and dispatches on the view id; the popups and
 * callbacks use their own anonymous listeners.
 */
public class AddPetActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.ll_avatar)
    LinearLayout ll_avatar;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_variety)
    LinearLayout ll_variety;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @BindView(R.id.ll_character)
    LinearLayout ll_character;
    @BindView(R.id.ll_health)
    LinearLayout ll_health;

    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_variety)
    TextView tv_variety;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_character)
    TextView tv_character;
    @BindView(R.id.tv_health)
    TextView tv_health;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.et_name)
    EditText et_name;


    /**
     * Each popup is created on first use and then reused; every showing replaces its content with
     * a newly inflated layout, whose listeners dismiss through these fields.
     */
    private PopupWindow sexPopupWindow;
    private PopupWindow healthPopupWindow;
    private PopupWindow characterPopupWindow;
    /**
     * Root of the inflated layout, kept because every popup's showAtLocation needs an anchor view
     * inside this window.
     */
    private View myView;
    private  Intent intent;
    private Context context;

    private ArrayList<String> characterList = new ArrayList<>();
    /**
     * One bean serves the whole screen. The avatar URL is written here when an upload succeeds,
     * and the other fields are overwritten from the rows on every save tap, so a rejected or
     * failed save keeps the avatar for the next try.
     */
    private PetBean bean = new PetBean();
    private String fileName;

    /**
     * 第三方图片选择
     */
    private int maxSelectNum = 1;
    /**
     * Replaced by the gallery's result list. Only element 0 is read, and the gallery request sets
     * both the minimum and the maximum selection to 1.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating by hand instead of passing the layout id keeps a reference to the root for
        // popup anchoring.
        myView = LayoutInflater.from(this).inflate(R.layout.activity_add_pet_layout, null);
        setContentView(myView);
        // Must run after setContentView so the @BindView fields can be found in the installed
        // layout.
        ButterKnife.bind(this);
        // Kept so that toasts and UserInfoDao calls inside anonymous callbacks have a Context.
        context=this;
        initViews();
    }

    /**
     * Routes all eight clickable rows and buttons to this activity's onClick.
     */
    private void initViews() {
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        ll_avatar.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_variety.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_character.setOnClickListener(this);
        ll_health.setOnClickListener(this);

    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = AddPetActivity.this.getWindow().peekDecorView();
        // peekDecorView returns null while the window has no decor yet; the check avoids calling
        // getWindowToken on null.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except save hides the keyboard first, so the keyboard opened for the name
        // field does not stay over the popup, dialog or activity that opens next.
        switch (v.getId()) {
            case R.id.iv_back:
                hideInput();
                finish();
                break;
            case R.id.tv_save:
                // Rows are copied as they are displayed, so a row the user never picked carries
                // its "请选择" text into the bean, and the checks below catch it.
                bean.setNickname(et_name.getText().toString());
                bean.setGender(tv_sex.getText().toString());
                bean.setVarieties(tv_variety.getText().toString());
                // The date row holds only yyyy-MM-dd, as written by showTimePicker. The time
                // suffix is added here, which is why the unpicked check below compares against the
                // placeholder followed by " 00:00:00".
                bean.setBirthday(tv_birthday.getText().toString()+" 00:00:00");
                bean.setDisposition(tv_character.getText().toString());
                bean.setHealthCondition(tv_health.getText().toString());
                Log.e("dev_a", bean.getBirthday());
                // Checks run in screen order and stop at the first failure with a single toast.
                // The avatar check only passes after onActivityResult has stored a URL from a
                // successful upload.
                if (TextUtils.isEmpty(bean.getAvatar())) {
                    Toast.makeText(context, "您还未上传宠物头像哦!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(bean.getNickname())) {
                    Toast.makeText(context, "快给宠物起个名字吧!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An unpicked row is recognised by the exact text "请选择", the same text the
                // character popup writes back when its confirm has no tag selected.
                if ("请选择".equals(bean.getGender())) {
                    Toast.makeText(context, "请选择宠物的性别!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("请选择".equals(bean.getVarieties())) {
                    Toast.makeText(context, "为了更好的为您服务,请选择宠物的品种!", Toast.LENGTH_SHORT).show();
                    return;

                }
                if ("请选择 00:00:00".equals(bean.getBirthday())) {
                    Toast.makeText(context, "请完善宠物的生日信息!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("请选择".equals(bean.getDisposition())){
                    Toast.makeText(context, "为了更好的为您服务,请选择宠物的性格!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("请选择".equals(bean.getHealthCondition())) {
                    Toast.makeText(context, "为了更好的问您服务,请选择宠物的健康状况!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The user id is read from the stored login only after all checks pass.
                bean.setUserId(UserInfoDao.getUserInfo(context).getId());
                // Save is disabled before the asynchronous request and re-enabled in both addPet
                // callbacks, so repeated taps cannot post the same pet again while a request is
                // pending.
                tv_save.setClickable(false);
                addPet();
                break;
            case R.id.ll_avatar:
                hideInput();
                // Opens an image-only gallery for exactly one pick with compression on. The result
                // comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST, where the
                // compressed path is read.
                PictureSelector.create(AddPetActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .compress(true)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_sex:
                hideInput();
                showSexPopupWindow();
                break;
            case R.id.ll_variety:
                hideInput();
                // Started for a result with request code 101; the returned pick is handled by the
                // resultCode == 101 branch of onActivityResult.
                intent=new Intent(context,VarietyListActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_birthday:
                hideInput();
                showTimePicker();
                break;
            case R.id.ll_character:
                hideInput();
                showCharacterPopupWindow();
                break;
            case R.id.ll_health:
                hideInput();
                showHealthPopupWindow();
                break;

        }

    }

    private void showTimePicker() {
        DatePickDialog dialog = new DatePickDialog(this);
        dialog.setYearLimt(50);
        dialog.setTitle("宠物生日");

        dialog.setType(DateType.TYPE_YMD);
        // onChanged is empty, so scrolling the wheels changes nothing until the user confirms.
        dialog.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
            }
        });
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Formats the confirmed date as yyyy-MM-dd, the shape onClick expects before it
                // appends the time. The colour change marks the row as filled.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                tv_birthday.setText(df.format(date));
                tv_birthday.setTextColor(getResources().getColor(R.color.colorTextBlack));

            }
        });
        dialog.show();
    }

    private void showSexPopupWindow() {
        // A new layout is inflated on each call, so the listeners below are attached to the views
        // that are about to be shown.
        View view = View.inflate(getApplicationContext(), R.layout.sex_popupwindow_layout, null);
        TextView tv_gg = view.findViewById(R.id.tv_gg);
        TextView tv_mm = view.findViewById(R.id.tv_mm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        // Taps on the full-screen content that no child button handles dismiss the popup without
        // changing the row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        tv_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal "GG" or "MM" goes into the row, and onClick sends that string as the
                // gender.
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
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        // Runs only on the first call. Later calls reuse the window and just swap its content, so
        // the size, focus and outside-touch settings are applied once.
        if (sexPopupWindow == null) {
            sexPopupWindow = new PopupWindow(AddPetActivity.this);
            sexPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sexPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sexPopupWindow.setBackgroundDrawable(null);
            // A focusable window takes key and outside-touch events, so the user can close it
            // without making a choice.
            sexPopupWindow.setFocusable(true);
            sexPopupWindow.setOutsideTouchable(true);
        }
        sexPopupWindow.setContentView(view);
        // Full-screen window shown at the bottom of the activity root; update applies the current
        // settings to the window now showing.
        sexPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        sexPopupWindow.update();
    }

    private void showHealthPopupWindow() {
        // Same build-once, refill-every-time pattern as the sex popup, with three fixed health
        // values and a cancel button.
        View view = View.inflate(getApplicationContext(), R.layout.health_popupwindow_layout, null);
        TextView tv_1 = view.findViewById(R.id.tv_1);
        TextView tv_2 = view.findViewById(R.id.tv_2);
        TextView tv_3 = view.findViewById(R.id.tv_3);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                healthPopupWindow.dismiss();
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons writes its fixed text into the health row; onClick
                // later sends that text as healthCondition.
                tv_health.setText("良好");
                tv_health.setTextColor(getResources().getColor(R.color.colorTextBlack));
                healthPopupWindow.dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_health.setText("一般");
                tv_health.setTextColor(getResources().getColor(R.color.colorTextBlack));
                healthPopupWindow.dismiss();
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_health.setText("不好");
                tv_health.setTextColor(getResources().getColor(R.color.colorTextBlack));
                healthPopupWindow.dismiss();
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                healthPopupWindow.dismiss();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        if (healthPopupWindow == null) {
            healthPopupWindow = new PopupWindow(AddPetActivity.this);
            healthPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            healthPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            healthPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            healthPopupWindow.setBackgroundDrawable(null);
            healthPopupWindow.setFocusable(true);
            healthPopupWindow.setOutsideTouchable(true);
        }
        healthPopupWindow.setContentView(view);
        healthPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        healthPopupWindow.update();
    }

    private void showCharacterPopupWindow() {
        View view = View.inflate(getApplicationContext(), R.layout.character_popupwindow_layout, null);
        // The six tag flags live only in this array, local to one showing. Reopening the popup
        // therefore starts with nothing selected even if the row already lists tags, and
        // confirming overwrites the row.
        final boolean[] isSelect = {false, false, false, false, false, false};
        final TextView tv_1 = view.findViewById(R.id.tv_1);
        final TextView tv_2 = view.findViewById(R.id.tv_2);
        final TextView tv_3 = view.findViewById(R.id.tv_3);
        final TextView tv_4 = view.findViewById(R.id.tv_4);
        final TextView tv_5 = view.findViewById(R.id.tv_5);
        final TextView tv_6 = view.findViewById(R.id.tv_6);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        final RelativeLayout rl_1 = view.findViewById(R.id.rl_1);
        final RelativeLayout rl_2 = view.findViewById(R.id.rl_2);
        final RelativeLayout rl_3 = view.findViewById(R.id.rl_3);
        final RelativeLayout rl_4 = view.findViewById(R.id.rl_4);
        final RelativeLayout rl_5 = view.findViewById(R.id.rl_5);
        final RelativeLayout rl_6 = view.findViewById(R.id.rl_6);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                characterPopupWindow.dismiss();
            }
        });
        // 性格最多选择两项
        tv_1.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Selecting counts the flags already set and accepts only when fewer than two are
                // set; deselecting is always allowed. Example: with tags 1 and 4 on, the count is
                // 2, so a tap on tag 2 does nothing until one of them is tapped off.
                if (!isSelect[0]) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i]) count++;
                    }
                    if (count < 2) {
                        // Selected tags show white text on the rounded main-colour background;
                        // deselecting restores gray text on the gray outline drawable.
                        tv_1.setTextColor(getResources().getColor(R.color.colorWhite));
                        rl_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_main_color_small));
                        isSelect[0] = true;
                    }
                } else {
                    tv_1.setTextColor(getResources().getColor(R.color.colorGary));
                    rl_1.setBackground(getResources().getDrawable(R.drawable.shape_line_gary_dark));
                    isSelect[0] = false;
                }

            }
        });

        // Tags 2 to 6 repeat the tag 1 logic, each using its own index in isSelect and its own
        // text and background views.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!isSelect[1]) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i]) count++;
                    }
                    if (count < 2) {
                        tv_2.setTextColor(getResources().getColor(R.color.colorWhite));
                        rl_2.setBackground(getResources().getDrawable(R.drawable.shape_round_main_color_small));
                        isSelect[1] = true;
                    }
                } else {
                    tv_2.setTextColor(getResources().getColor(R.color.colorGary));
                    rl_2.setBackground(getResources().getDrawable(R.drawable.shape_line_gary_dark));
                    isSelect[1] = false;
                }
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!isSelect[2]) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i]) count++;
                    }
                    if (count < 2) {
                        tv_3.setTextColor(getResources().getColor(R.color.colorWhite));
                        rl_3.setBackground(getResources().getDrawable(R.drawable.shape_round_main_color_small));
                        isSelect[2] = true;
                    }
                } else {
                    tv_3.setTextColor(getResources().getColor(R.color.colorGary));
                    rl_3.setBackground(getResources().getDrawable(R.drawable.shape_line_gary_dark));
                    isSelect[2] = false;
                }
            }
        });
        tv_4.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!isSelect[3]) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i]) count++;
                    }
                    if (count < 2) {
                        tv_4.setTextColor(getResources().getColor(R.color.colorWhite));
                        rl_4.setBackground(getResources().getDrawable(R.drawable.shape_round_main_color_small));
                        isSelect[3] = true;
                    }
                } else {
                    tv_4.setTextColor(getResources().getColor(R.color.colorGary));
                    rl_4.setBackground(getResources().getDrawable(R.drawable.shape_line_gary_dark));
                    isSelect[3] = false;
                }
            }
        });
        tv_5.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!isSelect[4]) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i]) count++;
                    }
                    if (count < 2) {
                        tv_5.setTextColor(getResources().getColor(R.color.colorWhite));
                        rl_5.setBackground(getResources().getDrawable(R.drawable.shape_round_main_color_small));
                        isSelect[4] = true;
                    }
                } else {
                    tv_5.setTextColor(getResources().getColor(R.color.colorGary));
                    rl_5.setBackground(getResources().getDrawable(R.drawable.shape_line_gary_dark));
                    isSelect[4] = false;
                }
            }
        });
        tv_6.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (!isSelect[5]) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i]) count++;
                    }
                    if (count < 2) {
                        tv_6.setTextColor(getResources().getColor(R.color.colorWhite));
                        rl_6.setBackground(getResources().getDrawable(R.drawable.shape_round_main_color_small));
                        isSelect[5] = true;
                    }
                } else {
                    tv_6.setTextColor(getResources().getColor(R.color.colorGary));
                    rl_6.setBackground(getResources().getDrawable(R.drawable.shape_line_gary_dark));
                    isSelect[5] = false;
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are joined in fixed screen order, not tap order, and each is followed by
                // "、". Example: tags 2 and 5 give text2、text5、 and the trailing character is then
                // deleted, leaving text2、text5.
                StringBuffer characterStr = new StringBuffer();
                if (isSelect[0]) characterStr.append(tv_1.getText().toString() + "、");
                if (isSelect[1]) characterStr.append(tv_2.getText().toString() + "、");
                if (isSelect[2]) characterStr.append(tv_3.getText().toString() + "、");
                if (isSelect[3]) characterStr.append(tv_4.getText().toString() + "、");
                if (isSelect[4]) characterStr.append(tv_5.getText().toString() + "、");
                if (isSelect[5]) characterStr.append(tv_6.getText().toString() + "、");

                if (characterStr.length() > 0) {
                    characterStr.deleteCharAt(characterStr.length() - 1);
                }
                // With no tag selected, the row goes back to the placeholder and gray colour,
                // which save validation treats as unpicked.
                if (TextUtils.isEmpty(characterStr.toString())) {
                    tv_character.setText("请选择");
                    tv_character.setTextColor(getResources().getColor(R.color.colorTextGary));
                } else {
                    tv_character.setText(characterStr.toString());
                    tv_character.setTextColor(getResources().getColor(R.color.colorTextBlack));
                }

                // Only confirm writes the row; dismissing the popup any other way discards the
                // choices made in it.
                characterPopupWindow.dismiss();
            }
        });

        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        if (characterPopupWindow == null) {
            characterPopupWindow = new PopupWindow(AddPetActivity.this);
            characterPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            characterPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            characterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            characterPopupWindow.setBackgroundDrawable(null);
            characterPopupWindow.setFocusable(true);
            characterPopupWindow.setOutsideTouchable(true);
        }
        characterPopupWindow.setContentView(view);

        characterPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        characterPopupWindow.update();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image results need RESULT_OK. The variety result is recognised by its result code being
        // 101 and reads the "variety" extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("dev_a","上传图片");

                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    // Only the first pick's compressed path is uploaded; this path depends on
                    // compress(true) in the gallery request.
                    File file=new File(selectList.get(0).getCompressPath());
                    RequestBody pp1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file",file.getName(), pp1);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // 这里的partName是用file
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

                    // The token is read from stored user info on each upload and sent as a Bearer
                    // header, together with the part named "file" built just above.
                    String bearer="Bearer "+ UserInfoDao.getUserInfo(context).getBearer();
                    HttpRequestUtil.getApiService().uploadFile(bearer,part).enqueue(new Callback<UpLoadFileResult>() {
                        @Override
                        public void onResponse(Call<UpLoadFileResult> call, Response<UpLoadFileResult> response) {
                            Log.e("dev_a","上传code:"+response.code());
                            // Only a 200 response stores the avatar: the server's relative url is
                            // prefixed with HttpRequestUtil.POHTO_URL, and that full URL is shown
                            // rounded and later sent with the pet. Other codes leave the avatar
                            // empty, so save keeps asking for one.
                            if (response.code()==200){
                                bean.setAvatar(HttpRequestUtil.POHTO_URL+response.body().getUrl());
                                XImageUtil.displayRount(iv_avatar,bean.getAvatar());
                            }
                        }

                        @Override
                        public void onFailure(Call<UpLoadFileResult> call, Throwable t) {
                            // A transport failure only shows a toast; the avatar stays as it was.
                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }else if (resultCode==101){
            // The chosen variety replaces the placeholder and the row turns black, so the save
            // check for "请选择" passes.
            tv_variety.setText(data.getStringExtra("variety"));
            tv_variety.setTextColor(getResources().getColor(R.color.colorTextBlack));
        }
        // The superclass is called after this activity's own handling, whatever the request or
        // result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在Photo_Small目录下创建以fileName命名的jpg文件(不写入图片内容)
     * @param bmp
     * @throws IOException
     */
    public File saveFile(Bitmap bmp) throws IOException {
        // mkdir creates only the last directory level, under the external storage root.
        String path= Environment.getExternalStorageDirectory() + "/Photo_Small/";
        File dirFile=new File(path);
        if(!dirFile.exists()){
            dirFile.mkdir();
        }
        File myCaptureFile=new File(path+fileName+".jpg");

        // The stream is flushed and closed without any bytes being written, so the returned File
        // is empty, and an existing file with that name is truncated.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    /**
     * Posts the whole bean with the user's bearer token. A 200 response counts as success and
     * closes the screen; any other code keeps the form so the user can correct it, and a transport
     * failure only re-enables save, with no message.
     */
    private void addPet(){
        Log.e("dev_b","bean:"+bean.toString());
        String bearer="Bearer "+ UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().addPet(bearer,bean).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                // Save is re-enabled first in every outcome, undoing the disable made in onClick.
                tv_save.setClickable(true);
                Log.e("dev_b","response.code():"+response.code());
                Log.e("dev_b","response.toString():"+response.toString());
                if (response.code()==200){
                    Toast.makeText(context, "成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(context, "信息填写错误,请重新填写", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                tv_save.setClickable(true);
            }
        });
    }
}
