/* Stand-in for FlowLayout 1.0.3 (not served by Maven Central), written for this project:
   supplies one view per item to a TagFlowLayout. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout attachedLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Makes the TagFlowLayout this adapter is set on rebuild its tags. */
    public void notifyDataChanged() {
        if (attachedLayout != null) {
            attachedLayout.rebuildTags();
        }
    }

    void attach(TagFlowLayout layout) {
        attachedLayout = layout;
    }
}
