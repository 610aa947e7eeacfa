/*
 * Callback receiving a clicked child view inside a list row and that row's adapter position.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.view.View;

public interface OnAdapterChildClickListener {
    void onAdapterChildClick(View view, int position);
}
