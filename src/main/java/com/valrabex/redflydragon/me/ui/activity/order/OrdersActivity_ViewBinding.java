/*
 * Butter Knife binding for OrdersActivity. The constructor looks up the two indicators and the
 * pager by id, checks their types, and stores them in the activity's fields. It also wires iv_back
 * to the activity's click method through a debouncing listener. unbind clears those fields,
 * removes the back listener and drops the target. A second unbind throws IllegalStateException.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrdersActivity_ViewBinding<T extends OrdersActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can detach its listener.
   */
  private View view2131755347;

  @UiThread
  public OrdersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleIndicator = Utils.findRequiredViewAsType(source, R.id.mTitleIndicator, "field 'mTitleIndicator'", MagicIndicator.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
    View view;
    // A required lookup, so a layout without iv_back fails at bind time instead of leaving a null
    // view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131755347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleIndicator = null;
    target.mIndicator = null;
    target.mViewPager = null;

    view2131755347.setOnClickListener(null);
    view2131755347 = null;

    this.target = null;
  }
}
