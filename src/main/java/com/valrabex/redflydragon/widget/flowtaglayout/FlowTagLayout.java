/*
 * Hosts one child view per adapter item, rebuilt from scratch whenever the adapter reports a
 * change, and places them left to right, starting a new row when the next child would pass the
 * right padding. A click on a child goes through onTagClick, which, depending on the check mode,
 * updates a position-to-selected map and the children's selected state, tells the select listener,
 * and then tells the click listener. The map is keyed by adapter position, which equals child
 * index because reloadData adds views in position order. Children must carry MarginLayoutParams,
 * and the layout-params overrides make addView convert any other kind.
 */
package com.valrabex.redflydragon.widget.flowtaglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's tag views out in rows, wrapping to the next row when one is full, and keeps
 * which tags are selected. A tag view the adapter returns already selected starts selected.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * 不可选中
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * 单选
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /**
     * 多选
     */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * Observer registered on the current adapter; setAdapter unregisters it from the old adapter
     * before switching, so the old adapter's changes no longer rebuild this layout.
     */
    private DataSetObserver mDataSetObserver;
    /**
     * Any value other than single or multi leaves clicks without selection handling, and only the
     * click listener fires.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Selected state keyed by position, where a missing key reads as false; each reload clears and
     * refills it, and clicks keep it in step with the children's setSelected calls.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    /**
     * 0 none, 1 single choice, 2 multiple choice.
     */
    public void setTagCheckedMode(int tagMode) {
        // The current selection map is kept as it is; the new mode applies from the next click on.
        mTagCheckMode = tagMode;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Reloads even when the adapter is null, which removes every child and clears the
        // selection.
        reloadData();
    }

    /**
     * Rebuilds every tag view; the selection is taken again from the adapter's views.
     */
    private void reloadData() {
        // Every reload asks the adapter for new views with a null convertView, so no old child is
        // reused and the old selected states go with them.
        removeAllViews();
        mCheckedTagArray.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View childView = mAdapter.getView(i, null, this);
            // The adapter decides the initial selection: a view returned already selected is
            // recorded here, so a later click toggles from that state.
            if (childView.isSelected()) {
                mCheckedTagArray.put(i, true);
            }
            addView(childView);
            // position is captured per child, so a child's index stays fixed until the next reload
            // renumbers everything.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(childView, position);
                }
            });
        }
    }

    private void onTagClick(View childView, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // tapping the selected tag again unselects it; the listener still gets the tapped
            // tag first, so it can toggle its own state
            boolean checked = !mCheckedTagArray.get(position);
            // Every child and map entry is cleared first so at most one tag stays selected after
            // the put below; example: with tag 2 selected, tapping tag 2 leaves none selected,
            // while tapping tag 4 leaves only tag 4 selected.
            for (int i = 0; i < getChildCount(); i++) {
                mCheckedTagArray.put(i, false);
                getChildAt(i).setSelected(false);
            }
            mCheckedTagArray.put(position, checked);
            childView.setSelected(checked);
            if (mOnTagSelectListener != null) {
                List<Integer> list = new ArrayList<>();
                list.add(position);
                mOnTagSelectListener.onItemSelect(this, list);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode toggles only the tapped tag and leaves the others as they are.
            boolean checked = !mCheckedTagArray.get(position);
            mCheckedTagArray.put(position, checked);
            childView.setSelected(checked);
            if (mOnTagSelectListener != null) {
                List<Integer> list = new ArrayList<>();
                // The listener gets every selected position in ascending order, e.g. [0, 3, 5],
                // not just the tapped one, and an empty list once the last selected tag is
                // unselected.
                for (int i = 0; i < getChildCount(); i++) {
                    if (mCheckedTagArray.get(i)) {
                        list.add(i);
                    }
                }
                mOnTagSelectListener.onItemSelect(this, list);
            }
        }
        // Runs after any selection update, in every mode, so the click listener already sees the
        // new selected state on childView.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, childView, position);
        }
    }

    /**
     * Simulates the row wrapping of onLayout to find the content size: each row is as wide as its
     * children, margins included, and as tall as its tallest child. Example: with 300px available,
     * children 120, 120 and 120 wide give rows of 240 and 120, so the content width is 240 plus
     * padding and the height is the two row heights added.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // an unspecified width never wraps
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with no width used, so a child
            // may be as wide as a whole line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps a child wider than maxLineWidth on a row of its own instead of
            // opening an empty row before it.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is never closed inside the loop, so it is added here; with no visible
        // children both sizes are just the padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the content size at an AT_MOST limit and yields to an EXACTLY size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Places children by the same wrap rule as onMeasure, but against the width the view finally
     * got, shifting each child by its left and top margins within its slot.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // left > getPaddingLeft() mirrors lineWidth > 0 in onMeasure, so an oversized first
            // child stays on its own row.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * MarginLayoutParams are required because onMeasure and onLayout cast every child's params to
     * that type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Used when a child is added with no params at all: wrap content both ways and zero margins.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for any other params makes addView convert them through
     * generateLayoutParams(LayoutParams) before the child is attached.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
