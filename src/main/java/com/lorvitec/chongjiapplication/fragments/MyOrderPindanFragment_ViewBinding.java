/*
 * Looks up lv_pindan in the given root view and assigns it to the fragment. unbind nulls the field
 * and drops the target first, so a second unbind call throws IllegalStateException.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class MyOrderPindanFragment_ViewBinding implements Unbinder {
  private MyOrderPindanFragment target;

  @UiThread
  public MyOrderPindanFragment_ViewBinding(MyOrderPindanFragment target, View source) {
    this.target = target;

    target.lv_pindan = Utils.findRequiredViewAsType(source, R.id.lv_pindan, "field 'lv_pindan'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderPindanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_pindan = null;
  }
}
