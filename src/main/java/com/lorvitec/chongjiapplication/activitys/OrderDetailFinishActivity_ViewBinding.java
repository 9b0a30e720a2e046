/*
 * Binds four views of OrderDetailFinishActivity by id when constructed and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one takes any root view. unbind nulls the held target first, so a second call
 * throws IllegalStateException instead of clearing twice.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.youngkaaa.yviewpager.YViewPager;

import com.lorvitec.chongjiapplication.R;

public class OrderDetailFinishActivity_ViewBinding implements Unbinder {

    private OrderDetailFinishActivity target;

    @UiThread
    public OrderDetailFinishActivity_ViewBinding(OrderDetailFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailFinishActivity_ViewBinding(OrderDetailFinishActivity target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class, and the quoted field name appears in that error message.
        target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", YViewPager.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_main = null;
        target.iv_back = null;
        target.iv_share = null;
        target.tv_pay = null;
    }
}
