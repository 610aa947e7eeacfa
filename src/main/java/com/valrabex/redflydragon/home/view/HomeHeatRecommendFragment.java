/*
 * Builds the home recommendation page: a refreshable recycler whose header holds an ad carousel,
 * up to three promotion images, a time-limited countdown and up to three new-product cards, with
 * the outdoor and today's-sale themes as list items. onRefresh sends two presenter requests, and
 * showContentView tells the responses apart by type. The index response fills the carousel; the
 * activity response rebuilds the list adapter, header images, countdown and product cards and ends
 * the refresh animation. A runnable on the fragment's root view updates the countdown every
 * second, and onClick turns header taps into activity launches, passing the product id for product
 * cards.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.mvp.view.MvpFragment;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.adapter.HomeAdsAdapter;
import com.valrabex.redflydragon.home.adapter.HomeThemeItemAdapter;
import com.valrabex.redflydragon.home.vo.HomeActivityInfoVo;
import com.valrabex.redflydragon.home.vo.HomeIndexVo;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.jude.rollviewpager.RollPagerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.winds.widget.refresh.NestedRefreshLayout;

/**
 * desc:首页最热推荐
 */
@Deprecated
public class HomeHeatRecommendFragment extends MvpFragment<MvpBasePresenter> implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.m_recycler)
    FamiliarRecyclerView mRecyclerView;
    @BindView(R.id.m_nestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private RollPagerView rollPagerView;
    private ImageView topIv;
    private ImageView leftIv;
    private ImageView rightIv;
    private TextView leftHourTv;
    private TextView leftMinuteTv;
    private TextView leftSecondTv;

    private HomeAdsAdapter adapter;

    private View headerLayout;

    private TimeUpdateRunnable timeUpdateRunnable;

    /**
     * Source of the countdown's end time. It is replaced on each activity response and read on
     * every tick.
     */
    private HomeActivityInfoVo.ActivityTimeLimitationBean activity_time_limited;

    private HomeThemeItemAdapter homeThemeItemAdapter;

    private View leftTimeLayout;

    private View newProductLayout;

    private List<HomeActivityInfoVo.ProductEntity> product;

    public static HomeHeatRecommendFragment newInstance() {
        HomeHeatRecommendFragment fragment = new HomeHeatRecommendFragment();
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header is inflated apart from the fragment layout and added to the recycler, so its
        // views are looked up by hand.
        headerLayout = UIUtils.inflate(R.layout.home_recommandation_header_layout);
        rollPagerView = ButterKnife.findById(headerLayout, R.id.ads_pager);
        topIv = ButterKnife.findById(headerLayout, R.id.top_img_iv);
        leftIv = ButterKnife.findById(headerLayout, R.id.left_img_iv);
        rightIv = ButterKnife.findById(headerLayout, R.id.right_img_iv);
        topIv.setOnClickListener(this);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        leftHourTv = ButterKnife.findById(headerLayout, R.id.left_hour_tv);
        leftMinuteTv = ButterKnife.findById(headerLayout, R.id.left_minute_tv);
        leftSecondTv = ButterKnife.findById(headerLayout, R.id.left_second_tv);
        leftTimeLayout = ButterKnife.findById(headerLayout, R.id.left_time_layout);
        // Only a click listener is needed on the "more" link, so that view is not kept in a field.
        ButterKnife.findById(headerLayout, R.id.new_product_more_layout).setOnClickListener(this);
        newProductLayout = ButterKnife.findById(headerLayout, R.id.new_product_layout);

        mRecyclerView.addHeaderView(headerLayout);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Both requests from onRefresh answer here. A HomeIndexVo only fills the carousel. Any
        // other response is treated as a HomeActivityInfoVo.
        if (dataVo instanceof HomeIndexVo) {
            HomeIndexVo homeInfoVo = (HomeIndexVo) dataVo;
            //首页轮播图
            HomeIndexVo.IndexSlideBean indexSlide = homeInfoVo.indexSlide;
            // A new carousel adapter is built on every index response.
            adapter = new HomeAdsAdapter(_mActivity , rollPagerView, indexSlide.adsList);
            rollPagerView.setAdapter(adapter);
            return;
        } else {
            // Only this branch and onError stop the refresh indicator, so an index response on its
            // own leaves it running.
            mNestedRefreshLayout.refreshFinish();
            HomeActivityInfoVo activityIoVo = (HomeActivityInfoVo) dataVo;

            List<Serializable> entities = new ArrayList<Serializable>();

            //户外俱乐部
            List<HomeActivityInfoVo.ActivityOutdoorEntity> activity_outdoor = activityIoVo.getActivity_outdoor();
            // The adapter receives the list before it is filled. It is then told how many outdoor
            // entries come first, ahead of the today's-sale entries. Example: 2 outdoor and 3
            // today entries give a 5-entry list with a start index of 2.
            homeThemeItemAdapter = new HomeThemeItemAdapter(entities, getContext());

            //今日特卖
            HomeActivityInfoVo.ActivityTodayEntity activity_today = activityIoVo.getActivity_today();

            if (activity_outdoor != null) {
                entities.addAll(activity_outdoor);
                homeThemeItemAdapter.setNextStartIndex(activity_outdoor.size());
            }

            if (activity_today != null && activity_today.getList() != null) {
                entities.addAll(activity_today.getList());
            }


            mRecyclerView.setAdapter(homeThemeItemAdapter);

            //火热人气爆款
            activity_time_limited = activityIoVo.getActivity_time_limited();
            List<HomeActivityInfoVo.ActivityRecommendationBean> activity_recommend =
                    activityIoVo.getActivity_recommend();

            // Images fill in the order top, left, right. One entry sets only the top image, two
            // also set the left, and three also set the right. Any other count, including zero or
            // more than three, leaves all three images as they were.
            if (activity_recommend != null) {
                switch (activity_recommend.size()) {
                    case 1:
                        ImageManager.load(getContext(), activity_recommend.get(0).getImg(), topIv);
                        break;
                    case 2:
                        ImageManager.load(getContext(), activity_recommend.get(1).getImg(), leftIv);
                        ImageManager.load(getContext(), activity_recommend.get(0).getImg(), topIv);
                        break;
                    case 3:
                        ImageManager.load(getContext(), activity_recommend.get(2).getImg(), rightIv);
                        ImageManager.load(getContext(), activity_recommend.get(1).getImg(), leftIv);
                        ImageManager.load(getContext(), activity_recommend.get(0).getImg(), topIv);
                        break;
                }
            }
            if (activity_time_limited != null) {
                // Any countdown left from an earlier response is removed before a new one is
                // posted, so repeated refreshes keep a single chain of ticks.
                getView().removeCallbacks(timeUpdateRunnable);
                timeUpdateRunnable = new TimeUpdateRunnable();
                getView().postDelayed(timeUpdateRunnable, 1000L);
            }


            HomeActivityInfoVo.ActivityNewEntity activity_new = activityIoVo.getActivity_new();
            if (activity_new != null) {
                 product = activity_new.getProduct();

                if (product != null) {
                    // The cases fall through. Three products fill cards one, two and three; two
                    // products fill cards two and three; one fills card three only. Card one shows
                    // product 2, card two shows product 1 and card three shows product 0. Cards
                    // not reached keep their earlier state, and each filled card's tag holds its
                    // product id for onClick.
                    switch (product.size()) {
                        case 3:
                            HomeActivityInfoVo.ProductEntity productEntity = product.get(2);
                            View layout = newProductLayout.findViewById(R.id.new_product_one_layout);
                            layout.setOnClickListener(this);
                            layout.setTag(productEntity.getProductId());
                            layout.setVisibility(View.VISIBLE);
                            ImageView imageView = ButterKnife.findById(layout, R.id.item_one_img_iv);
                            ImageManager.load(getContext(), productEntity.getPic(), imageView);
                            TextView textView = ButterKnife.findById(layout, R.id.item_one_name_tv);
                            textView.setText(productEntity.getName());
                            TextView descView = ButterKnife.findById(layout, R.id.item_one_desc_tv);
                            descView.setText(productEntity.getName());
                            TextView priceTv = ButterKnife.findById(layout, R.id.item_one_price_tv);
                            // The price is shown with two decimals, so 12.5 appears as ￥12.50.
                            priceTv.setText(String.format(Locale.CHINESE, "￥%.2f", productEntity.getPrice()));
                        case 2:
                            productEntity = product.get(1);
                            layout = newProductLayout.findViewById(R.id.new_product_two_layout);
                            layout.setOnClickListener(this);
                            layout.setTag(productEntity.getProductId());
                            layout.setVisibility(View.VISIBLE);
                            imageView = ButterKnife.findById(layout, R.id.item_two_img_iv);
                            ImageManager.load(getContext(), productEntity.getPic(), imageView);
                            textView = ButterKnife.findById(layout, R.id.item_two_name_tv);
                            textView.setText(productEntity.getName());
                            descView = ButterKnife.findById(layout, R.id.item_two_desc_tv);
                            descView.setText(productEntity.getName());
                            priceTv = ButterKnife.findById(layout, R.id.item_two_price_tv);
                            priceTv.setText(String.format(Locale.CHINESE, "￥%.2f", productEntity.getPrice()));
                        case 1:
                            productEntity = product.get(0);
                            layout = newProductLayout.findViewById(R.id.new_product_three_layout);
                            layout.setOnClickListener(this);
                            layout.setTag(productEntity.getProductId());
                            layout.setVisibility(View.VISIBLE);
                            imageView = ButterKnife.findById(layout, R.id.item_three_img_iv);
                            ImageManager.load(getContext(), productEntity.getPic(), imageView);
                            textView = ButterKnife.findById(layout, R.id.item_three_name_tv);
                            textView.setText(productEntity.getName());
                            descView = ButterKnife.findById(layout, R.id.item_three_desc_tv);
                            descView.setText(productEntity.getName());
                            priceTv = ButterKnife.findById(layout, R.id.item_three_price_tv);
                            priceTv.setText(String.format(Locale.CHINESE, "￥%.2f", productEntity.getPrice()));
                            break;
                    }

                }

            }

        }

    }

    @Override
    public void onClick(View v) {
        // A tap on a view with no case here, such as the right promotion image, leaves intent null
        // and starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.top_img_iv:
                intent = new Intent(getContext(), TimeLimitationItemActivity.class);
                break;
            case R.id.left_img_iv:
                intent = new Intent(getContext(), LowestPriceItemActivity.class);
                break;
            case R.id.new_product_more_layout:
                intent = new Intent(getContext(), NewItemRecommendationActivity.class);
                break;
            case R.id.new_product_one_layout:
                intent = new Intent(getContext(), GoodDetailActivity.class);
                // Passes the product id that showContentView stored as this card's tag under
                // "good_id".
                intent.putExtra("good_id", (Serializable) v.getTag());
                break;
            case R.id.new_product_two_layout:
                intent = new Intent(getContext(), GoodDetailActivity.class);
                intent.putExtra("good_id", (Serializable) v.getTag());
                break;
            case R.id.new_product_three_layout:
                intent = new Intent(getContext(), GoodDetailActivity.class);
                intent.putExtra("good_id", (Serializable) v.getTag());
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }


    private class TimeUpdateRunnable implements Runnable {
        @Override
        public void run() {
            // If the fragment no longer has a view, this tick returns without posting another,
            // which ends the chain.
            if (getView() == null) {
                return;
            }
            long deltaTime = activity_time_limited.getEndTime() - System.currentTimeMillis() / 1000;

            // Once the end time has passed, the whole countdown is hidden and no further tick is
            // posted. Only the hours, minutes and seconds within one day are shown and whole days
            // are dropped, so 90061 seconds shows 1:1:1.
            if(deltaTime <= 0) {
                leftTimeLayout.setVisibility(View.GONE);
            }else {
                int hour = (int) (deltaTime % (24 * 3600) / 3600);
                int minus = (int) ((deltaTime % (24 * 3600)) % 3600) / 60;
                int second = (int) ((deltaTime % (24 * 3600)) % 3600) % 60;
                leftHourTv.setText(Integer.toString(hour));
                leftMinuteTv.setText(Integer.toString(minus));
                leftSecondTv.setText(Integer.toString(second));
                getView().postDelayed(timeUpdateRunnable, 1000L);
            }

        }
    }

    @Override
    public void onRefresh() {
        // Both requests are sent from a runnable posted to the recycler, so they run on a later
        // turn of the main thread, not inside the refresh callback.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.getData("api/index/indexInfo", HomeIndexVo.class);
                presenter.getData("api/index/activity", HomeActivityInfoVo.class);
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failed request produces no content response, so the refresh indicator is stopped here
        // as well.
        mNestedRefreshLayout.refreshFinish();
    }
}
