/*
 * Sets the activity's recycler field from the inflated layout and clears it again on unbind. The
 * constructor throws if no view with that id exists or if it has another type. After the first
 * unbind, target is null, so a second call throws.
 */
package com.valrabex.redflydragon.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class GlobalSpecialItemActivity_ViewBinding<T extends GlobalSpecialItemActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GlobalSpecialItemActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.specialItemRecycler = Utils.findRequiredViewAsType(source, R.id.special_item_recycler, "field 'specialItemRecycler'", FamiliarRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.specialItemRecycler = null;

        this.target = null;
    }
}
