/*
 * Shows a promotion page with a banner image as the list header and a list of special products
 * below it. initView adds the header and an empty adapter. loadData sends a banner request and a
 * first-page product request. showContentView sorts each response by type: it loads the first ad
 * image into the banner or replaces the adapter's items with the product list.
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
import com.valrabex.mvp.view.MvpActivity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.adapter.GeneralActivityItemAdapter;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;
import com.valrabex.redflydragon.home.vo.LowPriceBannerVo;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class LowestPriceItemActivity extends MvpActivity<MvpBasePresenter> implements View.OnClickListener {

    @BindView(R.id.lowest_price_item_recycler)
    FamiliarRecyclerView lowestPriceItemRecycler;
    private GeneralActivityItemAdapter adapter;
    /**
     * Paging and type parameters for the product request, filled in loadData.
     */
    private ArrayMap<String, Serializable> params = new ArrayMap<>();
    ImageView bannerIv;

    @Override
    public int getViewLayout() {
        return R.layout.activity_lowest_price_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Intent intent) {
        setTitle("1元购");

        View headerLayout = UIUtils.inflate(R.layout.lowest_price_item_header_layout);
        bannerIv = headerLayout.findViewById(R.id.banner_iv);
        bannerIv.setOnClickListener(this);
        lowestPriceItemRecycler.addHeaderView(headerLayout);

        // The adapter starts with no data so the list exists before any response arrives;
        // updateAll fills it later.
        adapter = new GeneralActivityItemAdapter(null, this);
        lowestPriceItemRecycler.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.getData("api/activity_activity/one", LowPriceBannerVo.class);
        // Asks for page 1 with 10 items of type "one"; no other page is requested in this class.
        params.put("page", 1);
        params.put("pagesize", 10);
        params.put("type", "one");
        presenter.getData("mobile/activity/specialProduct", params, SpecialProductListVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Any response that is not a LowPriceBannerVo is treated as the product list.
        if (dataVo instanceof LowPriceBannerVo) {
            LowPriceBannerVo itemInfoVo = (LowPriceBannerVo) dataVo;
            List<LowPriceBannerVo.AdsBean> ads = itemInfoVo.ads;
            // Only the first ad is shown; a missing or empty ads list leaves the banner as it was
            // inflated.
            if (ads != null && ads.size() > 0) {
                ImageManager.load(this, ads.get(0).img, bannerIv);
            }
        } else {
            SpecialProductListVo itemListInfoVo = (SpecialProductListVo) dataVo;
            List<SpecialProductListVo.ListBean> list = itemListInfoVo.list;
            // Each product response replaces the whole list rather than appending to it.
            adapter.updateAll(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_iv:
                break;
        }
    }
}
