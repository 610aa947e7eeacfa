/*
 * Builds its two children in code: an ImageView centred in the layout and a small red badge
 * TextView pinned to the top right corner, hidden until showDot gets a positive count. The image
 * comes from the android:src attribute in the layout XML, read once during construction; without
 * it the ImageView stays empty.
 */
package com.valrabex.redflydragon.widget.usage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * An image (android:src) with a red count badge at its top right corner.
 */
public class ImageDotView extends AutoRelativeLayout {

    ImageView img;
    TextView tv_dot;

    public ImageDotView(Context context) {
        this(context, null);
    }

    public ImageDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;

        img = new ImageView(context);
        LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.addRule(CENTER_IN_PARENT);
        addView(img, imgParams);

        tv_dot = new TextView(context);
        tv_dot.setTextColor(Color.WHITE);
        tv_dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tv_dot.setGravity(Gravity.CENTER);
        tv_dot.setIncludeFontPadding(false);
        // A minimum 14dp square with a corner radius of half that, so a one-digit count shows as a
        // circle and two digits stretch it into a pill.
        int size = (int) (14 * density);
        tv_dot.setMinWidth(size);
        tv_dot.setMinHeight(size);
        tv_dot.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E53935"));
        bg.setCornerRadius(size / 2f);
        tv_dot.setBackgroundDrawable(bg);
        tv_dot.setVisibility(View.GONE);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotParams.addRule(ALIGN_PARENT_TOP);
        dotParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_dot, dotParams);

        // Reads only android:src from the XML attributes, and the TypedArray is recycled right
        // after, as the framework requires.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable image = ta.getDrawable(0);
        ta.recycle();
        if (image != null) {
            img.setImageDrawable(image);
        }
    }

    /**
     * Zero or less hides the badge. Counts above 99 show as 99, like the sibling views' badges.
     */
    public void showDot(int count) {
        // Example: 0 or -3 hides the badge, 7 shows "7", and 150 shows "99".
        if (count <= 0) {
            tv_dot.setVisibility(View.GONE);
        } else {
            tv_dot.setVisibility(View.VISIBLE);
            tv_dot.setText(String.valueOf(Math.min(count, 99)));
        }
    }
}
