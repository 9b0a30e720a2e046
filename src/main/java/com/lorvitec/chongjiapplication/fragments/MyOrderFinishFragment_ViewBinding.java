/*
 * Assigns MyOrderFinishFragment's list view from its layout and sets it back to null on unbind.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class MyOrderFinishFragment_ViewBinding implements Unbinder {
  private MyOrderFinishFragment target;

  @UiThread
  public MyOrderFinishFragment_ViewBinding(MyOrderFinishFragment target, View source) {
    this.target = target;

    target.lv_pindan = Utils.findRequiredViewAsType(source, R.id.lv_pindan, "field 'lv_pindan'", ListView.class);
  }

  /**
   * The target is nulled before the field, so calling unbind a second time throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyOrderFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_pindan = null;
  }
}
