/*
 * Assigns MainActivity's view fields from the views inside a root view, and can clear them again.
 * The one-argument constructor uses the activity window's decor view as that root. The
 * two-argument constructor looks up each id and casts it to its field's type, and unbind sets
 * every field back to null, throwing if it is called a second time.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.views.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the text names the field in that
    // error.
    target.ll_tab_home = Utils.findRequiredViewAsType(source, R.id.ll_tab_home, "field 'll_tab_home'", LinearLayout.class);
    target.ll_tab_message = Utils.findRequiredViewAsType(source, R.id.ll_tab_message, "field 'll_tab_message'", LinearLayout.class);
    target.ll_tab_spell = Utils.findRequiredViewAsType(source, R.id.ll_tab_spell, "field 'll_tab_spell'", LinearLayout.class);
    target.ll_tab_user = Utils.findRequiredViewAsType(source, R.id.ll_tab_user, "field 'll_tab_user'", LinearLayout.class);
    target.iv_tab_home = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'iv_tab_home'", ImageView.class);
    target.iv_tab_message = Utils.findRequiredViewAsType(source, R.id.iv_tab_message, "field 'iv_tab_message'", ImageView.class);
    target.iv_tab_spell = Utils.findRequiredViewAsType(source, R.id.iv_tab_spell, "field 'iv_tab_spell'", ImageView.class);
    target.iv_tab_user = Utils.findRequiredViewAsType(source, R.id.iv_tab_user, "field 'iv_tab_user'", ImageView.class);
    target.tv_tab_home = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tv_tab_home'", TextView.class);
    target.tv_tab_message = Utils.findRequiredViewAsType(source, R.id.tv_tab_message, "field 'tv_tab_message'", TextView.class);
    target.tv_tab_spell = Utils.findRequiredViewAsType(source, R.id.tv_tab_spell, "field 'tv_tab_spell'", TextView.class);
    target.tv_tab_user = Utils.findRequiredViewAsType(source, R.id.tv_tab_user, "field 'tv_tab_user'", TextView.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the references so the activity holds no views after unbinding.
    target.ll_tab_home = null;
    target.ll_tab_message = null;
    target.ll_tab_spell = null;
    target.ll_tab_user = null;
    target.iv_tab_home = null;
    target.iv_tab_message = null;
    target.iv_tab_spell = null;
    target.iv_tab_user = null;
    target.tv_tab_home = null;
    target.tv_tab_message = null;
    target.tv_tab_spell = null;
    target.tv_tab_user = null;
    target.rl_bg = null;
    target.vp_main = null;
  }
}
