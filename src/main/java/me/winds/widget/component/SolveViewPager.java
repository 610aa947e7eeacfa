package me.winds.widget.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used by the layouts for paged tabs.
 */
public class SolveViewPager extends ViewPager {

    public SolveViewPager(Context context) {
        super(context);
    }

    public SolveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
