/* Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by Maven Central), written for this project: only the members this app calls. */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports taps on the data rows of the BaseQuickAdapter attached to the RecyclerView this is added
 * to: a tap inside a child registered with BaseViewHolder.addOnClickListener goes to
 * onItemChildClick, any other tap on a data row to onItemClick. Positions are data positions
 * (header row excluded).
 *
 * Taps arrive two ways: a GestureDetector watching the RecyclerView's touch events, and the click
 * listeners BaseQuickAdapter puts on rows and registered children (so performClick() works too).
 * A real tap produces both, so the view reported by the gesture is remembered and its click skipped.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;
    /** The view the current gesture was reported for; its click that follows is not reported again. */
    private View reportedByGesture;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    onTap(e);
                    return false;
                }
            });
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reportedByGesture = null;
        }
        gestureDetector.onTouchEvent(e);
        return false; // only watches; the rows still get the events
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // never called: onInterceptTouchEvent never claims the gesture
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return; // header, footer, empty or load-more row
        }
        View child = findChildClickView((BaseViewHolder) holder, e);
        reportedByGesture = child != null ? child : row;
        if (child != null) {
            onItemChildClick(adapter, child, position);
        } else {
            onItemClick(adapter, row, position);
        }
    }

    /** The registered child under the tap; for nested registered children the innermost one, which is what Android delivers the click to. */
    private View findChildClickView(BaseViewHolder holder, MotionEvent e) {
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        float x = e.getX() + location[0];
        float y = e.getY() + location[1];
        View found = null;
        for (int id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(location);
            boolean inside = x >= location[0] && x < location[0] + view.getWidth()
                    && y >= location[1] && y < location[1] + view.getHeight();
            if (inside && (found == null || isInside(view, found))) {
                found = view;
            }
        }
        return found;
    }

    private static boolean isInside(View view, View ancestor) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** A row or registered child of adapter's list was clicked (called through dispatchClick). */
    private void onViewClicked(BaseQuickAdapter adapter, View view, int position, boolean child) {
        if (view == reportedByGesture) {
            reportedByGesture = null; // this click comes from a tap already reported
            return;
        }
        if (child) {
            onItemChildClick(adapter, view, position);
        } else {
            onItemClick(adapter, view, position);
        }
    }

    /**
     * Used by BaseQuickAdapter when a row or registered child performs a click: passes it to every
     * SimpleClickListener added to recyclerView. RecyclerView has no getter for its item touch
     * listeners, so its private list is read by reflection.
     */
    public static void dispatchClick(RecyclerView recyclerView, BaseQuickAdapter adapter, View view, int position, boolean child) {
        List<?> listeners;
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            listeners = new ArrayList<>((List<?>) field.get(recyclerView));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the RecyclerView's item touch listeners", e);
        }
        for (Object listener : listeners) {
            if (listener instanceof SimpleClickListener) {
                ((SimpleClickListener) listener).onViewClicked(adapter, view, position, child);
            }
        }
    }
}
