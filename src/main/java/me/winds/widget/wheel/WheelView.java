/*
 * Shows the items as fixed-height TextViews in a vertical LinearLayout inside this ScrollView,
 * with one blank row before and after, and sizes itself to exactly three rows. Scroll position and
 * selection are tied by scrollY = selectedIndex × itemHeight. While the wheel moves,
 * onScrollChanged derives the selection from the scroll. After a touch ends, snapChecker waits for
 * scrolling to settle and then scrolls to the selected row. setSeletion goes the other way,
 * applying its scroll at the next layout.
 */
package me.winds.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: three rows are visible and the middle one, between two lines, is the
 * selection. Scrolling stops snapped to a row.
 */
public class WheelView extends ScrollView {

    /** Rows shown above and below the selected one. */
    private static final int OFFSET = 1;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFBBBBBB;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    /**
     * An index into items, clamped to 0..size-1; with no items it stays 0.
     */
    private int selectedIndex;
    /** Set until the next layout applies the selection as a scroll position. */
    private boolean pendingScroll;
    /**
     * The scrollY seen at the previous check. An equal reading 50 ms later means scrolling has
     * stopped.
     */
    private int lastScrollY;

    /** Polls until scrolling (including a fling) has stopped, then snaps to the nearest row. */
    private final Runnable snapChecker = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else if (getScrollY() != selectedIndex * itemHeight) {
                smoothScrollTo(0, selectedIndex * itemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // A ViewGroup skips onDraw by default; this lets the two selection lines be drawn.
        setWillNotDraw(false);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        container.removeAllViews();
        // Blank rows at both ends let the first and last items reach the middle.
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItem(""));
        }
        for (String item : items) {
            container.addView(createItem(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItem(""));
        }
        setSeletion(0);
    }

    public void setSeletion(int position) {
        // Clamps the position: 10 with five items gives 4, and -3 gives 0.
        selectedIndex = Math.max(0, Math.min(items.size() - 1, position));
        updateColors();
        // The scroll waits for layout, when the rows have their heights. Until then,
        // onScrollChanged leaves selectedIndex alone.
        pendingScroll = true;
        requestLayout();
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    private TextView createItem(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(NORMAL_COLOR);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }

    private void updateColors() {
        // Child i + OFFSET skips the leading blank row, so item i's own view is recoloured.
        for (int i = 0; i < items.size(); i++) {
            ((TextView) container.getChildAt(i + OFFSET)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed to OFFSET rows above, the selected row and OFFSET rows below, which is 3
        // × itemHeight, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            pendingScroll = false;
            // With one blank row first, scrolling to index × itemHeight puts that item in the
            // middle. For index 2, its row spans 3h to 4h and the visible window spans 2h to 5h.
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pendingScroll || items.isEmpty()) {
            return;
        }
        // Picks the nearest row by rounding: a scrollY of 1.6 rows gives index 2, then the result
        // is clamped to the item range.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
        if (index != selectedIndex) {
            selectedIndex = index;
            updateColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            // Removing first keeps one pending check per gesture. The first check comes after
            // super has started any fling.
            removeCallbacks(snapChecker);
            postDelayed(snapChecker, 50);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is in content coordinates, so the lines follow the scroll position.
        float top = getScrollY() + itemHeight * OFFSET;
        // The lines sit one and two rows below the visible top, framing the middle row.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
