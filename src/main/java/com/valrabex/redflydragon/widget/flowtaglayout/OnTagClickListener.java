/*
 * Callback interface that reports which child position was clicked in a FlowTagLayout.
 */
package com.valrabex.redflydragon.widget.flowtaglayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
