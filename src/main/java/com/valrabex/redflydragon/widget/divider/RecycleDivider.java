/*
 * An ItemDecoration whose line comes from one of three sources, chosen by constructor: the theme's
 * listDivider, a drawable resource, or a Paint of a given colour. getItemOffsets reserves
 * mDividerHeight after every item except the adapter's last, below rows in a vertical list and to
 * the right of columns in a horizontal one. onDraw then paints into that gap for each attached
 * child, using the drawable when one is set and the paint otherwise.
 */
package com.valrabex.redflydragon.widget.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a linear RecyclerView. orientation is the list's orientation:
 * VERTICAL draws horizontal lines between rows, HORIZONTAL vertical lines between columns. The
 * line is the theme's list divider, a drawable, or a plain colour of the given thickness.
 */
public class RecycleDivider extends RecyclerView.ItemDecoration {
    /**
     * Every constructor checks this value, so only the two LinearLayoutManager constants reach the
     * drawing code.
     */
    private final int mOrientation;
    /**
     * Null with the colour constructor, in which case draw falls back to mPaint.
     */
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Thickness across the list direction: a height for a vertical list, a width for a horizontal
     * one.
     */
    private int mDividerHeight;

    public RecycleDivider(Context context, int orientation) {
        mOrientation = checkOrientation(orientation);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // If the theme defines no listDivider this is null, the thickness becomes 0, and no gap or
        // line appears.
        mDivider = a.getDrawable(0);
        a.recycle();
        mDividerHeight = thickness(mDivider);
    }

    public RecycleDivider(Context context, int orientation, int drawableRes) {
        mOrientation = checkOrientation(orientation);
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mDividerHeight = thickness(mDivider);
    }

    /**
     * heightPx is the line's thickness in pixels.
     */
    public RecycleDivider(Context context, int orientation, int heightPx, int color) {
        mOrientation = checkOrientation(orientation);
        mDividerHeight = heightPx;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private static int checkOrientation(int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        return orientation;
    }

    private int thickness(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        // A vertical list takes the drawable's height and a horizontal list its width; the result
        // is raised to at least 1 px, so the line still shows.
        int size = mOrientation == LinearLayoutManager.VERTICAL ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        // shapes without a size report -1
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the state's item count, so only the final data item
        // loses its gap, whichever child it is on screen.
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent, state);
        } else {
            drawVerticalLines(c, parent, state);
        }
    }

    private void drawHorizontalLines(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lines span the list's width inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin and follows the child's translation,
            // so it moves with items during animations. For example, bottom 200, margin 8 and
            // translationY 0 put the line from 208 to 208 plus its thickness.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            draw(c, left, top, right, top + mDividerHeight);
        }
    }

    private void drawVerticalLines(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Vertical lines span the list's height inside its padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Placed after the right margin and shifted by translationX, matching the horizontal
            // case.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            draw(c, left, top, left + mDividerHeight, bottom);
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        // A drawable takes precedence over the paint; with neither set, nothing is drawn.
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        } else if (mPaint != null) {
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // A child without an adapter position reports -1, which counts as last only when the item
        // count is 0.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
