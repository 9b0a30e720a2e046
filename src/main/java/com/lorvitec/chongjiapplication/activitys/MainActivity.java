/*
 * Hosts a four-page tab screen and an in-app update flow. onCreate binds the views, registers with
 * EventBus, shows a first-run overlay once, checks the server version only for logged-in users,
 * then builds the pager. Every page change goes through setTable, whether it comes from a tab tap,
 * a swipe or an EventBus message, and setTable sends logged-out users to login for any page except
 * 0. A newer server version lets the user download the APK to a fixed path, which is opened for
 * install only if its package name and signature set match the installed app. Back needs two
 * presses within a second and then shows the home screen instead of finishing.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyFragmentAdapter;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.fragments.MainFragment;
import com.lorvitec.chongjiapplication.fragments.SpellFragment;
import com.lorvitec.chongjiapplication.fragments.UserFragment;
import com.lorvitec.chongjiapplication.fragments.WalkingFragment;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.VersionResult;
import com.lorvitec.chongjiapplication.utils.SystemVersonUtils;
import com.lorvitec.chongjiapplication.utils.VersionUtils;
import com.lorvitec.chongjiapplication.views.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 显示tab页面
 */

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate. The ll_ rows are the
     * tappable tabs and the iv_/tv_ pairs are their icon and label. The "message" trio stands for
     * pager page 2 and the "spell" trio for page 1.
     */
    @BindView(R.id.ll_tab_home)
    LinearLayout ll_tab_home;
    @BindView(R.id.ll_tab_message)
    LinearLayout ll_tab_message;
    @BindView(R.id.ll_tab_spell)
    LinearLayout ll_tab_spell;
    @BindView(R.id.ll_tab_user)
    LinearLayout ll_tab_user;
    @BindView(R.id.iv_tab_home)
    ImageView iv_tab_home;
    @BindView(R.id.iv_tab_message)
    ImageView iv_tab_message;
    @BindView(R.id.iv_tab_spell)
    ImageView iv_tab_spell;
    @BindView(R.id.iv_tab_user)
    ImageView iv_tab_user;
    @BindView(R.id.tv_tab_home)
    TextView tv_tab_home;
    @BindView(R.id.tv_tab_message)
    TextView tv_tab_message;
    @BindView(R.id.tv_tab_spell)
    TextView tv_tab_spell;
    @BindView(R.id.tv_tab_user)
    TextView tv_tab_user;

    /**
     * Overlay that isFirst makes visible only on the first run; onClick hides it when tapped.
     */
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    /**
     * Pager whose page indexes follow the order of the fragments list.
     */
    @BindView(R.id.vp_main)
    NoScrollViewPager vp_main;

    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Add order in initActivity fixes the indexes used by setTable and onClick: 0 main, 1 spell, 2
     * walking, 3 user.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int index = 0;
    /**
     * Set once in onCreate; downloadFile writes the APK here and openAPK installs from the same
     * path.
     */
    private String fileSavePath;
    /**
     * Tags the install-permission request so onRequestPermissionsResult can tell its answer apart.
     */
    private final int PERMS_REQUEST_CODE = 200;

    /**
     * If the user is no longer logged in on return, this falls back to page 0. Page 0 is the only
     * page setTable shows without a login check, so this call never opens the login screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!UserInfoDao.isLogin(context)) {//未登录-->跳转到首页
            setTable(0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before isFirst and initListener, because both touch bound views.
        ButterKnife.bind(this);
        context = MainActivity.this;
        EventBus.getDefault().register(this);
        isFirst();
        // Example: with external storage at root R, this gives R + "/Download/chongji.apk".
        fileSavePath = Environment.getExternalStorageDirectory() + "/Download/" + "chongji.apk";
        Log.e("dev_a","fileSavePath:"+fileSavePath);
        // The check runs once per activity creation; logging in later in the same instance does
        // not trigger it.
        if (UserInfoDao.isLogin(context)) {
            getVersionInfo();//检测版本信息，更新APK
        }
        initListener();
        initActivity();
        String str = "/**\n" +
                " *　　　　　　　 ┏┓       ┏┓+ +\n" +
                " *　　　　　　　┏┛┻━━━━━━━┛┻┓ + +\n" +
                " *　　　　　　　┃　　　　　　 ┃\n" +
                " *　　　　　　　┃　　　━　　　┃ ++ + + +\n" +
                " *　　　　　　 ██████━██████  ┃+\n" +
                " *　　　　　　　┃　　　　　　 ┃ +\n" +
                " *　　　　　　　┃　　　┻　　　┃\n" +
                " *　　　　　　　┃　　　　　　 ┃ + +\n" +
                " *　　　　　　　┗━━┓　　　 ┏━┛\n" +
                " *               ┃　　  ┃\n" +
                " *　　　　　　　　　┃　　  ┃ + + + +\n" +
                " *　　　　　　　　　┃　　　┃　Code is far away from     bug with the animal protecting\n" +
                " *　　　　　　　　　┃　　　┃ + 　　　　         神兽保佑,代码无bug\n" +
                " *　　　　　　　　　┃　　　┃\n" +
                " *　　　　　　　　　┃　　　┃　　+\n" +
                " *　　　　　　　　　┃ 　 　 ┗━━━┓ + +\n" +
                " *　　　　　　　　　┃ 　　　　　┣┓\n" +
                " *　　　　　　　　　┃ 　　　　　┏┛\n" +
                " *　　　　　　　　　┗┓┓┏━━━┳┓┏┛ + + + +\n" +
                " *　　　　　　　　　 ┃┫┫　 ┃┫┫\n" +
                " *　　　　　　　　　 ┗┻┛　 ┗┻┛+ + + +\n" +
                " */";
        Log.e("dev_b", str);
    }

    /**
     * Reads "isFirstRun" from the private "share" preferences, defaulting to true. On the first
     * run it shows the overlay and stores false with a synchronous commit, so later launches hide
     * the overlay; clearing app data brings it back.
     */
    private void isFirst() {
        SharedPreferences share = getSharedPreferences("share" ,MODE_PRIVATE);
        boolean isFirstRun = share.getBoolean("isFirstRun",true);
        SharedPreferences.Editor editor = share.edit();
        if(isFirstRun){
            rl_bg.setVisibility(View.VISIBLE);
            editor.putBoolean("isFirstRun",false);
            editor.commit();
        } else {
            rl_bg.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化
     */
    private void initActivity() {
        // Same order as the tabs in setTable's switch: main, spell, walking, user.
        fragments.add(new MainFragment());
        fragments.add(new SpellFragment());
        fragments.add(new WalkingFragment());
        fragments.add(new UserFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentAdapter adapter = new MyFragmentAdapter(fragmentManager, fragments);
        vp_main.setAdapter(adapter);
        // setTable later sets this per page, and only page 1 gets true.
        vp_main.setNoScroll(false);//设置是否允许页面左右滑动
        vp_main.setEnabled(false);//设置页面是否可以左右滑动
        // A limit of 8 exceeds the four pages, so every fragment stays alive once created instead
        // of being destroyed off-screen.
        vp_main.setOffscreenPageLimit(8);
        // setTable(0) just below restyles every tab, so these two lines are overwritten right
        // away.
        iv_tab_home.setImageDrawable(getResources().getDrawable(R.mipmap.home));
        tv_tab_home.setTextColor(getResources().getColor(R.color.colorPrimary));
        setTable(0);
    }

    private void initListener() {
        ll_tab_home.setOnClickListener(this);
        ll_tab_message.setOnClickListener(this);
        ll_tab_spell.setOnClickListener(this);
        ll_tab_user.setOnClickListener(this);
        rl_bg.setOnClickListener(this);
        // Sending onPageSelected through setTable gives swipes the same login check and tab
        // styling as taps.
        vp_main.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTable(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Only a message equal to the string
     * compared below reacts, by switching to page 1, which still needs login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        Log.e("dev_b", "onMoonEvent");
        Log.e("dev_b", messageEvent + "");
        String message = messageEvent.getMessage();
        if ("轮播图跳转".equals(message)) {
            setTable(1);
        }
    }

    /**
     * Page 0 is always allowed. Any other position needs login; without it, the login screen
     * starts and neither the page nor the tab styling changes. Otherwise it animates to the page,
     * resets all four icons and labels to the unselected look, then highlights the chosen one.
     * Example: setTable(2) while logged in checks the walking icon on the "message" tab and
     * colours its label colorPrimary. A position outside 0..3 leaves every tab unselected.
     */
    public void setTable(int position) {
        if (position != 0) {
            if (!UserInfoDao.isLogin(context)) {//未登录-->跳转到登录界面
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
        }
        vp_main.setCurrentItem(position, true);
        // Resetting all tabs first means only the case below ends up highlighted, whichever tab
        // was active before.
        iv_tab_home.setImageDrawable(getResources().getDrawable(R.mipmap.home));
        iv_tab_spell.setImageDrawable(getResources().getDrawable(R.mipmap.pindan));
        iv_tab_message.setImageDrawable(getResources().getDrawable(R.mipmap.ic_walk_uncheck));
        iv_tab_user.setImageDrawable(getResources().getDrawable(R.mipmap.me));
        tv_tab_home.setTextColor(getResources().getColor(R.color.colorTextGary));
        tv_tab_spell.setTextColor(getResources().getColor(R.color.colorTextGary));
        tv_tab_message.setTextColor(getResources().getColor(R.color.colorTextGary));
        tv_tab_user.setTextColor(getResources().getColor(R.color.colorTextGary));
        switch (position) {
            case 0://首页
                iv_tab_home.setImageDrawable(getResources().getDrawable(R.mipmap.home_check));
                tv_tab_home.setTextColor(getResources().getColor(R.color.colorPrimary));
                vp_main.setNoScroll(false);
                break;
            case 1://拼单
                iv_tab_spell.setImageDrawable(getResources().getDrawable(R.mipmap.pindan_check));
                tv_tab_spell.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Page 1 is the only page that turns noScroll on; every other case turns it off
                // again.
                vp_main.setNoScroll(true);
                break;
            case 2://遛狗
                iv_tab_message.setImageDrawable(getResources().getDrawable(R.mipmap.ic_walk_check));
                tv_tab_message.setTextColor(getResources().getColor(R.color.colorPrimary));
                vp_main.setNoScroll(false);
                break;
            case 3://我的
                iv_tab_user.setImageDrawable(getResources().getDrawable(R.mipmap.me_check));
                tv_tab_user.setTextColor(getResources().getColor(R.color.colorPrimary));
                vp_main.setNoScroll(false);
                break;
        }
    }


    /**
     * Tapping the tab of the page already shown does nothing. The message row maps to page 2 and
     * the spell row to page 1, matching the fragments order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_home:
                if (vp_main.getCurrentItem() != 0) {
                    setTable(0);
                    index = 0;
                }
                break;
            case R.id.ll_tab_message:
                if (vp_main.getCurrentItem() != 2) {
                    setTable(2);
                    index = 2;
                }
                break;
            case R.id.ll_tab_spell:
                if (vp_main.getCurrentItem() != 1) {
                    setTable(1);
                    index = 1;
                }
                break;
            case R.id.ll_tab_user:
                if (vp_main.getCurrentItem() != 3) {
                    setTable(3);
                    index = 3;
                }
                break;
            // Hides the overlay for this session only; isFirst already stored the flag that keeps
            // it hidden on later launches.
            case R.id.rl_bg:
                rl_bg.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        Log.e("version", "当前版本号:" + SystemVersonUtils.getLocalVersion(context));
        // The request runs asynchronously through Retrofit, and on Android its callbacks arrive on
        // the main thread, so the dialog can be shown directly from onResponse. Any HTTP status
        // other than 200 is ignored, and a failure is only logged.
        Call<VersionResult> versionResultCall = HttpRequestUtil.getApiService()
                .version();
        versionResultCall.enqueue(new retrofit2.Callback<VersionResult>() {
            @Override
            public void onResponse(Call<VersionResult> call, Response<VersionResult> response) {
                Log.e("version", "版本code:    " + response.code());
                if (response.code() == 200) {
                    VersionResult versionResult = response.body();
                    VersionResult.AndroidBean androidBean = versionResult.getAndroid();
                    // The local version string is parsed as a double and compared numerically.
                    // Example: local "1.2" against server 1.3 shows the dialog; 1.3 or higher does
                    // nothing. A string that is not a number throws NumberFormatException.
                    double currentVersion = Double.parseDouble(VersionUtils.getApplicationVersion(context));//获得当前版本号
                    Log.e("version", "url:   " + androidBean);
                    if (currentVersion < androidBean.getVersion()) {//比较版本号。大于-->提示用户下载新版本；小于-->不处理
                        final String downloadUrl = androidBean.getUrl();
                        Log.e("version", "url:   " + androidBean.getUrl());
                        showUpdateDialog(downloadUrl);
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionResult> call, Throwable t) {
                Log.e("version", "getVersionInfo  response.Throwable:" + t.toString());
            }
        });
    }

    /**
     * 选择是否自动更新
     */
    private void showUpdateDialog(final String downloadUrl){
        // Confirming starts the download; cancelling only closes the dialog. Nothing is stored, so
        // the prompt comes back on the next logged-in launch.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本升级")
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("发现新版本！请及时更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(downloadUrl);
                            }
                        }
                ).setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 开始进行下载
     */
    private void startDownload(String url){
        // The dialog is only configured here; it is first shown from onLoading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);
        downloadFile(url);
    }

    /**
     * 下载新版本
     */
    private void downloadFile(String url){
        Log.e("version","下载url:"+url);
        // This replaces the dialog set up in startDownload, so the style and message are applied
        // again in onLoading.
        progressDialog = new ProgressDialog(this);
        RequestParams params = new RequestParams(url);
        // xUtils saves the response body to the fixed path, so each update uses the same file.
        params.setSaveFilePath(fileSavePath);
        x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.e("version","下载成功");
                // Checks install permission before opening the APK; the progress dialog closes
                // afterwards either way.
                checkIsAndroidO();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Log.e("version","下载失败"+ex.toString());
                // On error the dialog closes and nothing is retried; the user gets the prompt
                // again on a later launch.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            // Every progress callback re-applies style and message and calls show, so the first
            // callback makes the dialog visible. Total and current are cast to int, so progress is
            // exact only for files under 2 GiB.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("亲，努力下载中");
                progressDialog.show();
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int)current);
            }
        });
    }

    /**
     * If the signature check fails, the downloaded file is deleted, a toast is shown and nothing
     * is installed. Otherwise an ACTION_VIEW intent with the package-archive MIME type goes to the
     * system installer.
     */
    private void openAPK() {
        Log.e("version","openAPK");
        File apkFile = new File(fileSavePath);
        if (!hasInstalledAppSignature(apkFile)) {
            Log.e("version","安装包签名校验失败");
            apkFile.delete();
            Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = Uri.fromFile(apkFile);
        } else {
            fileUri = FileProvider.getUriForFile(this, "com.rabbitfinance.rabbitfinance.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns false if the archive can't be parsed, carries no signatures or declares another
     * package name. Otherwise it compares the installed and archive signatures as sets, so order
     * and repeats don't matter. Example: installed {A} against archive {A, B} gives false.
     */
    private boolean hasInstalledAppSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断是否是8.0系统,是的话需要获取此权限，不是的话，直接安装app
     */
    private void checkIsAndroidO() {
        // From Android O on, installing APKs needs the user's per-app "unknown sources"
        // permission. If it is missing, the request's answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                openAPK();
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, PERMS_REQUEST_CODE);
            }
        } else {
            openAPK();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // openAPK runs whatever grantResults contains.
            case PERMS_REQUEST_CODE:
                Log.e("version","onRequestPermissionsResult");
                openAPK();
                break;

        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always toasts.
     */
    private long backTouchTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t shows the toast; a second press at t+800 ms calls
            // onBackPressed, while one at t+1500 ms shows the toast again and resets the timer.
            if ((System.currentTimeMillis() - backTouchTime) > 1000) {
                backTouchTime = System.currentTimeMillis();
                Toast.makeText(context, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the home screen in a new task instead of calling super, so this activity stays in the
     * background rather than finishing.
     */
    @Override
    public void onBackPressed() {
        Log.e("dev_b", "onBackPressed(!!!!!!)");
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
}
