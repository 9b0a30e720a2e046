/*
 * Wires WalkingActivity's @BindView fields to the views of its inflated layout and clears them
 * again, as ButterKnife's bind and unbind expect. The constructor looks up each id under a root
 * view and casts it to the field's type, and unbind nulls the same fields and works only once.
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
 * Holds the bound activity until unbind, which clears it and so marks the bindings as gone.
 */
public class WalkingActivity_ViewBinding implements Unbinder {
  private WalkingActivity target;

  @UiThread
  public WalkingActivity_ViewBinding(WalkingActivity target) {
    // The one-argument form binds against the window's decor view, which holds the layout set by
    // setContentView, so binding must follow that call, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalkingActivity_ViewBinding(WalkingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name goes into the error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    target.tvD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tvD'", TextView.class);
    target.iv_take = Utils.findRequiredViewAsType(source, R.id.iv_take, "field 'iv_take'", ImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tv_give_up = Utils.findRequiredViewAsType(source, R.id.tv_give_up, "field 'tv_give_up'", TextView.class);
    target.tv_enter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tv_enter'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.ll_a = Utils.findRequiredViewAsType(source, R.id.ll_a, "field 'll_a'", LinearLayout.class);
    target.ll_b = Utils.findRequiredViewAsType(source, R.id.ll_b, "field 'll_b'", LinearLayout.class);
    target.ll_c = Utils.findRequiredViewAsType(source, R.id.ll_c, "field 'll_c'", LinearLayout.class);
    target.ll_d = Utils.findRequiredViewAsType(source, R.id.ll_d, "field 'll_d'", LinearLayout.class);
    target.rlA = Utils.findRequiredViewAsType(source, R.id.rl_a, "field 'rlA'", RelativeLayout.class);
    target.rlB = Utils.findRequiredViewAsType(source, R.id.rl_b, "field 'rlB'", RelativeLayout.class);
    target.rlC = Utils.findRequiredViewAsType(source, R.id.rl_c, "field 'rlC'", RelativeLayout.class);
    target.rlD = Utils.findRequiredViewAsType(source, R.id.rl_d, "field 'rlD'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkingActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.iv_back = null;
    target.tv_title = null;
    target.rl_container = null;
    target.tv_end = null;
    target.tv_distance = null;
    target.tv_time = null;
    target.tvA = null;
    target.tvC = null;
    target.tvB = null;
    target.tvD = null;
    target.iv_take = null;
    target.ll1 = null;
    target.ll2 = null;
    target.tv_give_up = null;
    target.tv_enter = null;
    target.llService = null;
    target.ll_a = null;
    target.ll_b = null;
    target.ll_c = null;
    target.ll_d = null;
    target.rlA = null;
    target.rlB = null;
    target.rlC = null;
    target.rlD = null;
  }
}
