/*
 * Callback interface that reports the positions currently selected in a FlowTagLayout.
 */
package com.valrabex.redflydragon.widget.flowtaglayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
