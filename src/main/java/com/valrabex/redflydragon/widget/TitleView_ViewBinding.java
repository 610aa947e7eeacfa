/*
 * Connects five TextView and ImageView fields of a TitleView to the views with matching ids inside
 * a source view, and later clears them. The constructor does all the lookups at once and keeps the
 * target. unbind nulls the fields and the target, so it can run only once.
 */
package com.valrabex.redflydragon.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

public class TitleView_ViewBinding<T extends TitleView> implements Unbinder {
  protected T target;

  @UiThread
  public TitleView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all five.
    target.title_tv_left = Utils.findRequiredViewAsType(source, R.id.title_tv_left, "field 'title_tv_left'", TextView.class);
    target.title_tv_right = Utils.findRequiredViewAsType(source, R.id.title_tv_right, "field 'title_tv_right'", TextView.class);
    target.title_tv_center = Utils.findRequiredViewAsType(source, R.id.title_tv_center, "field 'title_tv_center'", TextView.class);
    target.title_iv_left = Utils.findRequiredViewAsType(source, R.id.title_iv_left, "field 'title_iv_left'", ImageView.class);
    target.title_iv_right = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'title_iv_right'", ImageView.class);
  }

  /**
   * Subclasses overriding unbind must call this version so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv_left = null;
    target.title_tv_right = null;
    target.title_tv_center = null;
    target.title_iv_left = null;
    target.title_iv_right = null;

    this.target = null;
  }
}
