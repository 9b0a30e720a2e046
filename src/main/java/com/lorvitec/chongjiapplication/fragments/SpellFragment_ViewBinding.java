/*
 * Binds fifteen views of SpellFragment's layout into its fields and sends clicks on four of them
 * to target.onViewClicked. Those four are iv_add_dog, iv_add_dog_0, tv_pintuan and tv_rule. unbind
 * clears every field and removes the four listeners. It also drops the target, so unbinding twice
 * throws IllegalStateException.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class SpellFragment_ViewBinding implements Unbinder {
  private SpellFragment target;

  /**
   * These four fields keep only the views that get click listeners, because unbind needs them to
   * remove those listeners. The other views have no listener, so they need no such field.
   */
  private View view2131296411;

  private View view2131296412;

  private View view2131296841;

  private View view2131296852;

  @UiThread
  public SpellFragment_ViewBinding(final SpellFragment target, View source) {
    this.target = target;

    // A single local is reused for each clickable view between its lookup, its cast and its
    // listener setup.
    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.ll_0 = Utils.findRequiredViewAsType(source, R.id.ll_0, "field 'll_0'", LinearLayout.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.iv_1_one = Utils.findRequiredViewAsType(source, R.id.iv_1_one, "field 'iv_1_one'", ImageView.class);
    target.iv_2_one = Utils.findRequiredViewAsType(source, R.id.iv_2_one, "field 'iv_2_one'", ImageView.class);
    target.iv_2_two = Utils.findRequiredViewAsType(source, R.id.iv_2_two, "field 'iv_2_two'", ImageView.class);
    target.iv_3_one = Utils.findRequiredViewAsType(source, R.id.iv_3_one, "field 'iv_3_one'", ImageView.class);
    target.iv_3_two = Utils.findRequiredViewAsType(source, R.id.iv_3_two, "field 'iv_3_two'", ImageView.class);
    target.iv_3_three = Utils.findRequiredViewAsType(source, R.id.iv_3_three, "field 'iv_3_three'", ImageView.class);
    // The description string names both the field and the handler method, so a missing id fails
    // with a message naming both. The lookup and the cast are separate steps because the uncast
    // view is also stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_add_dog, "field 'iv_add_dog' and method 'onViewClicked'");
    target.iv_add_dog = Utils.castView(view, R.id.iv_add_dog, "field 'iv_add_dog'", ImageView.class);
    view2131296411 = view;
    // The listener is ButterKnife's debouncing listener, which ignores repeat clicks that arrive
    // in quick succession. It passes the clicked view on, so the single onViewClicked can tell
    // which of the four views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_dog_0, "field 'iv_add_dog_0' and method 'onViewClicked'");
    target.iv_add_dog_0 = Utils.castView(view, R.id.iv_add_dog_0, "field 'iv_add_dog_0'", ImageView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pintuan, "field 'tv_pintuan' and method 'onViewClicked'");
    target.tv_pintuan = Utils.castView(view, R.id.tv_pintuan, "field 'tv_pintuan'", TextView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'onViewClicked'");
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call fails at the null check above
    // instead of running again.
    this.target = null;

    target.rl_container = null;
    target.ll_0 = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.iv_1_one = null;
    target.iv_2_one = null;
    target.iv_2_two = null;
    target.iv_3_one = null;
    target.iv_3_two = null;
    target.iv_3_three = null;
    target.iv_add_dog = null;
    target.iv_add_dog_0 = null;
    target.tv_pintuan = null;
    target.tv_rule = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable after unbind.
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
  }
}
