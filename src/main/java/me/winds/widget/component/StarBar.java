/*
 * Draws five grey stars from one cached Path and paints each star's filled part over it, so a mark
 * of 3.5 shows three full stars and half of the fourth. The star size follows the view's laid-out
 * size, and the Path is rebuilt only when that size changes. setStarMark clamps the mark to 0..5
 * without calling the listener; touches, when enabled, set whole marks and call the listener only
 * when the value changes.
 */
package me.winds.widget.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star rating bar. The mark may be fractional for display; a touch sets it to the touched
 * star (1 to 5) and reports it to the listener.
 */
public class StarBar extends View {

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private final int starSpacing;
    /**
     * Size the cached path was built for, compared in onDraw to skip rebuilding it.
     */
    private float pathSize;
    private float starMark;
    private boolean starEnable = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = (int) (18 * density);
        starSpacing = (int) (4 * density);
    }

    public void setStarMark(float mark) {
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    /** Whether a touch changes the mark. */
    public void setStarEnable(boolean enable) {
        starEnable = enable;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap size for 18dp stars with 4dp gaps: 5 × 18 + 4 × 4 = 106dp wide and 18dp tall, plus
        // padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Stars fit the space the view was given. */
    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * starSpacing) / (float) STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller of the two limits keeps the stars square; e.g. 106dp by 18dp gives (106 −
        // 16) / 5 = 18 either way. The max keeps a view too small for its gaps from getting a
        // negative size.
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    /** Five-pointed star inside a size x size square, point up. */
    private void buildStar(float size) {
        starPath.reset();
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten points 36 degrees apart, starting at the top (−90°), alternating between the outer
        // radius and 0.4 of it.
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = outer + (float) (radius * Math.cos(angle));
            // The extra tenth of a radius moves the star down: the top point lands at 0.1 × outer
            // and the lowest points near 1.91 × outer, both inside the square.
            float y = outer * 1.1f + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
        pathSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size != pathSize) {
            buildStar(size);
        }
        // Centres the row of stars vertically in the space between the top and bottom padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (size + starSpacing), top);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // Example with mark 3.5: stars 0 to 2 get fill 1, star 3 gets 0.5, and star 4 gets
            // −0.5 and stays empty.
            float fill = Math.min(1, starMark - i);
            if (fill > 0) {
                // A fractional mark fills only the left part of its star.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
            }
            // Undoes both the translate and the clip, so the next star starts from a clean canvas.
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!starEnable) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Star index from the touch x over the star pitch, made 1-based; e.g. 18dp stars with
            // 4dp gaps have a 22dp pitch, so x = 50dp gives index 2 and mark 3. Touches before the
            // first star or past the last are clamped to 1 or 5.
            int mark = (int) ((event.getX() - getPaddingLeft()) / (starSize() + starSpacing)) + 1;
            mark = Math.max(1, Math.min(STAR_COUNT, mark));
            // Dragging within one star fires only once, and a fractional mark never equals a whole
            // one, so the first touch always replaces it.
            if (mark != starMark) {
                starMark = mark;
                invalidate();
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(mark);
                }
            }
        }
        // Claiming the gesture from ACTION_DOWN on is what makes the MOVE and UP events arrive
        // here.
        return true;
    }
}
