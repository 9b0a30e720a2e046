/*
 * Binds and clears UserActivity's @BindView fields; ButterKnife.bind(this) in that activity's
 * onCreate creates this binding. The constructor looks up each id under the source view and
 * assigns it to the matching field. unbind nulls them all and rejects a second call.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Without an explicit source, the decor view is the root searched, so binding must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is not found or
    // the view is not of the given type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.rl_user = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rl_user'", RelativeLayout.class);
    target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // target doubles as the bound flag; because it is cleared first, a second unbind throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object is
    // still held.
    target.iv_back = null;
    target.iv_user = null;
    target.rl_user = null;
    target.rl_upload = null;
    target.et_name = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.rl_birthday = null;
    target.tv_birthday = null;
    target.rl_address = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.tv_save = null;
  }
}
