/*
 * Connects SearchPetListActivity's iv_back, et_search and lv_main fields to the views with those
 * ids, and clears them in unbind. The lookups happen once, in the constructor.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class SearchPetListActivity_ViewBinding implements Unbinder {
  private SearchPetListActivity target;

  @UiThread
  public SearchPetListActivity_ViewBinding(SearchPetListActivity target) {
    // The decor view covers the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPetListActivity_ViewBinding(SearchPetListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is of another class; the quoted text
    // names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPetListActivity target = this.target;
    // Unbinding a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_search = null;
    target.lv_main = null;
  }
}
