/*
 * Looks up the activity's tab strip and view pager in a root view and assigns them to its fields,
 * failing if a view is missing or has the wrong type. unbind clears both fields and drops the
 * target.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommisionDetailsActivity_ViewBinding<T extends CommisionDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommisionDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleIndicator = Utils.findRequiredViewAsType(source, R.id.mTitleIndicator, "field 'mTitleIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
