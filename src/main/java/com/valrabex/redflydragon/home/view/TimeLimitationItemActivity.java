/*
 * Runs a timed-sale page with a row of time-slot tabs in the list header and a product list below.
 * loadData fills the shared params map and requests the slot info. When that arrives,
 * showContentView shows the first ad, fills the tabs and requests products for the first checked
 * slot. Tapping a tab moves the checked flag to it and requests products again with that slot's
 * start time. The same map is reused, so page, pagesize and type from loadData go with every
 * product request, and product responses replace the list contents.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.home.adapter.GeneralActivityItemAdapter;
import com.valrabex.redflydragon.home.adapter.TimeLimitationTabAdapter;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;
import com.valrabex.redflydragon.home.vo.TimeLimitationInfoVo;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class TimeLimitationItemActivity extends SwipeWrapperActivity<MvpBasePresenter> implements FamiliarRecyclerView.OnItemClickListener {

    @BindView(R.id.time_limitation_item_recycler)
    FamiliarRecyclerView timeLimitationItemRecycler;
    /**
     * Looked up in the inflated header in initView rather than bound, because it lives in the
     * header layout.
     */
    FamiliarRecyclerView timeLimitationTabRecycler;
    ImageView bannerIv;
    private GeneralActivityItemAdapter adapter;
    private TimeLimitationTabAdapter limitationTabAdapter;
    /**
     * Shared by all product requests; startTime is overwritten for each slot.
     */
    private ArrayMap<String, Serializable> params = new ArrayMap<>();

    @Override
    public int getViewLayout() {
        return R.layout.activity_time_limitation_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        setTitle("限时抢购");

        View headerLayout = UIUtils.inflate(R.layout.time_limitation_header_layout);
        timeLimitationTabRecycler = headerLayout.findViewById(R.id.time_limitation_tab_recycler);
        bannerIv = headerLayout.findViewById(R.id.banner_iv);
        timeLimitationItemRecycler.addHeaderView(headerLayout);

        // The activity listens to taps on the tab row, not the product list, so onItemClick
        // positions index the tab adapter.
        timeLimitationTabRecycler.setOnItemClickListener(this);

        adapter = new GeneralActivityItemAdapter(null, this);
        timeLimitationItemRecycler.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        params.put("page", 1);
        params.put("pagesize", 10);
        params.put("type", "time_limited");
        // The params map is not sent with this request; it is kept for the product requests made
        // after the slot info arrives.
        presenter.getData("api/activity_activity/timeLimited", TimeLimitationInfoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof TimeLimitationInfoVo) {
            TimeLimitationInfoVo limitationInfoVo = (TimeLimitationInfoVo) dataVo;
            List<TimeLimitationInfoVo.AdsEntity> ads = limitationInfoVo.getAds();
            if (ads != null && ads.size() > 0) {
                ImageManager.load(this, ads.get(0).getImg(), bannerIv);
            }
            List<TimeLimitationInfoVo.CycleListEntity> cycleList = limitationInfoVo.getCycleList();
            if (cycleList != null) {
                // A new tab adapter is created for each slot-info response.
                limitationTabAdapter = new TimeLimitationTabAdapter(cycleList, this);
                timeLimitationTabRecycler.setAdapter(limitationTabAdapter);
                // load the products of the first checked time slot
                for (TimeLimitationInfoVo.CycleListEntity cycleListEntity : cycleList) {
                    if (cycleListEntity.isCheckStatus()) {
                        params.put("startTime", cycleListEntity.getTimestamp());
                        presenter.getData("mobile/activity/specialProduct", params, SpecialProductListVo.class);
                        // The break means only the first checked slot triggers a request; if no
                        // slot is checked, no products are requested.
                        break;
                    }
                }
            }
        } else {
            SpecialProductListVo itemListInfoVo = (SpecialProductListVo) dataVo;
            List<SpecialProductListVo.ListBean> list = itemListInfoVo.list;
            adapter.updateAll(list);
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        List<TimeLimitationInfoVo.CycleListEntity> dataSet = limitationTabAdapter.getDataSet();
        // Every flag is cleared first so exactly one tab ends up checked.
        for (TimeLimitationInfoVo.CycleListEntity entity : dataSet) {
            entity.setCheckStatus(false);
        }
        TimeLimitationInfoVo.CycleListEntity cycleListEntity = dataSet.get(position);
        cycleListEntity.setCheckStatus(true);
        // Refreshes all tabs because both the old and the new checked rows change.
        limitationTabAdapter.notifyDataSetChanged();
        // Overwrites startTime in the shared map while page stays 1, so each switch loads the
        // first page of the new slot.
        params.put("startTime", cycleListEntity.getTimestamp());
        presenter.getData("mobile/activity/specialProduct", params, SpecialProductListVo.class);
    }
}
