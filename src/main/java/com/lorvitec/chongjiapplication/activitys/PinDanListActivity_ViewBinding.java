/*
 * Binds PinDanListActivity's back arrow, list and empty label for ButterKnife, and nulls them
 * again on unbind. No click listeners are attached here, because the activity sets its own, so
 * unbind has no listeners to remove.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class PinDanListActivity_ViewBinding implements Unbinder {
  private PinDanListActivity target;

  @UiThread
  public PinDanListActivity_ViewBinding(PinDanListActivity target) {
    // Searches from the decor view, so it needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinDanListActivity_ViewBinding(PinDanListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is of another class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinDanListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_main = null;
    target.tv_empty = null;
  }
}
