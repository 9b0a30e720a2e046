/*
 * Binds VarietyListActivity's ll_search search bar from a root view and clears it again on unbind.
 * The one-argument constructor searches under the window's decor view, so setContentView must
 * already have run.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class VarietyListActivity_ViewBinding implements Unbinder {
  private VarietyListActivity target;

  @UiThread
  public VarietyListActivity_ViewBinding(VarietyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VarietyListActivity_ViewBinding(VarietyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VarietyListActivity target = this.target;
    // unbind works once; a second call finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_search = null;
  }
}
