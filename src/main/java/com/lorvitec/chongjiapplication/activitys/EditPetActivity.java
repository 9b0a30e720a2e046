/*
 * Lets the user edit an existing pet profile, received as a serializable "bean" extra, and then
 * save it or delete it through the app's HTTP service. onCreate inflates and binds the layout,
 * reads the bean and its avatar URL, makes this activity the click listener for every row, and
 * fills the views from the bean. Each row opens one of several pickers: the gallery, a date
 * dialog, one of three bottom popups, or the variety list activity. Each picker writes its choice
 * only into the views, except a new avatar, which is uploaded at once and whose URL is kept in
 * avatarUrl. Saving checks the views in a fixed order, copies them into the bean and sends it, and
 * a 200 reply closes the screen.
 */
package com.lorvitec.chongjiapplication.activitys;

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
import com.lorvitec.chongjiapplication.utils.KeyboardUtils;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Format;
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
 * 编辑宠物
 */
public class EditPetActivity extends BaseFragmentActivity implements View.OnClickListener {


    private final int PHOTO_REQUEST_CUT = 3;


    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them before it.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ll_avatar)
    LinearLayout ll_avatar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_variety)
    LinearLayout ll_variety;
    @BindView(R.id.ll_character)
    LinearLayout ll_character;
    @BindView(R.id.ll_health)
    LinearLayout ll_health;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @BindView(R.id.tv_character)
    TextView tv_character;
    @BindView(R.id.tv_health)
    TextView tv_health;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_variety)
    TextView tv_variety;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    /**
     * Kept only to launch VarietyListActivity for a result.
     */
    private Intent intent;
    /**
     * Alias of this activity, used for toasts and for data access inside anonymous callbacks where
     * this would mean the callback.
     */
    private Context context;
    /**
     * Root of the content view, kept because all three popups are shown anchored to it with
     * showAtLocation.
     */
    private View myView;
    /**
     * Each popup is created on first show and then reused, but it gets a new content view on every
     * show.
     */
    private PopupWindow sexPopupWindow, healthPopupWindow, characterPopupWindow;
    private ArrayList<String> characterList = new ArrayList<>();

    /**
     * The pet being edited. Its fields fill the views at start and are overwritten from the views
     * just before editPet sends it. Its id selects the server record for both edit and delete.
     */
    private PetBean bean;
    /**
     * Limits the gallery to a single image, which is why onActivityResult reads only element 0 of
     * the selection.
     */
    private int maxSelectNum = 1;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * avatarUrl starts as the bean's avatar and is replaced only by a successful upload. Saving is
     * refused while it is empty.
     */
    private String avatarUrl, fileName;


    /**
     * Order matters here. The layout must be set before ButterKnife.bind can find the ids, and
     * bean must be read before initData dereferences it. The launching intent must carry a PetBean
     * under "bean", or the getAvatar call throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated by hand rather than by resource id so the root view can be kept
        // in myView for popup anchoring.
        myView = LayoutInflater.from(this).inflate(R.layout.activity_edit_pet_layout, null);
        setContentView(myView);

        ButterKnife.bind(this);
        context = this;
        bean = (PetBean) getIntent().getSerializableExtra("bean");
        avatarUrl = bean.getAvatar();
        initViews();

        initData();
    }

    /**
     * Copies each bean field into its matching view, and loads the avatar image from its URL into
     * the avatar view.
     */
    private void initData() {

        XImageUtil.displayRount(iv_avatar, bean.getAvatar());
        et_name.setText(bean.getNickname());
        tv_sex.setText(bean.getGender());
        tv_variety.setText(bean.getVarieties());
        tv_birthday.setText(bean.getBirthday());
        tv_health.setText(bean.getHealthCondition());
        tv_character.setText(bean.getDisposition());


        // Loaded values are real data, so they are drawn in the normal text colour rather than the
        // grey placeholder colour.
        tv_sex.setTextColor(getResources().getColor(R.color.colorTextBlack));
        tv_variety.setTextColor(getResources().getColor(R.color.colorTextBlack));
        tv_birthday.setTextColor(getResources().getColor(R.color.colorTextBlack));
        tv_health.setTextColor(getResources().getColor(R.color.colorTextBlack));
        tv_character.setTextColor(getResources().getColor(R.color.colorTextBlack));
    }


    /**
     * Every bound row and button routes to the single onClick switch below.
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
        tv_delete.setOnClickListener(this);
    }


    /**
     * Dispatches on the clicked view id. Each picker branch tells KeyboardUtils to drop the
     * keyboard before opening, so that the text field's keyboard is not left over the popup or
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KeyboardUtils.showKeyboard(this, false);
                finish();
                break;
            case R.id.ll_avatar:
                KeyboardUtils.showKeyboard(this, false);
                // The gallery is set to images only, with exactly one pick (min 1, max
                // maxSelectNum) and compression on. The compressed path is what onActivityResult
                // uploads, and the result returns under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .compress(true)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_birthday:
                KeyboardUtils.showKeyboard(this, false);
                showTimePicker();
                break;
            case R.id.ll_character:
                KeyboardUtils.showKeyboard(this, false);
                showCharacterPopupWindow();
                break;
            case R.id.ll_health:
                KeyboardUtils.showKeyboard(this, false);
                showHealthPopupWindow();
                break;
            case R.id.ll_sex:
                KeyboardUtils.showKeyboard(this, false);
                showSexPopupWindow();
                break;
            case R.id.ll_variety:
                KeyboardUtils.showKeyboard(this, false);
                intent = new Intent(context, VarietyListActivity.class);
                // Request code 101 is handled by the result-code branch in onActivityResult.
                startActivityForResult(intent, 101);
                break;
            // The delete request is sent without a confirmation step. deletePet closes the screen
            // only on a 200 reply.
            case R.id.tv_delete:
                deletePet();
                break;
            case R.id.tv_save:
                // The checks read the edited views; the view texts are copied into the bean only
                // after every check passes.
                if (TextUtils.isEmpty(avatarUrl)) {
                    // The checks run in a fixed order: avatar, name, sex, variety, birthday,
                    // character, health. Only the first failing check shows its toast, and nothing
                    // is sent.
                    Toast.makeText(context, "您还未上传宠物头像哦!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(context, "快给宠物起个名字吧!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_sex.getText().toString())) {
                    Toast.makeText(context, "请选择宠物的性别!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_variety.getText().toString())) {
                    Toast.makeText(context, "为了更好的为您服务,请选择宠物的品种!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_birthday.getText().toString())) {
                    Toast.makeText(context, "请完善宠物的生日信息!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_character.getText().toString()) || "请选择".equals(tv_character.getText().toString())) {
                    // The character row also counts as empty when it holds the placeholder text
                    // that the character popup's confirm button writes when no tag is chosen.
                    Toast.makeText(context, "为了更好的为您服务,请选择宠物的性格!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_health.getText().toString())) {
                    Toast.makeText(context, "为了更好的问您服务,请选择宠物的健康状况!", Toast.LENGTH_SHORT).show();
                } else {
                    // avatarUrl is either the bean's original avatar or the URL of the latest
                    // successful upload.
                    bean.setNickname(et_name.getText().toString());
                    bean.setGender(tv_sex.getText().toString());
                    bean.setVarieties(tv_variety.getText().toString());
                    bean.setBirthday(tv_birthday.getText().toString());
                    bean.setDisposition(tv_character.getText().toString());
                    bean.setHealthCondition(tv_health.getText().toString());
                    bean.setAvatar(avatarUrl);
                    editPet();
                }
                break;
        }
    }

    /**
     * Builds a new year-month-day dialog on every call. Only the confirm callback changes
     * anything, and the change callback is left empty on purpose so scrolling the wheels has no
     * effect until confirm.
     */
    private void showTimePicker() {
        //选择年月日
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("宠物生日");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置选择回调
        dialog.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {

            }
        });

        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The pattern gives a four-digit year and a zero-padded month and day, so the
                // third month's fifth day ends in "-03-05". Formatting uses the device's default
                // time zone.
                Format simpleDate = new SimpleDateFormat("yyyy-MM-dd");//可以方便地修改日期格式
                tv_birthday.setText(simpleDate.format(date));
                tv_birthday.setTextColor(getResources().getColor(R.color.colorTextBlack));
            }
        });
        dialog.show();
    }

    /**
     * Inflates a fresh sheet with new listeners on each call, while the PopupWindow object itself
     * is reused. The listeners read the sexPopupWindow field, which is always assigned below
     * before the sheet can be shown or clicked.
     */
    private void showSexPopupWindow() {
        View view = View.inflate(getApplicationContext(), R.layout.sex_popupwindow_layout, null);//我将弹窗的布局写到sex_popupwindow_layout中
        TextView tvGg = view.findViewById(R.id.tv_gg);
        TextView tvMm = view.findViewById(R.id.tv_mm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // A click on the root of the sheet, rather than on an option, closes it without changing
        // the sex.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        // Each option writes its fixed label into the sex row and switches it to the normal text
        // colour, replacing any placeholder styling.
        tvGg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText("GG");
                tv_sex.setTextColor(getResources().getColor(R.color.colorTextBlack));
                sexPopupWindow.dismiss();
            }
        });
        tvMm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText("MM");
                tv_sex.setTextColor(getResources().getColor(R.color.colorTextBlack));
                sexPopupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });

        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));//设置进入的动画

        // The popup is created once, at full screen size so its root covers the whole window. It
        // is focusable and outside-touchable so it takes touches and can be dismissed.
        if (sexPopupWindow == null) {
            sexPopupWindow = new PopupWindow(this);
            sexPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sexPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sexPopupWindow.setBackgroundDrawable(null);
            sexPopupWindow.setFocusable(true);
            sexPopupWindow.setOutsideTouchable(true);
        }
        // The content view is swapped in on every show, so the sheet always appears with fresh
        // listeners, and it is shown at the bottom of the activity's root view.
        sexPopupWindow.setContentView(view);//添加布局
        sexPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        sexPopupWindow.update();
    }

    /**
     * Works the same way as the sex popup: three fixed health labels and a cancel button, each
     * closing the reused healthPopupWindow.
     */
    private void showHealthPopupWindow() {
        View view = View.inflate(getApplicationContext(), R.layout.health_popupwindow_layout, null);//我将弹窗的布局写到health_popupwindow_layout中
        TextView tvOne = view.findViewById(R.id.tv_1);
        TextView tvTwo = view.findViewById(R.id.tv_2);
        TextView tvThree = view.findViewById(R.id.tv_3);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                healthPopupWindow.dismiss();
            }
        });
        // Options one to three write their fixed labels, in the order the layout's tv_1 to tv_3
        // ids are shown.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_health.setText("良好");
                tv_health.setTextColor(getResources().getColor(R.color.colorTextBlack));
                healthPopupWindow.dismiss();
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_health.setText("一般");
                tv_health.setTextColor(getResources().getColor(R.color.colorTextBlack));
                healthPopupWindow.dismiss();
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_health.setText("不好");
                tv_health.setTextColor(getResources().getColor(R.color.colorTextBlack));
                healthPopupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                healthPopupWindow.dismiss();
            }
        });

        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));//设置进入的动画

        if (healthPopupWindow == null) {
            healthPopupWindow = new PopupWindow(this);
            healthPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            healthPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            healthPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            healthPopupWindow.setBackgroundDrawable(null);
            healthPopupWindow.setFocusable(true);
            healthPopupWindow.setOutsideTouchable(true);
        }
        healthPopupWindow.setContentView(view);//添加布局
        healthPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        healthPopupWindow.update();
    }


    /**
     * Lets the user choose at most two of six character tags. The selection state is the local
     * isSelect array, shared by all seven listeners of this one opening. Because the sheet is
     * rebuilt on each call, reopening starts with nothing selected, even if the character row
     * already shows tags.
     */
    private void showCharacterPopupWindow() {
        View view = View.inflate(getApplicationContext(), R.layout.character_popupwindow_layout, null);//我将弹窗的布局写到character_popupwindow_layout中
        // isSelect[i] tracks tag i+1. The array is final so the anonymous listeners can capture
        // it, and it lives only as long as this opening's sheet.
        final boolean[] isSelect = new boolean[]{false, false, false, false, false, false};
        TextView tv_1 = view.findViewById(R.id.tv_1);
        TextView tv_2 = view.findViewById(R.id.tv_2);
        TextView tv_3 = view.findViewById(R.id.tv_3);
        TextView tv_4 = view.findViewById(R.id.tv_4);
        TextView tv_5 = view.findViewById(R.id.tv_5);
        TextView tv_6 = view.findViewById(R.id.tv_6);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        //背景
        RelativeLayout rl_1 = view.findViewById(R.id.rl_1);
        RelativeLayout rl_2 = view.findViewById(R.id.rl_2);
        RelativeLayout rl_3 = view.findViewById(R.id.rl_3);
        RelativeLayout rl_4 = view.findViewById(R.id.rl_4);
        RelativeLayout rl_5 = view.findViewById(R.id.rl_5);
        RelativeLayout rl_6 = view.findViewById(R.id.rl_6);


        // A click on the root of the sheet closes it without changing the character row, so the
        // tags toggled so far are dropped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                characterPopupWindow.dismiss();
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // An unselected tag is selected only if fewer than two tags are already on, while
                // a selected tag can always be turned off. For example, with tags 1 and 3 on, the
                // count is 2, so tapping tag 4 does nothing. Tapping tag 1 then turns it off, and
                // tag 4 can be chosen.
                if (isSelect[0] == false) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i] == true) {
                            count++;
                        }
                    }
                    if (count < 2) {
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
        // The listeners for tags 2 to 6 repeat the tag 1 toggle with their own isSelect index,
        // text view and row layout. The count loop scans all six entries each time.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (isSelect[1] == false) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i] == true) {
                            count++;
                        }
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
                if (isSelect[2] == false) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i] == true) {
                            count++;
                        }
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
                if (isSelect[3] == false) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i] == true) {
                            count++;
                        }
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
                if (isSelect[4] == false) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i] == true) {
                            count++;
                        }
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
                if (isSelect[5] == false) {
                    int count = 0;
                    for (int i = 0; i < 6; i++) {
                        if (isSelect[i] == true) {
                            count++;
                        }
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
        // Joins the selected tags' texts in tag order, each followed by "、". The single trailing
        // separator is then removed. With tags 2 and 5 on, the buffer goes from "A、B、" to "A、B",
        // where A and B stand for the two tag texts.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer buffer = new StringBuffer();
                if (isSelect[0] == true) {
                    buffer.append(tv_1.getText().toString() + "、");
                }
                if (isSelect[1] == true) {
                    buffer.append(tv_2.getText().toString() + "、");
                }
                if (isSelect[2] == true) {
                    buffer.append(tv_3.getText().toString() + "、");
                }
                if (isSelect[3] == true) {
                    buffer.append(tv_4.getText().toString() + "、");
                }
                if (isSelect[4] == true) {
                    buffer.append(tv_5.getText().toString() + "、");
                }
                if (isSelect[5] == true) {
                    buffer.append(tv_6.getText().toString() + "、");
                }
                // The length check keeps deleteCharAt from failing when no tag was selected.
                // Removing one char is enough because the separator is one char long.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }

                // With no tag chosen, the row shows the grey "请选择" placeholder, and the save check
                // treats that text as empty.
                if (TextUtils.isEmpty(buffer.toString())) {
                    tv_character.setText("请选择");
                    tv_character.setTextColor(getResources().getColor(R.color.colorTextGary));
                } else {
                    tv_character.setText(buffer.toString());
                    tv_character.setTextColor(getResources().getColor(R.color.colorTextBlack));
                }
                characterPopupWindow.dismiss();
            }
        });

        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));//设置进入的动画

        // Set up the same way as the other two popups: created once, full size, focusable, then
        // shown with the new sheet as its content.
        if (characterPopupWindow == null) {
            characterPopupWindow = new PopupWindow(this);
            characterPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            characterPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            characterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            characterPopupWindow.setBackgroundDrawable(null);
            characterPopupWindow.setFocusable(true);
            characterPopupWindow.setOutsideTouchable(true);
        }
        characterPopupWindow.setContentView(view);//添加布局
        characterPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        characterPopupWindow.update();
    }


    /**
     * Handles two returns. RESULT_OK with CHOOSE_REQUEST is a gallery pick. Result code 101,
     * whatever the request code, carries the chosen variety back. The superclass is still called
     * last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Bitmap bitmap = data.getParcelableExtra("data");
                    try {
                        Log.e("uploadlog", "上传图片");

                        // saveFile runs before the upload. If it throws IOException, the upload is
                        // skipped and the "保存失败!" toast is shown instead.
                        saveFile(bitmap);
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        File file = new File(selectList.get(0).getCompressPath());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        builder.addFormDataPart("file", file.getName(), requestBody);


                        // The upload sends the compressed file as an octet-stream part named
                        // "file", under the file's own name, to uploadFile with the bearer token.
                        RequestBody requestBody2 = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody2);
                        // The stored token is sent as "Bearer " plus the value from UserInfoDao.
                        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
                        HttpRequestUtil.getApiService().uploadFile(bearer, part).enqueue(new Callback<UpLoadFileResult>() {
                            @Override
                            public void onResponse(Call<UpLoadFileResult> call, Response<UpLoadFileResult> response) {
                                Log.e("petlog", "code:" + response.code());
                                if (response.code() == 200) {
                                    // The stored URL is HttpRequestUtil.POHTO_URL plus the
                                    // relative URL in the reply. Any status other than 200 leaves
                                    // the previous avatarUrl and image in place.
                                    avatarUrl = HttpRequestUtil.POHTO_URL + response.body().getUrl();
                                    XImageUtil.displayRount(iv_avatar, avatarUrl);
                                }
                            }

                            @Override
                            public void onFailure(Call<UpLoadFileResult> call, Throwable t) {
                                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                            }
                        });


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "保存失败!", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        } else if (resultCode == 101) {
            // The variety name is read from the "variety" extra, so this branch needs a non-null
            // data intent.
            tv_variety.setText(data.getStringExtra("variety"));
            tv_variety.setTextColor(getResources().getColor(R.color.colorTextBlack));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Makes sure the Photo_Small folder exists under external storage. mkdir creates only that
     * last level, and its result is not checked. It then opens a stream on fileName plus ".jpg" in
     * that folder, which creates or truncates the file, and closes it. A failure to open the file
     * surfaces as IOException to the caller.
     */
    public File saveFile(Bitmap bm) throws IOException {
        String path = Environment.getExternalStorageDirectory() + "/Photo_Small/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bos.flush();
        bos.close();
        return myCaptureFile;
    }


    /**
     * Sends the edited bean and its id to editPet with the bearer token. Only a 200 reply shows
     * the success toast and closes the screen. Other codes and network failures are only logged,
     * so the screen stays open with the user's edits for another try.
     */
    private void editPet() {

        Log.e("petlog", "bean:" + bean.toString());
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().editPet(bearer, bean, bean.getId()).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {

                Log.e("petlog", "response.code():" + response.code());
                Log.e("petlog", "response.toString():" + response.toString());

                if (response.code() == 200) {
                    Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {
                Log.e("petlog", "onFailure():" + t.toString());

            }
        });
    }


    /**
     * Asks the server to delete the record with the bean's id. A 200 reply shows a toast and
     * closes the screen. Other codes and failures do nothing visible, and the screen stays open.
     */
    private void deletePet() {

        Log.e("petlog", "bean:" + bean.toString());
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().deletePet(bearer, bean.getId()).enqueue(new Callback<BaseRespones>() {
            @Override
            public void onResponse(Call<BaseRespones> call, Response<BaseRespones> response) {
                if (response.code() == 200) {
                    Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseRespones> call, Throwable t) {

            }
        });
    }
}
