/*
 * Lays out two panels of equal height, one directly below the other, and moves both by one shared
 * translation, mOffset, so that a vertical pull brings the second panel into view. Touch events
 * pass through onInterceptTouchEvent and onTouchEvent, which both ask shouldStartDrag whether a
 * pull may begin. While a pull lasts, the offset follows the finger within -height to 0. On
 * release, finishDrag picks a target and animateTo runs a ValueAnimator that writes each frame
 * through applyOffset and ends in setStatus, which notifies the listener only on a real change.
 * All touches are ignored while a slide runs.
 */
package com.valrabex.redflydragon.sort.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.valrabex.redflydragon.widget.SlideDebug;

/**
 * Holds two children: the front panel (first child) and the details behind it (second child),
 * stacked one screen apart. Pulling up once the front cannot scroll further down slides the
 * details in (OPEN); pulling down while the details are at their top slides back (CLOSE).
 */
public class SlideDetailsLayout extends ViewGroup {
    private static final String TAG = "SlideDetailsLayout";
    // part of the height a pull must pass before the release slides to the other panel
    private static final float PERCENT = 0.2f;
    /**
     * Length in milliseconds of every animated slide, both after a released pull and from
     * smoothClose(true).
     */
    private static final long DURATION = 300;

    public interface OnSlideDetailsListener {
        /**
         * Called from setStatus only when the status actually changes, either after a slide
         * finishes or at once for an unanimated close.
         */
        void onStatucChanged(Status status);
    }

    public enum Status {
        OPEN, CLOSE
    }

