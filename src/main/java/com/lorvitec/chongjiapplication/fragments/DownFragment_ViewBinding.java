/*
 * Assigns DownFragment's six annotated view fields from an inflated layout and clears them again
 * on unbind.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class DownFragment_ViewBinding implements Unbinder {
  private DownFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another type; the
   * quoted field name goes into that error message.
   */
  @UiThread
  public DownFragment_ViewBinding(DownFragment target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.iv_mood = Utils.findRequiredViewAsType(source, R.id.iv_mood, "field 'iv_mood'", ImageView.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  /**
   * Can run only once: target is nulled before the fields, so a second call fails with
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.tv_time = null;
    target.tv_distance = null;
    target.tv_describe = null;
    target.iv_mood = null;
    target.rv_main = null;
  }
}
