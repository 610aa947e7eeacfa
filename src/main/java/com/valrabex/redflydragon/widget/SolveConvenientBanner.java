/*
 * Extends ConvenientBanner to report horizontal finger drags to an OnScrollListener, while every
 * touch event still goes to the normal banner handling. On ACTION_DOWN, dispatchTouchEvent stores
 * the raw screen position in startX and startY. On each ACTION_MOVE it compares the current
 * position with that stored point.
 */
package com.valrabex.redflydragon.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class SolveConvenientBanner<T> extends ConvenientBanner<T>{
    public SolveConvenientBanner(Context context) {
        super(context);
    }

    public SolveConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SolveConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SolveConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN; each move is measured from here, not from
     * the previous move.
     */
    int startX;
    int startY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getRawY();
                startX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                final int endY = (int) ev.getRawY();
                final int endX = (int) ev.getRawX();
                // report mostly horizontal drags to the listener
                if (Math.abs(endX-startX) > Math.abs(endY-startY)){
                    if(listener!=null){
                        // Example: down at (100, 50), move to (40, 60). The horizontal offset of
                        // 60 beats the vertical 10, so onScroll gets the current page, isLeft
                        // true, isRight false and distance 60. A tie between the two offsets is
                        // not reported.
                        listener.onScroll(getCurrentItem(),endX<startX,endX>startX,Math.abs(endX-startX));
                    }
                }
                break;
        }
        // Always forwards to the banner, so reporting never consumes or blocks the gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Optional; while null, drags are not reported.
     */
    OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener{
        /**
         * isLeft and isRight give the finger's direction relative to the down point; distance is
         * the horizontal pixel offset and is never negative.
         */
        void onScroll(int page,boolean isLeft,boolean isRight,int distance);
    }

}
