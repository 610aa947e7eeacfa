/*
 * Binds VoucherActivity's indicator and pager fields to views found under the source view, and
 * fails if either id is absent or has the wrong type. unbind nulls both fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.valrabex.redflydragon.me.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoucherActivity_ViewBinding<T extends VoucherActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VoucherActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIndicator = null;
        target.mViewPager = null;

        this.target = null;
    }
}