    private View mFrontView;
    private View mBehindView;
    /**
     * Minimum vertical travel in pixels, from the system ViewConfiguration, before a move counts
     * as a pull, so taps and small jitters stay with the children.
     */
    private final int mTouchSlop;
    /**
     * Touch-down point in view coordinates; shouldStartDrag and the finger-following offset
     * measure from it.
     */
    private float mInitX;
    private float mInitY;
    /**
     * Set from the move that starts a pull until the release; while it is set, onLayout leaves the
     * offset alone.
     */
    private boolean mDragging;
    // translation of both panels: 0 shows the front, -height shows the details
    private float mOffset;
    private Status mStatus = Status.CLOSE;
    /**
     * The running slide, or null once it is cancelled; cancelAnimation removes its listeners
     * first, so a cancelled slide never sets its status.
     */
    private ValueAnimator mAnimator;
    private OnSlideDetailsListener mListener;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    /**
     * Slides back to the front panel, animated or at once.
     */
    public void smoothClose(boolean smooth) {
        if (smooth) {
            animateTo(0, Status.CLOSE);
        } else {
            // Cancelling first stops a running slide from writing its next frame over the offset
            // set here.
            cancelAnimation();
            applyOffset(0);
            setStatus(Status.CLOSE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlideDetailsLayout needs exactly two children");
        }
        // onLayout, the touch code and applyOffset use these two fields from here on.
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the offered sizes whatever the spec mode, so the layout always fills what its
        // parent gives it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // each panel fills the whole layout
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        // Padding is left out of the panel height. For example, measured 1000 with 20 top and 20
        // bottom padding gives 960, so the details sit from 980 to 1940 before translation.
        int height = getPanelHeight();
        mFrontView.layout(left, top, right, top + height);
        mBehindView.layout(left, top + height, right, top + 2 * height);
        // keeps the shown panel in place when the size changes, unless it is moving
        if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            // After a size change, OPEN snaps to the new -height, so the details stay fully in
            // view.
            applyOffset(mStatus == Status.OPEN ? -height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAnimator != null && mAnimator.isRunning()) {
            // While a slide runs, no touch is taken, so the children receive every event.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitX = ev.getX();
                mInitY = ev.getY();
                // Reset on each down, so every gesture is judged afresh.
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this is true, returning true takes the gesture from the child, and its
                // remaining events go to onTouchEvent.
                mDragging = shouldStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: keep the gesture so a pull can start from here
                mInitX = ev.getX();
                mInitY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = shouldStartDrag(ev);
                }
                if (mDragging) {
                    int height = getPanelHeight();
                    float start = mStatus == Status.OPEN ? -height : 0;
                    // The offset starts at the resting point for the current status and is
                    // clamped. For example, with height 960 and status CLOSE, a finger 300 px
                    // above mInitY gives -300, and any downward move gives 0.
                    applyOffset(Math.max(-height, Math.min(0, start + ev.getY() - mInitY)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a pull that actually started settles; a tap leaves both the offset and the
                // status unchanged.
                if (mDragging) {
                    mDragging = false;
                    finishDrag();
                }
                return true;
        }
        // Other actions, such as extra pointers, are consumed as well, so the gesture stays here.
        return true;
    }

    /**
     * A vertical pull away from the shown panel's end starts a slide: upwards at the front's
     * bottom, downwards at the details' top.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mInitX;
        float dy = ev.getY() - mInitY;
        // Vertical travel must exceed the slop and also the horizontal travel. With a slop of 16,
        // dx 10 and dy 30 passes, while dx 40 and dy 30 fails.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (mStatus == Status.CLOSE) {
            // Direction 1 asks whether anything under the finger in the front panel can still
            // scroll towards content further down.
            return dy < 0 && !canScroll(mFrontView, 1, ev.getRawX(), ev.getRawY());
        }
        // Direction -1 asks whether anything under the finger in the details can still scroll back
        // up.
        return dy > 0 && !canScroll(mBehindView, -1, ev.getRawX(), ev.getRawY());
    }

    private void finishDrag() {
        int height = getPanelHeight();
        // Distance travelled from the resting point. With height 960 and status CLOSE, an offset
        // of -250 gives 250, which is more than 192, so the panel slides to -960 and the status
        // becomes OPEN. With status OPEN, an offset of -800 gives 160, so the panel returns to
        // -960.
        float distance = mStatus == Status.CLOSE ? -mOffset : height + mOffset;
        boolean passed = distance > height * PERCENT;
        if (mStatus == Status.CLOSE) {
            animateTo(passed ? -height : 0, passed ? Status.OPEN : Status.CLOSE);
        } else {
            animateTo(passed ? 0 : -height, passed ? Status.CLOSE : Status.OPEN);
        }
    }

    /**
     * Whether the view, or a descendant under the touch point, can still scroll that way
     * (1 down, -1 up).
     */
    private boolean canScroll(View view, int direction, float rawX, float rawY) {
        // Invisible or gone views never block a pull.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // Screen coordinates let the raw touch point be compared with views at any depth without
        // converting through each parent.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (rawX < location[0] || rawX >= location[0] + view.getWidth()
                || rawY < location[1] || rawY >= location[1] + view.getHeight()) {
            return false;
        }
        // A view under the point that can scroll ends the search at once. Otherwise the search
        // descends into the children, so a nested list under the finger still counts.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction, rawX, rawY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateTo(float target, final Status status) {
        cancelAnimation();
        // A release exactly at the target needs no animator, so the status is set straight away.
        if (mOffset == target) {
            setStatus(status);
            return;
        }
        // Starting from the current offset lets the slide continue from wherever the finger let
        // go.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The status changes only once the slide completes.
                setStatus(status);
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        // Both panels move by the same amount, so the gap of one panel height between them never
        // changes.
        mFrontView.setTranslationY(offset);
        mBehindView.setTranslationY(offset);
    }

    private void setStatus(Status status) {
        if (SlideDebug.DEBUG) {
            Log.v(TAG, "status " + mStatus + " -> " + status + ", offset " + mOffset);
        }
        // A release that falls back to the same panel produces no callback.
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        if (mListener != null) {
            mListener.onStatucChanged(status);
        }
    }

    private int getPanelHeight() {
        // This same value drives the layout, the drag clamp and the release threshold.
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }
}
