/*
 * Binds the views of AddPetActivity's layout to its fields, and later clears them. Construction
 * looks up each required view by id and type, and fails with the quoted field name when a view is
 * missing or has the wrong class. unbind nulls every field and may run only once.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class AddPetActivity_ViewBinding implements Unbinder {
  private AddPetActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public AddPetActivity_ViewBinding(AddPetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the lookups can search any hierarchy that holds these ids.
   */
  @UiThread
  public AddPetActivity_ViewBinding(AddPetActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the error message when the view is absent or has
    // another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.ll_avatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'll_avatar'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.ll_variety = Utils.findRequiredViewAsType(source, R.id.ll_variety, "field 'll_variety'", LinearLayout.class);
    target.tv_variety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tv_variety'", TextView.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.ll_character = Utils.findRequiredViewAsType(source, R.id.ll_character, "field 'll_character'", LinearLayout.class);
    target.tv_character = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'tv_character'", TextView.class);
    target.ll_health = Utils.findRequiredViewAsType(source, R.id.ll_health, "field 'll_health'", LinearLayout.class);
    target.tv_health = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tv_health'", TextView.class);
    // et_name is the only EditText bound; the other fields are rows paired with their labels or
    // images.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPetActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first so this binding no longer holds the activity; the fields are then
    // nulled so the activity no longer holds its views.
    this.target = null;

    target.iv_back = null;
    target.tv_save = null;
    target.ll_avatar = null;
    target.iv_avatar = null;
    target.ll_sex = null;
    target.tv_sex = null;
    target.ll_variety = null;
    target.tv_variety = null;
    target.ll_birthday = null;
    target.tv_birthday = null;
    target.ll_character = null;
    target.tv_character = null;
    target.ll_health = null;
    target.tv_health = null;
    target.et_name = null;
  }
}
