/*
 * Binds the fragment's recycler view from its inflated root view and clears it on unbind.
 * findRequiredViewAsType fails if the layout has no view with that id. unbind can run only once: a
 * second call finds target already null and throws.
 */
package com.valrabex.redflydragon.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class ItemListFragment_ViewBinding<T extends ItemListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ItemListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'itemRecycler'", FamiliarRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the field, so any later unbind fails fast instead of touching a
    // released fragment.
    this.target = null;

    target.itemRecycler = null;
  }
}
