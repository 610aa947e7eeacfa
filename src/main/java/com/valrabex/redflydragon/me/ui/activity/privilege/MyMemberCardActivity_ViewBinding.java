/*
 * Binds MyMemberCardActivity's view fields and routes clicks on three views to its click method.
 * The constructor looks up each view in source, casts it to the field type and assigns it to the
 * target. For the clickable views it also keeps the view and sets a debouncing listener. unbind
 * reverses this and may run only once per binding.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;
import com.joooonho.SelectableRoundedImageView;

public class MyMemberCardActivity_ViewBinding<T extends MyMemberCardActivity> implements Unbinder {
  /**
   * Cleared in unbind, and unbind uses this to detect a second call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View ivHeaderView;

  private View tvNickNameView;

  private View layoutMemberView;

  @UiThread
  public MyMemberCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the failure message when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'click'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", SelectableRoundedImageView.class);
    ivHeaderView = view;
    // A debouncing listener drops rapid repeat taps before they reach target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name' and method 'click'");
    target.tv_nick_name = Utils.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    tvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Display-only views are found and cast in one step, and no reference is kept here.
    target.iv_member_flag = Utils.findRequiredViewAsType(source, R.id.iv_member_flag, "field 'iv_member_flag'", ImageView.class);
    target.tv_member_flag = Utils.findRequiredViewAsType(source, R.id.tv_member_flag, "field 'tv_member_flag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_member, "field 'layout_member' and method 'click'");
    target.layout_member = Utils.castView(view, R.id.layout_member, "field 'layout_member'", LinearLayout.class);
    layoutMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.iv_tiao_xing_ma = Utils.findRequiredViewAsType(source, R.id.iv_tiao_xing_ma, "field 'iv_tiao_xing_ma'", ImageView.class);
    target.iv_er_wei_ma = Utils.findRequiredViewAsType(source, R.id.iv_er_wei_ma, "field 'iv_er_wei_ma'", ImageView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_header = null;
    target.tv_nick_name = null;
    target.iv_member_flag = null;
    target.tv_member_flag = null;
    target.layout_member = null;
    target.iv_tiao_xing_ma = null;
    target.iv_er_wei_ma = null;
    target.tv_code = null;
    target.tv_tip = null;

    // Detaching the listeners stops the views from calling back into a target whose bindings are
    // cleared.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvNickNameView.setOnClickListener(null);
    tvNickNameView = null;
    layoutMemberView.setOnClickListener(null);
    layoutMemberView = null;

    this.target = null;
  }
}
