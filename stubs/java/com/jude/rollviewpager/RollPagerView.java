/* Stand-in for RollViewPager 1.4.x (not served by Maven Central), written for this project: only the members this app calls. */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/** A ViewPager with an optional hint view along its bottom edge that marks the current page. */
public class RollPagerView extends RelativeLayout {
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private HintView mHintView;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = realCount();
                if (mHintView != null && count > 0) {
                    mHintView.setCurrent(position % count);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        // A looping adapter starts in the middle of its range so it can be swiped both ways.
        int count = realCount();
        if (adapter instanceof LoopPagerAdapter && count > 1) {
            int middle = adapter.getCount() / 2;
            mViewPager.setCurrentItem(middle - middle % count, false);
        }
        initHint();
    }

    public void setHintView(HintView hintView) {
        if (mHintView instanceof View) {
            removeView((View) mHintView);
        }
        mHintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView((View) hintView, lp);
        }
        initHint();
    }

    /** Pages the user can tell apart: a looping adapter repeats its real pages. */
    private int realCount() {
        if (mAdapter == null) {
            return 0;
        }
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter.getCount();
    }

    private void initHint() {
        if (mHintView == null) {
            return;
        }
        int count = realCount();
        mHintView.initView(count, Gravity.CENTER);
        if (count > 0) {
            mHintView.setCurrent(mViewPager.getCurrentItem() % count);
        }
    }
}
