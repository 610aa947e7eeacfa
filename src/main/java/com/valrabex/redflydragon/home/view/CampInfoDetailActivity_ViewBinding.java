/*
 * Connects the activity's three bound fields and the comment button's click to a
 * CampInfoDetailActivity, and undoes both in unbind. Every lookup is required, so the source view
 * tree must hold all four ids. unbind may run only once.
 */
package com.valrabex.redflydragon.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class CampInfoDetailActivity_ViewBinding<T extends CampInfoDetailActivity> implements Unbinder {
  protected T target;

  private View view2131755277;

  @UiThread
  public CampInfoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the id is missing or has another
    // view type.
    target.commentContentEt = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'commentContentEt'", TextView.class);
    target.commentAddLayout = Utils.findRequiredViewAsType(source, R.id.comment_add_layout, "field 'commentAddLayout'", RelativeLayout.class);
    target.campCommentRecycler = Utils.findRequiredViewAsType(source, R.id.camp_comment_recycler, "field 'campCommentRecycler'", FamiliarRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_comment_btn, "method 'onViewClicked'");
    // The button is kept so unbind can remove its listener.
    view2131755277 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentContentEt = null;
    target.commentAddLayout = null;
    target.campCommentRecycler = null;

    view2131755277.setOnClickListener(null);
    view2131755277 = null;

    this.target = null;
  }
}
