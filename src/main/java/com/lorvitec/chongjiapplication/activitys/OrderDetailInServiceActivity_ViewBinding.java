/*
 * Binds the views of OrderDetailInServiceActivity's layout into that activity's fields, and clears
 * them again later. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id under the given root and stores the typed view in the
 * matching field. unbind nulls the same fields and works only once per binding.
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

public class OrderDetailInServiceActivity_ViewBinding implements Unbinder {
  private OrderDetailInServiceActivity target;

  /**
   * Delegates with the decor view, so the activity must already have its content view set, or the
   * lookups fail.
   */
  @UiThread
  public OrderDetailInServiceActivity_ViewBinding(OrderDetailInServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailInServiceActivity_ViewBinding(OrderDetailInServiceActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.iv_walker = Utils.findRequiredViewAsType(source, R.id.iv_walker, "field 'iv_walker'", ImageView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailInServiceActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any repeat call.
    this.target = null;

    target.iv_back = null;
    target.rl_container = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_distance = null;
    target.iv_walker = null;
    target.iv_phone = null;
    target.iv_point = null;
  }
}
