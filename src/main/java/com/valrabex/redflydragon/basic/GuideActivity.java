/*
 * Shows the first-run guide pages in a pager with no title bar. The adapter builds one full-size
 * image view per entry of PAGES on demand and removes it when the pager drops it. The enter button
 * clears the guide_enable preference and opens the main screen.
 */
package com.valrabex.redflydragon.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperActivity;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;

/**
 * The first-run guide: a few pages and a button that ends it for good and opens the main screen.
 */
public class GuideActivity extends WrapperActivity {
    /**
     * The page count comes from this array, so adding a drawable here adds a page.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @BindView(R.id.vp_guide)
    ViewPager vp_guide;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected int getTitleState() {
        // -1 tells WrapperMvpActivity to hide the title bar.
        return -1;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                // The pager only keeps the returned object, so the view has to be added to the
                // container here.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @OnClick(R.id.btn_enter)
    public void enter() {
        // Written before leaving, so the flag is already stored when the main screen starts.
        PreferenceUtils.putPreference(mActivity, "guide_enable", false);
        startActivity(MainActivity.getIntent(mActivity));
        // Finishing keeps back from returning to the guide.
        finish();
    }
}
