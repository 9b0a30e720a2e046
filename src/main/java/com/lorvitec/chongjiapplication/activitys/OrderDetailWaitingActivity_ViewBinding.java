/*
 * Binds the thirteen views that OrderDetailWaitingActivity marks with @BindView into its fields,
 * and clears them in unbind. One constructor searches the window's decor view and the other
 * searches a given root. unbind works only once per binding instance.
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

public class OrderDetailWaitingActivity_ViewBinding implements Unbinder {
  private OrderDetailWaitingActivity target;

  /**
   * Uses the decor view, so it must run after setContentView, or every required lookup throws.
   */
  @UiThread
  public OrderDetailWaitingActivity_ViewBinding(OrderDetailWaitingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailWaitingActivity_ViewBinding(OrderDetailWaitingActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear.
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, with the field named in
    // the message.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // rl_container is the layout the activity later adds its MapView into.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_walker = Utils.findRequiredViewAsType(source, R.id.iv_walker, "field 'iv_walker'", ImageView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    // ll_waiting and ll_service are the two panels the activity switches by order status.
    target.ll_waiting = Utils.findRequiredViewAsType(source, R.id.ll_waiting, "field 'll_waiting'", LinearLayout.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailWaitingActivity target = this.target;
    // A repeat unbind fails loudly because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to views of its old layout.
    target.tv_cancel = null;
    target.iv_back = null;
    target.rl_container = null;
    target.tv_title = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_name = null;
    target.tv_content = null;
    target.iv_walker = null;
    target.iv_phone = null;
    target.iv_point = null;
    target.ll_waiting = null;
    target.ll_service = null;
  }
}
