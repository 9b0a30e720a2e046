/*
 * Binds ServerCommentActivity's fields to its layout and attaches a click listener on iv_back that
 * forwards to onViewClicked; unbind reverses this. The back view is also kept in ivBackView so
 * that unbind can detach its listener after the activity fields are nulled. A second unbind
 * throws.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitec.chongjiapplication.R;

public class ServerCommentActivity_ViewBinding implements Unbinder {
  private ServerCommentActivity target;

  /**
   * Kept apart from target.iv_back because that field is nulled in unbind, while the listener
   * still has to be removed from this view.
   */
  private View ivBackView;

  @UiThread
  public ServerCommentActivity_ViewBinding(ServerCommentActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerCommentActivity_ViewBinding(final ServerCommentActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so one reference can be cast into the field, saved, and given a
    // listener. The message names both the field and the method for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeat clicks, then passes the clicked view to
    // onViewClicked, which checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ListView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.iv_point_1 = Utils.findRequiredViewAsType(source, R.id.iv_point_1, "field 'iv_point_1'", ImageView.class);
    target.iv_point_2 = Utils.findRequiredViewAsType(source, R.id.iv_point_2, "field 'iv_point_2'", ImageView.class);
    target.iv_point_3 = Utils.findRequiredViewAsType(source, R.id.iv_point_3, "field 'iv_point_3'", ImageView.class);
    target.iv_point_4 = Utils.findRequiredViewAsType(source, R.id.iv_point_4, "field 'iv_point_4'", ImageView.class);
    target.iv_point_5 = Utils.findRequiredViewAsType(source, R.id.iv_point_5, "field 'iv_point_5'", ImageView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerCommentActivity target = this.target;
    // Calling unbind twice throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_comment = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_num = null;
    target.iv_point_1 = null;
    target.iv_point_2 = null;
    target.iv_point_3 = null;
    target.iv_point_4 = null;
    target.iv_point_5 = null;
    target.tv_grade = null;
    target.rl_title = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
