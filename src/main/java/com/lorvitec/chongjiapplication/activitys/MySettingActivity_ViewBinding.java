/*
 * Binds the back image, the logout text and the two settings rows of MySettingActivity by id, then
 * nulls them on unbind. Only view lookup happens here. The activity sets a click listener on each
 * of the four views in initViews, so initViews must run after binding.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Searching from the decor view requires setContentView to have run first; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_exit_logon = Utils.findRequiredViewAsType(source, R.id.tv_exit_logon, "field 'tv_exit_logon'", TextView.class);
    target.rl_service_agreement = Utils.findRequiredViewAsType(source, R.id.rl_service_agreement, "field 'rl_service_agreement'", RelativeLayout.class);
    target.rl_about_us = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rl_about_us'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_exit_logon = null;
    target.rl_service_agreement = null;
    target.rl_about_us = null;
  }
}
