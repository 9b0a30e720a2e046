/*
 * Connects JoinPinDanActivity's view fields to the views of its layout and later lets them go. A
 * constructor looks up sixteen views by id under a source view and writes each straight into the
 * activity's field. unbind nulls the same sixteen fields. The stored target marks the binding as
 * live, so unbind works once per binding.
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

/**
 * Binds the views of JoinPinDanActivity to its fields and clears them on unbind. The activity has
 * no @OnClick methods; its listeners are attached by hand in initViews.
 */
public class JoinPinDanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its being null is what the check in unbind reads as
   * already cleared.
   */
  private JoinPinDanActivity target;

  /**
   * This form searches the window's decor view, so it must run after setContentView.
   */
  @UiThread
  public JoinPinDanActivity_ViewBinding(JoinPinDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinPinDanActivity_ViewBinding(JoinPinDanActivity target, View source) {
    // Kept so that unbind can later reach the same activity's fields.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The quoted text names the field in the exception message when that view cannot be bound.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_pet = Utils.findRequiredViewAsType(source, R.id.ll_pet, "field 'll_pet'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.rl_remarks = Utils.findRequiredViewAsType(source, R.id.rl_remarks, "field 'rl_remarks'", RelativeLayout.class);
    target.rl_1_remark = Utils.findRequiredViewAsType(source, R.id.rl_1_remark, "field 'rl_1_remark'", RelativeLayout.class);
    target.ll_remarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'll_remarks'", LinearLayout.class);
    target.rl_length = Utils.findRequiredViewAsType(source, R.id.rl_length, "field 'rl_length'", RelativeLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, because the field is cleared next and the nulling below still needs
    // the activity.
    JoinPinDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above instead of running
    // again.
    this.target = null;

    // After this the activity no longer holds the views, and any read of these fields gives null.
    target.iv_back = null;
    target.tv_next = null;
    target.tv_length = null;
    target.tv_time = null;
    target.ll_pet = null;
    target.ll_address = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_detail = null;
    target.tv_remarks = null;
    target.rl_remarks = null;
    target.rl_1_remark = null;
    target.ll_remarks = null;
    target.rl_length = null;
    target.rl_time = null;
  }
}
