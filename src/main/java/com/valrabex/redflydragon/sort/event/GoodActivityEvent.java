/*
 * Hands four views of the product page to GoodDetailActivity. The activity keeps the banner pager,
 * scroll view and slide layout for its scroll tracking and click handling, and uses the linear
 * layout only to position it under a translucent status bar.
 */
package com.valrabex.redflydragon.sort.event;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;

import com.valrabex.redflydragon.sort.widget.SlideDetailsLayout;
import com.valrabex.redflydragon.widget.SolvePagerView;

public class GoodActivityEvent {
    public LinearLayout goodlin;
    public SolvePagerView bannerPager;
    public NestedScrollView scrollView;
    public SlideDetailsLayout slideDetail;

    public GoodActivityEvent(LinearLayout goodlin, SolvePagerView bannerPager, NestedScrollView scrollView, SlideDetailsLayout slideDetail) {
        this.goodlin = goodlin;
        this.bannerPager = bannerPager;
        this.scrollView = scrollView;
        this.slideDetail = slideDetail;
    }

}
