/* Stand-in for FlowLayout 1.0.3 (not served by Maven Central), written for this project:
   a FlowLayout of checkable tags built from a TagAdapter. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    // 1 = single choice; -1 or 0 = no limit.
    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.attach(null);
        }
        tagAdapter = adapter;
        adapter.attach(this);
        rebuildTags();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Replaces all children with fresh, unchecked TagViews wrapping the adapter's views. */
    @SuppressWarnings("unchecked")
    void rebuildTags() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View view = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // The tag takes the view's size and margins; the view fills the tag.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            tagView.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            view.setLayoutParams(new TagView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagView.addView(view);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleChecked(tagView);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    /** Unchecks a checked tag; checks an unchecked one if the limit allows (single choice moves the check). */
    private void toggleChecked(TagView tagView) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            return;
        }
        if (maxSelectCount == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
        } else if (maxSelectCount > 1 && checkedCount() >= maxSelectCount) {
            return;
        }
        tagView.setChecked(true);
    }

    private int checkedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) count++;
        }
        return count;
    }
}
