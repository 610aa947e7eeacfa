package com.valrabex.redflydragon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lower part of a coupon: a row of semicircles hangs from its top edge, in the colour of the
 * coupon's upper part, so the two parts join with a scalloped edge.
 */
public class CouponView extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mGap = 4 * density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#dc5757"));
        setWillNotDraw(false);
    }

    public void setSemicircleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // as many circles as fit with a gap between them, the row centred
        int count = (int) ((getWidth() - mGap) / (2 * mRadius + mGap));
        if (count <= 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        float cx = (getWidth() - rowWidth) / 2 + mRadius;
        for (int i = 0; i < count; i++) {
            // centred on the top edge, so only the lower half shows
            canvas.drawCircle(cx, 0, mRadius, mPaint);
            cx += 2 * mRadius + mGap;
        }
    }
}
