/* Stand-in for RollViewPager 1.4.x (not served by Maven Central), written for this project: only the members this app calls. */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * A PagerAdapter that repeats its getRealCount() pages many times over, so the pager can be swiped
 * round and round; getView always receives the real position (0 .. getRealCount() - 1).
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /** How many times the real pages repeat; kept moderate so page offsets fit in an int. */
    private static final int LOOP_TIMES = 1000;

    /** The view is not needed here: RollPagerView.setAdapter starts the loop in the middle. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public final int getCount() {
        int real = getRealCount();
        return real > 1 ? real * LOOP_TIMES : real;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
