/*
 * Looks up the eleven views of a MyOrderActivity layout by resource id and stores them in the
 * activity's fields, then nulls those fields again on unbind. Binding must happen after the layout
 * is set, because every lookup is required: a missing id or a view of the wrong type throws
 * instead of leaving the field null. Unbind may run only once per binding.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks this binding as already cleared.
   */
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the window's decor view as the search root, so the whole content tree set by
    // setContentView is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.ll_pindan = Utils.findRequiredViewAsType(source, R.id.ll_pindan, "field 'll_pindan'", LinearLayout.class);
    target.ll_tab_0 = Utils.findRequiredViewAsType(source, R.id.ll_tab_0, "field 'll_tab_0'", LinearLayout.class);
    target.ll_tab_1 = Utils.findRequiredViewAsType(source, R.id.ll_tab_1, "field 'll_tab_1'", LinearLayout.class);
    target.tv_tab_0 = Utils.findRequiredViewAsType(source, R.id.tv_tab_0, "field 'tv_tab_0'", TextView.class);
    target.tv_pindan = Utils.findRequiredViewAsType(source, R.id.tv_pindan, "field 'tv_pindan'", TextView.class);
    target.tv_tab_1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tv_tab_1'", TextView.class);
    // The three v_ fields are looked up as plain View with no cast, so a view of any type with
    // these ids is accepted.
    target.v_pindan = Utils.findRequiredView(source, R.id.v_pindan, "field 'v_pindan'");
    target.v_tab_0 = Utils.findRequiredView(source, R.id.v_tab_0, "field 'v_tab_0'");
    target.v_tab_1 = Utils.findRequiredView(source, R.id.v_tab_1, "field 'v_tab_1'");
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.vp_order = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vp_order'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind lands here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pindan = null;
    target.ll_tab_0 = null;
    target.ll_tab_1 = null;
    target.tv_tab_0 = null;
    target.tv_pindan = null;
    target.tv_tab_1 = null;
    target.v_pindan = null;
    target.v_tab_0 = null;
    target.v_tab_1 = null;
    target.iv_back = null;
    target.vp_order = null;
  }
}
