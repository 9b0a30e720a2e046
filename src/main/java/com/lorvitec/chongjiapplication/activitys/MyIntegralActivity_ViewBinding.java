/*
 * Binder for MyIntegralActivity that fills its four view fields and sends clicks on the back
 * button and the shop text to onViewClicked. Both click listeners are ButterKnife
 * DebouncingOnClickListener instances, which drop a second click that arrives before the first has
 * been handled. The clicked views are kept in fields so unbind can detach their listeners as well
 * as clearing the activity's references.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivBackClickView;

  private View tvShopClickView;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // The same view is used both for the field and for the listener, so the lookup happens only
    // once.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onViewClicked'");
    target.tvShop = Utils.castView(view, R.id.tv_shop, "field 'tvShop'", TextView.class);
    tvShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvJifen = Utils.findRequiredViewAsType(source, R.id.lv_jifen, "field 'lvJifen'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tvMoney = null;
    target.tvShop = null;
    target.lvJifen = null;

    // Detaching the listeners stops these views from calling back into the activity after the
    // bindings are cleared.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvShopClickView.setOnClickListener(null);
    tvShopClickView = null;
  }
}
