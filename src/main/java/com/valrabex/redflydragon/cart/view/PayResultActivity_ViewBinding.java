/*
 * Connects a PayResultActivity to its layout. The constructor finds each required view in source,
 * stores it on the target, and gives the left and right text views debouncing click listeners that
 * call the target's onViewClicked. The two clicked views are also kept in this object so unbind
 * can remove their listeners. unbind clears every bound field and may run only once.
 */
package com.valrabex.redflydragon.cart.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept for unbind, which must detach this listener after the target's fields have been cleared.
   */
  private View view2131755533;

  private View view2131755534;

  @UiThread
  public PayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.resultIv = Utils.findRequiredViewAsType(source, R.id.result_iv, "field 'resultIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    View view;
    // The description text is what findRequiredView reports if left_tv is missing from the layout.
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onViewClicked'");
    target.leftTv = Utils.castView(view, R.id.left_tv, "field 'leftTv'", TextView.class);
    view2131755533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recyclerView, "field 'shopRecyclerView'", FamiliarRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Binding state is tracked through target: null means unbind already ran, so a repeat call
    // throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultIv = null;
    target.statusTv = null;
    target.messageTv = null;
    target.leftTv = null;
    target.rightTv = null;
    target.shopRecyclerView = null;

    // Listeners are removed so the views stop referring back to the activity.
    view2131755533.setOnClickListener(null);
    view2131755533 = null;
    view2131755534.setOnClickListener(null);
    view2131755534 = null;

    this.target = null;
  }
}
