/*
 * Draws a circular gauge: a full-circle track in TRACK_COLOR, then an ARC_COLOR arc from twelve
 * o'clock sweeping current degrees clockwise, with current as a whole number centered inside.
 * setValue animates current from 0 to the target. Each animation frame stores the new value and
 * invalidates, so onDraw always paints the latest frame.
 */
package me.winds.widget.disc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge: an arc clockwise from the top, swept by the value in degrees, with the value
 * drawn in the middle.
 */
public class DiscView extends View {

    private static final int TRACK_COLOR = 0xFFEEEEEE;
    private static final int ARC_COLOR = 0xFFFF5A5F;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Degrees of sweep for the next draw. Only the animator writes it and onDraw reads it,
     * printing it truncated, so 45.7 shows as 45.
     */
    private float current;
    private ValueAnimator animator;

    public DiscView(Context context) {
        this(context, null);
    }

    public DiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * Animates the arc and the number from 0 to value (degrees, at most 358) over durationMs.
     */
    public void setValue(int value, int durationMs) {
        // A previous animation is cancelled so two animators never take turns writing current.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frames that would keep invalidating a view that is no longer in a window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // The stroke is centered on the arc path, so the radius leaves half a stroke on each side.
        // A 120-pixel square gives stroke 10 and radius 55, whose outer edge lands at 60, the
        // content edge.
        float stroke = size / 12;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float radius = (size - stroke) / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(TRACK_COLOR);
        canvas.drawArc(arcRect, 0, 360, false, arcPaint);
        arcPaint.setColor(ARC_COLOR);
        // Angle 0 is three o'clock, so -90 starts the arc at the top.
        canvas.drawArc(arcRect, -90, current, false, arcPaint);
        textPaint.setTextSize(size / 4);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and puts the middle of the glyphs on cy.
        canvas.drawText(String.valueOf((int) current), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
