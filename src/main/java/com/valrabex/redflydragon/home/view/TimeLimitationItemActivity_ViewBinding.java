/*
 * Binds the activity's product recycler view from the given root view and sets it back to null on
 * unbind. Only this one view is bound; the tab row and banner live in the header and are not bound
 * here. Calling unbind twice throws, since target is cleared on the first call.
 */
package com.valrabex.redflydragon.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class TimeLimitationItemActivity_ViewBinding<T extends TimeLimitationItemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TimeLimitationItemActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.timeLimitationItemRecycler = Utils.findRequiredViewAsType(source, R.id.time_limitation_item_recycler, "field 'timeLimitationItemRecycler'", FamiliarRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the field, so a later unbind fails fast.
    this.target = null;

    target.timeLimitationItemRecycler = null;
  }
}
