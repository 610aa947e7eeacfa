/*
 * Adds a clear control to an edit text. init takes the layout's right-hand compound drawable or
 * draws a fallback, then the text watcher and onFocusChanged show it only while the field has
 * focus and holds text. onTouchEvent treats a release inside the right padding strip as a tap on
 * the icon and empties the field, which hides the icon again through the watcher. The icon is kept
 * in mClearDrawable while it is off the view, so hiding and showing it never loses it.
 */
package com.valrabex.mvp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空内容。
 * A drawableRight set in the layout is used as the icon, otherwise a grey round cross is drawn.
 */
public class DeleteEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    /**
     * Mirrors the focus state from onFocusChanged so the text watcher, which gets no focus
     * argument, can decide visibility too.
     */
    private boolean mHasFocus;

    public DeleteEditText(Context context) {
        super(context);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = createClearDrawable();
        }
        // setCompoundDrawables draws with the bounds the drawable already has, so they must be set
        // once here or the icon would have empty bounds and not show.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text set from code while unfocused leaves the icon hidden.
                setClearIconVisible(mHasFocus && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mHasFocus = focused;
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so a release over a hidden
        // icon does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // a release over the icon's strip at the right edge clears the text
            boolean touchable = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (touchable) {
                // Emptying the text fires onTextChanged with length 0, which takes the icon away.
                setText("");
            }
        }
        // The event still reaches the edit text, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right slot
        // toggles.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    private Drawable createClearDrawable() {
        // 18 dp in pixels, for example 36 px at density 2.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(size / 9f);
        // For 36 px, inset is 11.52, so each stroke of the cross runs from 11.52 to 24.48 on both
        // axes, with a stroke width of 4 px.
        float inset = size * 0.32f;
        canvas.drawLine(inset, inset, size - inset, size - inset, paint);
        canvas.drawLine(size - inset, inset, inset, size - inset, paint);
        return new BitmapDrawable(getResources(), bitmap);
    }
}
