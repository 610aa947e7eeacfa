/* Stand-in for RollViewPager 1.4.x (not served by Maven Central), written for this project: only the members this app calls. */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

/** A row of dots, one per page: the focus drawable on the current page, the normal one elsewhere. */
public abstract class ShapeHintView extends LinearLayout implements HintView {

    public ShapeHintView(Context context) {
        this(context, null);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity);
        int margin = dp(4);
        for (int i = 0; i < length; i++) {
            // Each dot gets its own drawables; the selected state picks the focus one.
            StateListDrawable dot = new StateListDrawable();
            dot.addState(new int[]{android.R.attr.state_selected}, makeFocusDrawable());
            dot.addState(new int[0], makeNormalDrawable());
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(dot);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(view, lp);
        }
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == current);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
