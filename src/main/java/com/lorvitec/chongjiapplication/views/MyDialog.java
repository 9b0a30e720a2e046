/*
 * Dialog that shows an inflated layout in a centered window of a chosen size and can pick a window
 * animation before showing. One constructor takes the size in pixels; another takes it in dp and
 * multiplies it by the screen density; the third uses the 300 by 150 dp defaults. After
 * construction, call showDialog, or windowDeploy and then show, so that the animation is set
 * before the window appears.
 */
package com.lorvitec.chongjiapplication.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvitec.chongjiapplication.R;

public class MyDialog extends Dialog {
    private static int default_width = 300; //默认宽度
    private static int default_height = 150;//默认高度
    private View customView;//自定义的布局视图
    //显示模式=======================================================
    public static final int SHOWMODE_DIY = 0;
    public static final int SHOWMODE_SCALE = 1;
    public static final int SHOWMODE_ALPHA = 2;
    public static final int SHOWMODE_TRANSLATE = 3;
    public static final int SHOWMODE_ROTATE = 4;

    private Window window = null;

    /**
     * Width and height here are raw pixels, put into the window's layout params unchanged.
     */
    public MyDialog(int layoutResID, int themeResId, Context context,
                    int width, int height) {
        // 对话框所要求的布局和主题
        super(context, themeResId);

        // When inflated with a null root, the layout's own root layout_ attributes are not
        // applied, so the size comes only from the window params set below.
        customView = LayoutInflater.from(context).inflate(layoutResID, null);
        // 自定义布局应该在这里添加，要在setContentView之前
        // 定义自定义的对话框的主题样式，比如全屏，或者没有dialog的框。

        setContentView(customView);
        // getWindow is called after setContentView so that the attributes are changed on the
        // window that holds the content.
        window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = height;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public MyDialog(Context context, int width, int height, int layoutResID, int themeResId) {
        super(context, themeResId);
        customView = LayoutInflater.from(context).inflate(layoutResID, null);
        setContentView(customView);
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float dm = getDensity(context);
        // The dp values are multiplied by density, e.g. 300 by 150 dp at density 2.0 gives a 600
        // by 300 pixel window; the cast drops any fraction.
        lp.width = (int) (dm * width);
        lp.height = (int) (dm * height);
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);
    }

    public MyDialog(Context context, int layoutResID, int themeId) {
        this(context, default_width, default_height, layoutResID, themeId);
    }

    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Sets the animation and outside-touch cancelling before show(), because they affect how the
     * window appears and is dismissed.
     */
    public void showDialog(int showMode, int enterAnim, boolean cancelOutside) {
        windowDeploy(showMode, enterAnim);

        setCanceledOnTouchOutside(cancelOutside);

        show();

    }

    /**
     * 设置窗口显示动画
     */
    public void windowDeploy(int showMode, int enterAnim) {

        // In SHOWMODE_DIY, enterAnim must be a style resource id; a showMode that matches no
        // constant leaves the window's animation unchanged.
        if (showMode == SHOWMODE_DIY) {
            window.setWindowAnimations(enterAnim);  //设置窗口弹出动画
        } else if (showMode == SHOWMODE_SCALE) {
            window.setWindowAnimations(R.style.dialogWindowAnim_scale);  //设置窗口弹出动画
        } else if (showMode == SHOWMODE_ALPHA) {
            window.setWindowAnimations(R.style.dialogWindowAnim_alpha);  //设置窗口弹出动画
        } else if (showMode == SHOWMODE_TRANSLATE) {
            window.setWindowAnimations(R.style.dialogWindowAnim_translate);  //设置窗口弹出动画
        } else if (showMode == SHOWMODE_ROTATE) {
            window.setWindowAnimations(R.style.dialogWindowAnim_rotate);  //设置窗口弹出动画
        }

    }

    public View getCustomView() {
        return customView;
    }

}
