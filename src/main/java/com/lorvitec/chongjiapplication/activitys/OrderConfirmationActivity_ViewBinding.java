/*
 * Looks up each view the order confirmation screen needs by its resource id, checks its type, and
 * stores it in the matching field of the activity; unbind later sets those fields back to null.
 * The one-argument constructor searches from the activity's window decor view, so it must run
 * after the layout has been set. A binding is used once: after unbind has run, a second call
 * throws.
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

public class OrderConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, so it also serves as the guard against a
   * second unbind.
   */
  private OrderConfirmationActivity target;

  @UiThread
  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target) {
    // Delegates with the decor view as the search root, which holds the screen's views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout change that drops or retypes one of these views therefore fails at bind time,
    // not later with a null field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_pets = Utils.findRequiredViewAsType(source, R.id.tv_pets, "field 'tv_pets'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_coupons_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupons_amount, "field 'tv_coupons_amount'", TextView.class);
    target.tv_vip_amount = Utils.findRequiredViewAsType(source, R.id.tv_vip_amount, "field 'tv_vip_amount'", TextView.class);
    target.tv_discount_amount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tv_discount_amount'", TextView.class);
    target.tv_real_amount = Utils.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tv_real_amount'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local and clears the field before the views are released, so a
    // repeated call hits the null check and throws instead of clearing twice.
    OrderConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same eighteen fields that the constructor assigns are cleared here, so the activity no
    // longer refers to the views of its old layout.
    target.iv_back = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_length = null;
    target.rl_coupon = null;
    target.tv_coupon = null;
    target.tv_discount = null;
    target.tv_pets = null;
    target.tv_remarks = null;
    target.tv_count = null;
    target.tv_total_amount = null;
    target.tv_coupons_amount = null;
    target.tv_vip_amount = null;
    target.tv_discount_amount = null;
    target.tv_real_amount = null;
    target.tv_save = null;
    target.tv_user_agreement = null;
  }
}
