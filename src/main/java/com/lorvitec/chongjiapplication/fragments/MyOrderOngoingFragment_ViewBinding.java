/*
 * Assigns MyOrderOngoingFragment's list view from its layout and sets it back to null on unbind.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class MyOrderOngoingFragment_ViewBinding implements Unbinder {
  private MyOrderOngoingFragment target;

  @UiThread
  public MyOrderOngoingFragment_ViewBinding(MyOrderOngoingFragment target, View source) {
    this.target = target;

    target.lv_pindan = Utils.findRequiredViewAsType(source, R.id.lv_pindan, "field 'lv_pindan'", ListView.class);
  }

  /**
   * Clearing target first makes a repeated unbind throw IllegalStateException rather than null the
   * field again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyOrderOngoingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_pindan = null;
  }
}
