/*
 * Lays the header out just above the content's top edge and moves both together with the same
 * translationY, so pulling down reveals the header. Touches are watched in onInterceptTouchEvent
 * and onTouchEvent. Once checkDrag sees a downward move past the touch slop while the content
 * under the finger cannot scroll up, the gesture becomes a pull that sets the offset to half the
 * finger distance. State runs GONE, then MOVE_PULL or MOVE_WAIT_REFRESH while pulling,
 * MOVE_REFRESH with the header open, MOVE_SRPINGBACK while closing, and GONE again once the offset
 * reaches 0. The header's measured height is both the refresh threshold and the open offset.
 */
package me.winds.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container for one content child (RecyclerView, NestedScrollView, ...). A
 * {@link ClassesRefreshHeaderView} sits hidden above the content; pulling down while the content
 * is at its top moves both down, and letting go past the header height starts refreshing.
 */
public class NestedRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Content moves half the finger distance. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private final ClassesRefreshHeaderView header;
    private final int touchSlop;
    private View content;
    private OnRefreshListener onRefreshListener;
    private IPullRefreshView.State state = IPullRefreshView.State.GONE;
    /**
     * The current translationY shared by header and content. Every change goes through setOffset
     * to keep the two equal.
     */
    private float offset;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    /**
     * The finger's y when the drag was recognized, so the offset starts from 0 instead of jumping
     * by the slop already travelled.
     */
    private float dragStartY;
    private boolean dragging;
    private boolean horizontal;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ClassesRefreshHeaderView(context);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return state == IPullRefreshView.State.MOVE_REFRESH;
    }

    /**
     * Ends the refreshing state and hides the header; does nothing when not refreshing.
     */
    public void refreshFinish() {
        if (state != IPullRefreshView.State.MOVE_REFRESH) {
            return;
        }
        header.onPullFinished();
        springBack();
    }

    /**
     * Shows the header in the refreshing state and calls the listener.
     */
    protected void startRefreshing() {
        // Clearing dragging first makes canPull false for the whole refresh, so touches go to the
        // content.
        dragging = false;
        state = IPullRefreshView.State.MOVE_REFRESH;
        header.onPullRefresh();
        animateTo(header.getMeasuredHeight(), null);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void springBack() {
        state = IPullRefreshView.State.MOVE_SRPINGBACK;
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                // A new pull becomes possible only once the offset is back to 0.
                state = IPullRefreshView.State.GONE;
                header.onPullHided();
            }
        });
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            // Listeners go first, so a cancelled animation does not run its end action.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        // When the offset is already at the target, the end action runs at once. For example, a
        // refresh started before layout animates to a header height of 0 and stops here without an
        // animator.
        if (offset == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the end action runs, so onLayout can tell that no animation is
                // running.
                animator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        header.setTranslationY(value);
        if (content != null) {
            content.setTranslationY(value);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once checkDrag starts a pull, returning true takes the rest of the gesture away from the
        // child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    pull(ev.getY() - dragStartY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        // The layout keeps every gesture it receives here, such as one whose down landed on no
        // child that takes touches, so later moves still arrive.
        return true;
    }

    /** Pulls start only from rest or continue an ongoing pull; not while refreshing or springing back. */
    private boolean canPull() {
        return isEnabled() && content != null
                && (state == IPullRefreshView.State.GONE || dragging);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        horizontal = false;
    }

    /** Decides once per gesture: a horizontal move leaves it to the children for good. */
    private void checkDrag(MotionEvent ev) {
        if (dragging || horizontal) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Only the first move past the slop decides. A mostly horizontal move sets horizontal; a
        // mostly downward move, with the content unable to scroll up, starts a pull; an upward or
        // slight move decides nothing yet. The down point is shifted into content coordinates for
        // canScrollUp.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            horizontal = true;
        } else if (dy > touchSlop && dy > Math.abs(dx)
                && !canScrollUp(content, downX - content.getLeft(), downY - content.getTop())) {
            dragging = true;
            dragStartY = ev.getY();
            state = IPullRefreshView.State.MOVE_PULL;
            header.onPullDowning();
        }
    }

    private void pull(float distance) {
        // The offset is half the finger distance and never negative. With a 160-pixel header, 400
        // pixels down gives offset 200, state MOVE_WAIT_REFRESH and progress 1.25. Moving back
        // above the start clamps the offset to 0.
        float value = Math.max(0, distance * DRAG_RATE);
        setOffset(value);
        int threshold = header.getMeasuredHeight();
        state = value >= threshold ? IPullRefreshView.State.MOVE_WAIT_REFRESH : IPullRefreshView.State.MOVE_PULL;
        // A header that is not yet measured gives threshold 0; progress is then 0 rather than
        // value divided by 0.
        header.onPullProgress(value, threshold == 0 ? 0 : value / threshold);
    }

    private void release() {
        header.onPullFreeHand();
        if (state == IPullRefreshView.State.MOVE_WAIT_REFRESH) {
            startRefreshing();
        } else {
            springBack();
        }
    }

    /**
     * Whether the view under the point (in the view's own coordinates), or one of its descendants
     * there, can still scroll up.
     */
    private boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from last to first, the order in which later ones are drawn on
            // top, and only the first one that contains the point is followed.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Moves the point into the child's coordinates by adding this group's scroll and
                // removing the child's position. For example, y 300 in a list scrolled by 500 hits
                // a child with top 760 at cy 40.
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()) {
                    return canScrollUp(child, cx, cy);
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // content is found again on every measure: the first child other than the header, or null,
        // which turns pulling off.
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                content = getChildAt(i);
                break;
            }
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // The header gets the inner width exactly and an unspecified height, so its measured
        // height is its natural height, which is the pull threshold. It does not count toward this
        // layout's own size.
        header.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The header's bottom edge meets the content's top edge, so at offset 0 the header sits
        // above the top padding.
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        // A refresh started before the first layout knew no header height; open it now.
        if (state == IPullRefreshView.State.MOVE_REFRESH && animator == null) {
            setOffset(header.getMeasuredHeight());
        } else {
            // Reapplies the translation, so content found in this pass moves with the header too.
            setOffset(offset);
        }
    }
}
