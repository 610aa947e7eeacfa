/*
 * Builds one TextView per step text and paints the step indicator over them in dispatchDraw.
 * rebuild recreates the text children whenever the texts, the current position, the text size or
 * the completed text color change, while the icon and line color setters only redraw, since those
 * values are read only while drawing. The setters return this so calls can be chained. Each
 * child's left padding reserves the indicator column, and each icon is centred on the first text
 * line of its step.
 */
package com.valrabex.redflydragon.widget.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of steps, top to bottom in list order. A column on the left joins the steps with
 * a line and marks each with an icon: the complete icon before the complecting position, the
 * attention icon at it, a grey dot after it.
 */
public class VerticalStepView extends LinearLayout {
    private final List<String> mTexts = new ArrayList<>();
    /**
     * Defaults to 0, so the first step is marked current; a value at or past the number of texts
     * marks every step completed.
     */
    private int mComplectingPosition;
    private int mTextSize = 14;//sp
    private int mCompletedLineColor = Color.parseColor("#e5e5e5");
    private int mUnCompletedLineColor = Color.parseColor("#e5e5e5");
    private int mComplectedTextColor = Color.parseColor("#999999");
    private int mAttentionTextColor = Color.parseColor("#333333");
    private int mUnComplectedTextColor = Color.parseColor("#999999");
    private Drawable mCompleteIcon;
    private Drawable mAttentionIcon;
    /**
     * Grey dot drawn at half the icon size for steps after the current one, and for any step whose
     * complete or attention icon is unset.
     */
    private final Drawable mDefaultIcon;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorWidth;
    private final int mIconSize;
    private final int mStepSpacing;

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // A 36dp indicator column, 16dp icons and a 16dp gap below every step but the last.
        mIndicatorWidth = (int) (36 * density);
        mIconSize = (int) (16 * density);
        mStepSpacing = (int) (16 * density);
        // The line is at least 1px wide at any density.
        mLinePaint.setStrokeWidth(Math.max(1, density));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#e5e5e5"));
        mDefaultIcon = dot;
    }

    /**
     * Index of the current step; the steps before it are completed.
     */
    public VerticalStepView setStepsViewIndicatorComplectingPosition(int complectingPosition) {
        mComplectingPosition = complectingPosition;
        rebuild();
        return this;
    }

    public VerticalStepView setStepViewTexts(List<String> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        rebuild();
        return this;
    }

    /**
     * Text size in sp.
     */
    public VerticalStepView setTextSize(int textSize) {
        mTextSize = textSize;
        rebuild();
        return this;
    }

    public VerticalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        // Only a redraw is needed because line colors are read in dispatchDraw, not stored in the
        // children.
        invalidate();
        return this;
    }

    public VerticalStepView setStepViewComplectedTextColor(int color) {
        mComplectedTextColor = color;
        rebuild();
        return this;
    }

    public VerticalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        invalidate();
        return this;
    }

    public VerticalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        invalidate();
        return this;
    }

    /**
     * Drops and recreates every TextView, so a change to any value read here shows only after a
     * call that ends here.
     */
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mTexts.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            // Example with position 2: steps 0 and 1 use the completed color, step 2 the attention
            // color, and steps 3 onward the uncompleted color.
            textView.setTextColor(i < mComplectingPosition ? mComplectedTextColor
                    : i == mComplectingPosition ? mAttentionTextColor : mUnComplectedTextColor);
            textView.setText(mTexts.get(i));
            // The left padding keeps the text clear of the indicator column; the bottom padding is
            // the step spacing, left off the last step so nothing trails below it.
            textView.setPadding(mIndicatorWidth, 0, 0, i == mTexts.size() - 1 ? 0 : mStepSpacing);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the lines and icons are painted on top of them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Horizontal centre of the indicator column, measured from the left padding.
        float cx = getPaddingLeft() + mIndicatorWidth / 2f;
        float[] cy = new float[count];
        // Every child is a TextView because rebuild adds nothing else, so the cast below holds.
        for (int i = 0; i < count; i++) {
            // the icon sits beside the first line of its step
            TextView child = (TextView) getChildAt(i);
            cy[i] = child.getTop() + child.getPaddingTop() + child.getLineHeight() / 2f;
        }
        for (int i = 0; i < count - 1; i++) {
            // Segment i joins step i to step i+1 and counts as completed when it leads into the
            // current step or an earlier one; with position 2, segments 0-1 and 1-2 use the
            // completed color and 2-3 the uncompleted one.
            mLinePaint.setColor(i + 1 <= mComplectingPosition ? mCompletedLineColor : mUnCompletedLineColor);
            canvas.drawLine(cx, cy[i], cx, cy[i + 1], mLinePaint);
        }
        for (int i = 0; i < count; i++) {
            Drawable icon = i < mComplectingPosition ? mCompleteIcon
                    : i == mComplectingPosition ? mAttentionIcon : null;
            int size = mIconSize;
            if (icon == null) {
                icon = mDefaultIcon;
                size = mIconSize / 2;
            }
            // Centres the icon on (cx, cy[i]); bounds are set on every draw because one Drawable
            // is shared by all steps of its kind.
            int left = (int) (cx - size / 2f);
            int top = (int) (cy[i] - size / 2f);
            icon.setBounds(left, top, left + size, top + size);
            icon.draw(canvas);
        }
    }
}
