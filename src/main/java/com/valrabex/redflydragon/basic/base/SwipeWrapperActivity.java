/*
 * Closes the screen on a rightward swipe that starts within 24 dp of the left edge.
 * dispatchTouchEvent watches every touch before the views see it: the down records its start
 * point, and the up checks distance and slope before calling onBackPressedSupport.
 */
package com.valrabex.redflydragon.basic.base;

import android.view.MotionEvent;

import com.valrabex.mvp.presenter.MvpBasePresenter;

/**
 * A wrapper screen that a swipe from the left edge to the right closes, unless
 * {@link #setInterceptable(boolean)} turned that off.
 */
public abstract class SwipeWrapperActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {
    private boolean interceptable = true;
    /**
     * -1 means the current gesture did not start at the edge, so its release is ignored.
     */
    private float downX = -1;
    private float downY;

    public void setInterceptable(boolean interceptable) {
        this.interceptable = interceptable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (interceptable) {
            float edge = 24 * getResources().getDisplayMetrics().density;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Only a down within the edge strip arms the swipe; any other down disarms it.
                downX = event.getX() <= edge ? event.getX() : -1;
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downX >= 0) {
                float dx = event.getX() - downX;
                downX = -1;
                // Example: a 1080 px wide window needs dx above 360 px, and the vertical drift
                // must stay below half of dx.
                if (dx > getWindow().getDecorView().getWidth() / 3f && Math.abs(event.getY() - downY) < dx / 2) {
                    onBackPressedSupport();
                    // The release is consumed, so the views under the finger do not get it.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
