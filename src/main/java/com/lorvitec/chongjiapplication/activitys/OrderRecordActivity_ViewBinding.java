/*
 * Looks up OrderRecordActivity's list and back arrow, and makes the back arrow the only clickable
 * view it wires. unbind nulls both fields and takes the listener off the saved back-arrow view.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

/**
 * Binds OrderRecordActivity's list and back button; the back button calls onViewClicked.
 */
public class OrderRecordActivity_ViewBinding implements Unbinder {
  private OrderRecordActivity target;

  /**
   * Kept so unbind can remove the listener after target.iv_back has been nulled.
   */
  private View ivBackView;

  @UiThread
  public OrderRecordActivity_ViewBinding(OrderRecordActivity target) {
    // Searches from the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRecordActivity_ViewBinding(final OrderRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if lv_main is missing or is not a ListView.
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks are debounced, so a rapid double tap calls onViewClicked once.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_main = null;
    target.iv_back = null;

    // Removing the listener stops clicks from reaching an activity whose fields are now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
