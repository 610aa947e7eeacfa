/*
 * Keeps swipes with the pager inside vertically scrolling parents. On a down event it asks the
 * parent chain to stop intercepting. It hands interception back on a move whose vertical travel
 * from the down point exceeds its horizontal travel, and again when the gesture ends. The down
 * position is kept in startX and startY as raw screen coordinates.
 */
package com.valrabex.redflydragon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.jude.rollviewpager.RollPagerView;

/**
 * RollPagerView for pages inside vertical scrolling parents: horizontal swipes stay with the
 * pager, mostly vertical drags are left to the parents.
 */
public class SolvePagerView extends RollPagerView {
    public SolvePagerView(Context context) {
        super(context);
    }

    public SolvePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolvePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int startX;
    int startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        // getAction is compared unmasked, so secondary-pointer events match no case and pass
        // straight through.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getRawX();
                int endY = (int) ev.getRawY();
                // For example, a move of 5 px sideways and 20 px down hands interception back, and
                // the parent may then take the gesture to scroll. Once a parent takes it, the
                // pager gets no more events from that gesture.
                if (parent != null && Math.abs(endY - startY) > Math.abs(endX - startX)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The event always continues to the pager's normal dispatch; the calls above only steer
        // the parents.
        return super.dispatchTouchEvent(ev);
    }
}
