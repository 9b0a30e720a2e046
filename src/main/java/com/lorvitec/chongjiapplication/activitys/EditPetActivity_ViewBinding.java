/*
 * Binds sixteen views of EditPetActivity's layout into its fields. These are the back, save and
 * delete controls, the avatar image and its row, the name input, the five choice rows for sex,
 * variety, character, health and birthday, and the five texts that show their chosen values.
 * unbind nulls all sixteen so that a finished activity no longer holds its view tree.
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

public class EditPetActivity_ViewBinding implements Unbinder {
  private EditPetActivity target;

  @UiThread
  public EditPetActivity_ViewBinding(EditPetActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPetActivity_ViewBinding(EditPetActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // ll_avatar and the other row fields are typed as LinearLayout, so each of those ids must be a
    // LinearLayout in the layout or binding throws.
    target.ll_avatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'll_avatar'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_variety = Utils.findRequiredViewAsType(source, R.id.ll_variety, "field 'll_variety'", LinearLayout.class);
    target.ll_character = Utils.findRequiredViewAsType(source, R.id.ll_character, "field 'll_character'", LinearLayout.class);
    target.ll_health = Utils.findRequiredViewAsType(source, R.id.ll_health, "field 'll_health'", LinearLayout.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    // The tv_ fields hold the displayed value for the matching ll_ row above. The binding order
    // here has no effect, since each lookup is independent.
    target.tv_character = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'tv_character'", TextView.class);
    target.tv_health = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tv_health'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_variety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tv_variety'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the null check above.
    this.target = null;

    target.iv_back = null;
    target.tv_save = null;
    target.tv_delete = null;
    target.iv_avatar = null;
    target.ll_avatar = null;
    target.et_name = null;
    target.ll_sex = null;
    target.ll_variety = null;
    target.ll_character = null;
    target.ll_health = null;
    target.ll_birthday = null;
    target.tv_character = null;
    target.tv_health = null;
    target.tv_sex = null;
    target.tv_variety = null;
    target.tv_birthday = null;
  }
}
