/* Stand-in for FlycoTabLayout 2.1.x SlidingTabLayout (not served by Maven Central), written for this project: only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per ViewPager page, titled from the adapter's getPageTitle. A tap selects the page; the
 * selected tab is highlighted, underlined and scrolled into the middle as the pager moves.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.BLACK;
    private static final int NORMAL_COLOR = Color.GRAY;

    private LinearLayout mTabs;
    private ViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSizeDp = 14;
    /** Negative: the underline is as wide as the tab. */
    private float mIndicatorWidthDp = -1;
    /** Position of the underline: page index plus scroll fraction. */
    private float mPosition;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position + positionOffset;
            scrollToPosition();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors(position);
            // Without a scroll in progress nothing else moves the underline.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mPosition = position;
                scrollToPosition();
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub passes attrs only to HorizontalScrollView and reads no styling from them;
     * FlycoTabLayout's SlidingTabLayout reads its tl_ attributes (colors, sizes, indicator) from
     * attrs, so layout XML settings have no effect here.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mPaint.setColor(SELECTED_COLOR);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        vp.removeOnPageChangeListener(mPageListener);
        vp.addOnPageChangeListener(mPageListener);
        buildTabs();
    }

    private void buildTabs() {
        mTabs.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = dp(10);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeDp);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int current = mViewPager.getCurrentItem();
        mPosition = current;
        updateTabColors(current);
        invalidate();
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /** Left and right edges of the underline under tab i. */
    private float[] lineEdges(int i) {
        View tab = mTabs.getChildAt(i);
        if (mIndicatorWidthDp < 0) {
            return new float[]{tab.getLeft(), tab.getRight()};
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float half = dp(mIndicatorWidthDp) / 2f;
        return new float[]{center - half, center + half};
    }

    private void scrollToPosition() {
        int count = mTabs.getChildCount();
        if (count == 0) {
            return;
        }
        float[] edges = interpolatedEdges(count);
        int target = (int) ((edges[0] + edges[1]) / 2 - getWidth() / 2f);
        scrollTo(Math.max(0, target), 0);
    }

    private float[] interpolatedEdges(int count) {
        int index = Math.max(0, Math.min((int) Math.floor(mPosition), count - 1));
        int next = Math.min(index + 1, count - 1);
        float fraction = Math.max(0f, Math.min(mPosition - index, 1f));
        float[] a = lineEdges(index);
        float[] b = lineEdges(next);
        return new float[]{a[0] + (b[0] - a[0]) * fraction, a[1] + (b[1] - a[1]) * fraction};
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab bounds are known only now.
        scrollToPosition();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabs.getChildCount();
        if (count == 0) {
            return;
        }
        float[] edges = interpolatedEdges(count);
        canvas.drawRect(edges[0], getHeight() - dp(2), edges[1], getHeight(), mPaint);
    }

    /** Text size of the tab titles, in dp. */
    public void setTextsize(float textsize) {
        // This stub applies the size in dp, while FlycoTabLayout's setTextsize takes it in sp, so
        // the two differ whenever the user's font scale is not 1.
        mTextSizeDp = textsize;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize);
        }
    }

    /** Width of the underline, in dp. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidthDp = indicatorWidth;
        invalidate();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
