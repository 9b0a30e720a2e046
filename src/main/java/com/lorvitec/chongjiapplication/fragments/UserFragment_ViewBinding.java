/*
 * Binds eleven views from the user screen's layout into fields of UserFragment and sends every one
 * of their clicks to the single handler target.onViewClicked. The constructor looks up each view
 * by id and casts it to the widget type of its field. It keeps the raw View in a matching Ref
 * field and attaches a debouncing click listener to it. unbind reverses this: it nulls the
 * fragment's fields, then detaches each listener through its Ref field and clears that field. An
 * instance can be unbound only once, because the first unbind sets target to null and a second
 * call then throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is non-null from construction until unbind, and null
   * afterwards marks the bindings as cleared.
   */
  private UserFragment target;

  /**
   * Each Ref field keeps its clickable view so unbind can still remove its listener after the
   * fragment's own fields have been set to null.
   */
  private View tvSignRef;

  private View ivIconRef;

  private View rlVipRef;

  private View rlIntegralCenterRef;

  private View llMyOrderRef;

  private View llMyWalletRef;

  private View rlCashCouponRef;

  private View rlKefuRef;

  private View rlUsRef;

  private View ivNewsRef;

  private View llPetRef;

  /**
   * Must run on the UI thread, with source as the root view whose descendants are searched by id.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // One local variable is reused for every lookup; each value is copied into its own Ref field
    // before the variable is overwritten.
    View view;
    // The description string appears in the exception that is thrown when the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    // castView fails in the same way if the found view is not a TextView, so a layout change of
    // widget type surfaces here and not later.
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignRef = view;
    // The debouncing listener ignores a click that arrives while the previous click is still being
    // handled, so rapid double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eleven views share this one handler, so onViewClicked must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rl_vip' and method 'onViewClicked'");
    target.rl_vip = Utils.castView(view, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    rlVipRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral_center, "field 'rlIntegralCenter' and method 'onViewClicked'");
    target.rlIntegralCenter = Utils.castView(view, R.id.rl_integral_center, "field 'rlIntegralCenter'", RelativeLayout.class);
    rlIntegralCenterRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'll_my_order' and method 'onViewClicked'");
    target.ll_my_order = Utils.castView(view, R.id.ll_my_order, "field 'll_my_order'", LinearLayout.class);
    llMyOrderRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "field 'll_my_wallet' and method 'onViewClicked'");
    target.ll_my_wallet = Utils.castView(view, R.id.ll_my_wallet, "field 'll_my_wallet'", LinearLayout.class);
    llMyWalletRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cash_coupon, "field 'rlCashCoupon' and method 'onViewClicked'");
    target.rlCashCoupon = Utils.castView(view, R.id.rl_cash_coupon, "field 'rlCashCoupon'", RelativeLayout.class);
    rlCashCouponRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "field 'rlKefu' and method 'onViewClicked'");
    target.rlKefu = Utils.castView(view, R.id.rl_kefu, "field 'rlKefu'", RelativeLayout.class);
    rlKefuRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_us, "field 'rlUs' and method 'onViewClicked'");
    target.rlUs = Utils.castView(view, R.id.rl_us, "field 'rlUs'", RelativeLayout.class);
    rlUsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'iv_news' and method 'onViewClicked'");
    target.iv_news = Utils.castView(view, R.id.iv_news, "field 'iv_news'", ImageView.class);
    ivNewsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pet, "field 'll_pet' and method 'onViewClicked'");
    target.ll_pet = Utils.castView(view, R.id.ll_pet, "field 'll_pet'", LinearLayout.class);
    llPetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Drops the fragment's view references and the listeners' references to the fragment; call it
   * when the fragment's view is torn down so the old views are not kept alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference Ref fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above even if the rest of this method fails.
    this.target = null;

    // After this, the fragment's view fields are null and any code that touches them must check
    // for null.
    target.tvSign = null;
    target.ivIcon = null;
    target.rl_vip = null;
    target.rlIntegralCenter = null;
    target.ll_my_order = null;
    target.ll_my_wallet = null;
    target.rlCashCoupon = null;
    target.rlKefu = null;
    target.rlUs = null;
    target.iv_news = null;
    target.ll_pet = null;

    // Listeners are removed through the Ref fields because target.tvSign and the other fields were
    // nulled just above.
    tvSignRef.setOnClickListener(null);
    tvSignRef = null;
    ivIconRef.setOnClickListener(null);
    ivIconRef = null;
    rlVipRef.setOnClickListener(null);
    rlVipRef = null;
    rlIntegralCenterRef.setOnClickListener(null);
    rlIntegralCenterRef = null;
    llMyOrderRef.setOnClickListener(null);
    llMyOrderRef = null;
    llMyWalletRef.setOnClickListener(null);
    llMyWalletRef = null;
    rlCashCouponRef.setOnClickListener(null);
    rlCashCouponRef = null;
    rlKefuRef.setOnClickListener(null);
    rlKefuRef = null;
    rlUsRef.setOnClickListener(null);
    rlUsRef = null;
    ivNewsRef.setOnClickListener(null);
    ivNewsRef = null;
    llPetRef.setOnClickListener(null);
    llPetRef = null;
  }
}
