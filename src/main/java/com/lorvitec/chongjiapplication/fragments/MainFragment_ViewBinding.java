/*
 * Binds MainFragment's 19 view fields from its layout and attaches click handling to five of them.
 * The five clickable views are rl_add_dog, tv_all_pindan, tv_all_pinglun, tv_walk_dog and
 * tv_send_pindan, and each forwards to the fragment's single onViewClicked. The binding keeps its
 * own reference to each clickable view, so unbind can still remove the listeners after it has
 * nulled the fragment's fields. Construct the binding first and unbind it later, exactly once.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.views.ExpandListView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * These five fields hold the clickable views separately from the target's fields, so unbind can
   * remove their listeners after the target fields are cleared.
   */
  private View rlAddDogView;

  private View tvAllPindanView;

  private View tvAllPinglunView;

  private View tvWalkDogView;

  private View tvSendPindanView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.cb_banner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'cb_banner'", ConvenientBanner.class);
    target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ExpandListView.class);
    View view;
    // The lookup and the cast are split so the uncast view can be stored for later listener
    // removal. The error text names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.rl_add_dog, "field 'rl_add_dog' and method 'onViewClicked'");
    target.rl_add_dog = Utils.castView(view, R.id.rl_add_dog, "field 'rl_add_dog'", RelativeLayout.class);
    rlAddDogView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous debounced
    // click is still pending, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method and pass the clicked view, which is how that
        // method can tell the sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.rl_liugou = Utils.findRequiredViewAsType(source, R.id.rl_liugou, "field 'rl_liugou'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_pindan, "field 'tvAllPindan' and method 'onViewClicked'");
    target.tvAllPindan = Utils.castView(view, R.id.tv_all_pindan, "field 'tvAllPindan'", TextView.class);
    tvAllPindanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_pinglun, "field 'tvAllPinglun' and method 'onViewClicked'");
    target.tvAllPinglun = Utils.castView(view, R.id.tv_all_pinglun, "field 'tvAllPinglun'", TextView.class);
    tvAllPinglunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_send_pindan only gets its field set; tv_send_pindan, bound further down, is the view that
    // gets a click listener.
    target.rl_send_pindan = Utils.findRequiredViewAsType(source, R.id.rl_send_pindan, "field 'rl_send_pindan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_walk_dog, "field 'tv_walk_dog' and method 'onViewClicked'");
    target.tv_walk_dog = Utils.castView(view, R.id.tv_walk_dog, "field 'tv_walk_dog'", TextView.class);
    tvWalkDogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_pet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'iv_pet'", ImageView.class);
    target.tv_pet_name = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tv_pet_name'", TextView.class);
    target.tv_pet_age = Utils.findRequiredViewAsType(source, R.id.tv_pet_age, "field 'tv_pet_age'", TextView.class);
    target.tv_pet_walk = Utils.findRequiredViewAsType(source, R.id.tv_pet_walk, "field 'tv_pet_walk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_pindan, "field 'tv_send_pindan' and method 'onViewClicked'");
    target.tv_send_pindan = Utils.castView(view, R.id.tv_send_pindan, "field 'tv_send_pindan'", TextView.class);
    tvSendPindanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_nearby = Utils.findRequiredViewAsType(source, R.id.ll_nearby, "field 'll_nearby'", LinearLayout.class);
    target.tv_miaosha_shi = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_shi, "field 'tv_miaosha_shi'", TextView.class);
    target.tv_miaosha_minter = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_minter, "field 'tv_miaosha_minter'", TextView.class);
    target.tv_miaosha_second = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_second, "field 'tv_miaosha_second'", TextView.class);
    target.hlvHot = Utils.findRequiredViewAsType(source, R.id.hlv_hot, "field 'hlvHot'", HorizontalScrollView.class);
    target.ll_count_down = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'll_count_down'", LinearLayout.class);
  }

  /**
   * The target's fields are nulled first, then the listeners are removed through the binding's own
   * view references. The target is cleared at the start, so a repeat call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_banner = null;
    target.lv_comment = null;
    target.rl_add_dog = null;
    target.rl_liugou = null;
    target.tvAllPindan = null;
    target.tvAllPinglun = null;
    target.rl_send_pindan = null;
    target.tv_walk_dog = null;
    target.iv_pet = null;
    target.tv_pet_name = null;
    target.tv_pet_age = null;
    target.tv_pet_walk = null;
    target.tv_send_pindan = null;
    target.ll_nearby = null;
    target.tv_miaosha_shi = null;
    target.tv_miaosha_minter = null;
    target.tv_miaosha_second = null;
    target.hlvHot = null;
    target.ll_count_down = null;

    // Removing the listener drops the anonymous listener's hold on the fragment, in case the view
    // outlives this binding.
    rlAddDogView.setOnClickListener(null);
    rlAddDogView = null;
    tvAllPindanView.setOnClickListener(null);
    tvAllPindanView = null;
    tvAllPinglunView.setOnClickListener(null);
    tvAllPinglunView = null;
    tvWalkDogView.setOnClickListener(null);
    tvWalkDogView = null;
    tvSendPindanView.setOnClickListener(null);
    tvSendPindanView = null;
  }
}
