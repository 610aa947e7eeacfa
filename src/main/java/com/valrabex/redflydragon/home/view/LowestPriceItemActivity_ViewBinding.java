/*
 * Binds the activity's product recycler view from the given root view and sets it back to null on
 * unbind. A missing view id makes findRequiredViewAsType fail during binding. A second unbind
 * throws, because target is already null.
 */
package com.valrabex.redflydragon.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class LowestPriceItemActivity_ViewBinding<T extends LowestPriceItemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LowestPriceItemActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lowestPriceItemRecycler = Utils.findRequiredViewAsType(source, R.id.lowest_price_item_recycler, "field 'lowestPriceItemRecycler'", FamiliarRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any repeated unbind is caught by the check above.
    this.target = null;

    target.lowestPriceItemRecycler = null;
  }
}
