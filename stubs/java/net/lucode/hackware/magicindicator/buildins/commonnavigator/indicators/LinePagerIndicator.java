/* Stand-in for MagicIndicator 1.5/1.6 (not served by Maven Central), written for this project: only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A line along the bottom edge under the selected title; it slides with the page scroll. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private List<Integer> mColors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositions = new ArrayList<>();
    /** Page position plus scroll fraction, e.g. 1.5 is half way from title 1 to title 2. */
    private float mPosition;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mPositions.size();
        if (count == 0) {
            return;
        }
        int index = Math.max(0, Math.min((int) Math.floor(mPosition), count - 1));
        int next = Math.min(index + 1, count - 1);
        float fraction = Math.max(0f, Math.min(mPosition - index, 1f));
        PositionData a = mPositions.get(index);
        PositionData b = mPositions.get(next);
        float left = lineLeft(a) + (lineLeft(b) - lineLeft(a)) * fraction;
        float right = lineRight(a) + (lineRight(b) - lineRight(a)) * fraction;
        // At the half-way point of a scroll, this stub switches straight to the next title's
        // colour. MagicIndicator instead blends the two colours by the scroll fraction.
        int colorIndex = fraction < 0.5f ? index : next;
        mPaint.setColor(mColors.isEmpty() ? Color.BLACK : mColors.get(colorIndex % mColors.size()));
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float lineLeft(PositionData p) {
        if (mMode == MODE_WRAP_CONTENT) {
            return p.mContentLeft;
        }
        if (mMode == MODE_EXACTLY) {
            return p.horizontalCenter() - mLineWidth / 2;
        }
        return p.mLeft;
    }

    private float lineRight(PositionData p) {
        if (mMode == MODE_WRAP_CONTENT) {
            return p.mContentRight;
        }
        if (mMode == MODE_EXACTLY) {
            return p.horizontalCenter() + mLineWidth / 2;
        }
        return p.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While a scroll is under way the line follows onPageScrolled instead of jumping.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }
}
