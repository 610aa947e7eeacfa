/*
 * Shows one special-sale theme: a header with the theme image, tag, name and a day, hour, minute
 * and second countdown, above a recycler list of the sale's products. initView inflates the header
 * and adds it to the recycler before any data arrives. loadData asks the presenter for the sale
 * named by the intent's "id" extra, and showContentView fills both the list and the header. A
 * runnable posted on the decor view works out the remaining time from info.endTime once a second,
 * and onDestroy removes it.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.mvp.view.MvpActivity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.adapter.HomeSpecialItemAdapter;
import com.valrabex.redflydragon.home.vo.GlobalSpecialSaleItemVo;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class GlobalSpecialItemActivity extends MvpActivity<MvpBasePresenter>{

    @BindView(R.id.special_item_recycler)
    FamiliarRecyclerView specialItemRecycler;

    private ImageView themeImgIv;
    private TextView themeDescInfoTv;
    private TextView themeTitleTv;

    private HomeSpecialItemAdapter adapter;

    private TextView leftDayTv;
    private TextView leftHourTv;
    private TextView leftMinuteTv;
    private TextView leftSecondTv;

    /**
     * Sale details from the latest response. The countdown runnable reads them on every tick, so
     * they must be set before it is first posted.
     */
    private GlobalSpecialSaleItemVo.InfoBean info;

    private TimeUpdateRunnable timeUpdateRunnable;

    @Override
    public int getViewLayout() {
        return R.layout.activity_global_special_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Intent intent) {
        setTitle("全球购特卖");
        // The header is inflated on its own rather than as part of the activity layout, so its
        // views are looked up here instead of by annotation.
        View headerLayout = UIUtils.inflate(R.layout.global_item_detail_header_layout);
        themeImgIv = ButterKnife.findById(headerLayout, R.id.theme_img_iv);
        themeDescInfoTv = ButterKnife.findById(headerLayout, R.id.desc_info_tv);
        themeTitleTv = ButterKnife.findById(headerLayout, R.id.theme_title_layout);

        leftDayTv = ButterKnife.findById(headerLayout, R.id.left_day_tv);
        leftHourTv = ButterKnife.findById(headerLayout, R.id.left_hour_tv);
        leftMinuteTv = ButterKnife.findById(headerLayout, R.id.left_minute_tv);
        leftSecondTv = ButterKnife.findById(headerLayout, R.id.left_second_tv);
        specialItemRecycler.addHeaderView(headerLayout);

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        // A missing "id" extra sends 0.
        params.put("id", intent.getIntExtra("id", 0));
        presenter.getData("api/activity_activity/todayInfo", params, GlobalSpecialSaleItemVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        GlobalSpecialSaleItemVo globalItemInfoVo = (GlobalSpecialSaleItemVo) dataVo;
        List<GlobalSpecialSaleItemVo.productListBean> productList = globalItemInfoVo.productList;
        // The adapter is made on the first response and reused after that, so a reload swaps the
        // items without setting a new adapter on the recycler.
        if (adapter == null) {
            adapter = new HomeSpecialItemAdapter(productList, this);
            specialItemRecycler.setAdapter(adapter);
        } else {
            adapter.updateAll(productList);
        }

        info = globalItemInfoVo.info;
        if (info != null) {
            ImageManager.load(this, info.img, themeImgIv);
            themeDescInfoTv.setText(info.tag);
            themeTitleTv.setText(info.name);

            // The first tick runs one second after the data arrives. Until then the countdown
            // views keep whatever text the header layout gives them.
            timeUpdateRunnable = new TimeUpdateRunnable();
            getWindow().getDecorView().postDelayed(timeUpdateRunnable, 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().removeCallbacks(timeUpdateRunnable);
    }

    private class TimeUpdateRunnable implements Runnable {
        @Override
        public void run() {
            // The current time is divided down to seconds, so endTime is compared as seconds. A
            // past end time is clamped to 0, so every field shows 0 and the runnable is not posted
            // again.
            long deltaTime = info.endTime - System.currentTimeMillis() / 1000;
            if (deltaTime < 0) {
                deltaTime = 0;
            }
            // Example: deltaTime 90061 gives 1 day (86400 s), 1 hour (3600 s), 1 minute and 1
            // second.
            int day = (int) (deltaTime / (24 * 3600));
            int hour = (int) (deltaTime % (24 * 3600) / 3600);
            int minus = (int) ((deltaTime % (24 * 3600)) % 3600) / 60;
            int second = (int) ((deltaTime % (24 * 3600)) % 3600) % 60;
            leftDayTv.setText(Integer.toString(day));
            leftHourTv.setText(Integer.toString(hour));
            leftMinuteTv.setText(Integer.toString(minus));
            leftSecondTv.setText(Integer.toString(second));
            // Reposts itself every second until the end time is reached or onDestroy removes it.
            if (deltaTime > 0) {
                getWindow().getDecorView().postDelayed(timeUpdateRunnable, 1000L);
            }

        }
    }
}
