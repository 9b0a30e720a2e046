/*
 * Binds UpFragment's annotated view fields to the inflated layout. The constructor finds each view
 * by id in source and assigns it to the fragment; unbind clears those fields and the target so the
 * views can be released.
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
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class UpFragment_ViewBinding implements Unbinder {
  private UpFragment target;

  @UiThread
  public UpFragment_ViewBinding(UpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class; the string names the field in that error.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    // v_head is a plain View field, so no type check is needed.
    target.v_head = Utils.findRequiredView(source, R.id.v_head, "field 'v_head'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.iv_mood = Utils.findRequiredViewAsType(source, R.id.iv_mood, "field 'iv_mood'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpFragment target = this.target;
    // A second call finds the target already cleared, because the next line nulls it on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.rl_container = null;
    target.v_head = null;
    target.tv_time = null;
    target.tv_distance = null;
    target.tv_describe = null;
    target.iv_mood = null;
  }
}
