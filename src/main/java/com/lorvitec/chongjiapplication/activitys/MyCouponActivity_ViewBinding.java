/*
 * Binder that fills MyCouponActivity's view fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, the two-argument one any
 * given root. ButterKnife.bind(this) locates and runs this class; a missing id or a view of the
 * wrong type fails at bind time instead of later as a null field.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the error message when the lookup fails.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_tab_0 = Utils.findRequiredViewAsType(source, R.id.ll_tab_0, "field 'll_tab_0'", LinearLayout.class);
    target.ll_tab_1 = Utils.findRequiredViewAsType(source, R.id.ll_tab_1, "field 'll_tab_1'", LinearLayout.class);
    target.ll_tab_2 = Utils.findRequiredViewAsType(source, R.id.ll_tab_2, "field 'll_tab_2'", LinearLayout.class);
    target.tv_tab_0 = Utils.findRequiredViewAsType(source, R.id.tv_tab_0, "field 'tv_tab_0'", TextView.class);
    target.tv_tab_1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tv_tab_1'", TextView.class);
    target.tv_tab_2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tv_tab_2'", TextView.class);
    // These fields are plain View, so no type cast is checked.
    target.v_tab_0 = Utils.findRequiredView(source, R.id.v_tab_0, "field 'v_tab_0'");
    target.v_tab_1 = Utils.findRequiredView(source, R.id.v_tab_1, "field 'v_tab_1'");
    target.v_tab_2 = Utils.findRequiredView(source, R.id.v_tab_2, "field 'v_tab_2'");
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above catches any repeat call.
    this.target = null;

    target.iv_back = null;
    target.ll_tab_0 = null;
    target.ll_tab_1 = null;
    target.ll_tab_2 = null;
    target.tv_tab_0 = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.v_tab_0 = null;
    target.v_tab_1 = null;
    target.v_tab_2 = null;
    target.lv_main = null;
  }
}
