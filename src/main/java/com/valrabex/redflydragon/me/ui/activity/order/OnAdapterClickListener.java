/*
 * Callback receiving a clicked list row's view and its adapter position.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.view.View;

public interface OnAdapterClickListener {
    void onAdapterClick(View view, int position);
}
