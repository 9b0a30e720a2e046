/*
 * Finds the five view fields of UploadDogLicenseActivity by id and clears them again. The
 * two-argument constructor searches any given root view and throws if an id is missing or has the
 * wrong type. unbind() nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lorvitec.chongjiapplication.activitys;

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

public class UploadDogLicenseActivity_ViewBinding implements Unbinder {
  private UploadDogLicenseActivity target;

  @UiThread
  public UploadDogLicenseActivity_ViewBinding(UploadDogLicenseActivity target) {
    // Searches the whole window, which only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDogLicenseActivity_ViewBinding(UploadDogLicenseActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the view is absent or mistyped.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", RelativeLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.ll_a = Utils.findRequiredViewAsType(source, R.id.ll_a, "field 'll_a'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDogLicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_icon = null;
    target.rl_upload = null;
    target.tv_state = null;
    target.ll_a = null;
  }
}
