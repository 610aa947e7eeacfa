/*
 * Binds PlusUpgradeActivity's three annotated view fields by id from the source view, and clears
 * them again in unbind. Each lookup is required, so a missing id or a wrong view type fails here
 * in the constructor instead of leaving a null field.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

public class PlusUpgradeActivity_ViewBinding<T extends PlusUpgradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlusUpgradeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", FrameLayout.class);
    target.tv_validity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tv_validity'", TextView.class);
    target.plusLayout = Utils.findRequiredViewAsType(source, R.id.plus_layout, "field 'plusLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_container = null;
    target.tv_validity = null;
    target.plusLayout = null;

    this.target = null;
  }
}
