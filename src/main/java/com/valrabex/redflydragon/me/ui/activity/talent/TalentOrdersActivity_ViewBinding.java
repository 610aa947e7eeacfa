/*
 * Binds the indicator and view pager of a TalentOrdersActivity layout into the activity's fields
 * and clears them on unbind; each lookup fails if its view is missing or of another type.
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

public class TalentOrdersActivity_ViewBinding<T extends TalentOrdersActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TalentOrdersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleIndicator = Utils.findRequiredViewAsType(source, R.id.mTitleIndicator, "field 'mTitleIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
