/*
 * Binds WalkingFragment's list, its add and walk buttons, and its bottom bar, and sends clicks on
 * both buttons to onViewClicked. The list and the bar get no listener, so only the two buttons
 * keep Ref fields for unbind. unbind nulls the four fragment fields and detaches both listeners,
 * and it may run only once.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class WalkingFragment_ViewBinding implements Unbinder {
  private WalkingFragment target;

  private View tvAddRef;

  private View tvWalkRef;

  @UiThread
  public WalkingFragment_ViewBinding(final WalkingFragment target, View source) {
    this.target = target;

    View view;
    // This call looks up and casts in one step; no click is wired here, so no Ref is kept.
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_walk, "field 'tvWalk' and method 'onViewClicked'");
    target.tvWalk = Utils.castView(view, R.id.tv_walk, "field 'tvWalk'", TextView.class);
    tvWalkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkingFragment target = this.target;
    // A second unbind throws here rather than failing on the already-cleared Ref fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_main = null;
    target.tvAdd = null;
    target.tvWalk = null;
    target.llBottom = null;

    // The listeners are detached through the kept references, since the fragment's own button
    // fields were nulled above.
    tvAddRef.setOnClickListener(null);
    tvAddRef = null;
    tvWalkRef.setOnClickListener(null);
    tvWalkRef = null;
  }
}
