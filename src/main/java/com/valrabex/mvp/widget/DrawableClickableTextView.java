/*
 * Reports taps on a text view's compound drawables. onTouchEvent records which drawable, if any, a
 * press went down on, keeps taking the gesture while that press lasts, and calls the listener on
 * release only if the finger is still over the same drawable. findDrawable maps a point to a
 * drawable position by rebuilding each drawable's strip from the view's padding and compound
 * padding. Without a listener every event goes straight to the text view.
 */
package com.valrabex.mvp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * TextView whose compound drawables can be tapped. The listener gets the drawable's position:
 * DRAWABLE_LEFT, DRAWABLE_TOP, DRAWABLE_RIGHT or DRAWABLE_BOTTOM.
 */
public class DrawableClickableTextView extends AppCompatTextView {
    /**
     * The values match the order of getCompoundDrawables (left, top, right, bottom), so
     * findDrawable can return the array index directly.
     */
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;

    private DrawableClickListener mDrawableClickListener;
    // drawable the current touch went down on, -1 for none
    private int mPressedDrawable = -1;

    public DrawableClickableTextView(Context context) {
        super(context);
    }

    public DrawableClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        mDrawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawableClickListener != null) {
            // Computed for every action, so the position at release can be compared with the one
            // at press.
            int position = findDrawable((int) event.getX(), (int) event.getY());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // taking the press keeps the release coming even when the text is not clickable
                    mPressedDrawable = position;
                    if (position != -1) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int pressed = mPressedDrawable;
                    // Cleared before the checks, so the next gesture always starts with no press
                    // recorded.
                    mPressedDrawable = -1;
                    if (pressed != -1) {
                        // A release over another drawable or over the text sends no click, but the
                        // release is still consumed.
                        if (pressed == position) {
                            mDrawableClickListener.onDrawableClick(position, this);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mPressedDrawable = -1;
                    break;
            }
            // Moves during a press that began on a drawable are consumed as well, so the text view
            // does not treat them as its own gesture.
            if (mPressedDrawable != -1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Position of the drawable drawn under the point, -1 for none.
     */
    private int findDrawable(int x, int y) {
        Drawable[] drawables = getCompoundDrawables();
        int padding = getCompoundDrawablePadding();
        Rect bounds = new Rect();
        // Checked in order left, top, right, bottom; the first strip that holds the point wins.
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] == null) {
                continue;
            }
            switch (i) {
                case DRAWABLE_LEFT:
                    // Example: paddingLeft 8, icon 24 wide, drawable padding 6 gives
                    // compoundPaddingLeft 38, so the strip spans x 8 to 32 over the full height.
                    bounds.set(getPaddingLeft(), 0, getCompoundPaddingLeft() - padding, getHeight());
                    break;
                case DRAWABLE_TOP:
                    bounds.set(0, getPaddingTop(), getWidth(), getCompoundPaddingTop() - padding);
                    break;
                case DRAWABLE_RIGHT:
                    // Mirror of the left strip: from the drawable padding's inner edge out to the
                    // right padding.
                    bounds.set(getWidth() - getCompoundPaddingRight() + padding, 0, getWidth() - getPaddingRight(), getHeight());
                    break;
                default:
                    // Only the bottom drawable reaches this case, as the array has four entries.
                    bounds.set(0, getHeight() - getCompoundPaddingBottom() + padding, getWidth(), getHeight() - getPaddingBottom());
                    break;
            }
            // Rect.contains counts the left and top edges but not the right and bottom ones.
            if (bounds.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    public interface DrawableClickListener {
        void onDrawableClick(int drawablePosition, DrawableClickableTextView target);
    }
}
