/*
 * Hosts the home page: a sliding tab strip over a view pager of category fragments, plus scan,
 * search and message shortcuts. initView sizes the tab text and indicator, and loadData requests
 * the category navigation list. showContentView builds the pager adapter from that list and then
 * attaches the tab strip to the pager. Clicks on the three shortcuts reach onViewClicked through
 * the binding class.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.mvp.zxing.activity.CaptureActivity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.CategoryItemFragmentPager;
import com.valrabex.redflydragon.home.vo.CateNavVo;
import com.valrabex.redflydragon.me.ui.activity.MessageActivity;
import com.valrabex.redflydragon.sort.SearchActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.utils.AutoUtils;

@Deprecated
public class HomePageFragment extends WrapperMvpFragment<MvpBasePresenter>{

    @BindView(R.id.qr_code_icon_iv)
    ImageView qrCodeIconIv;
    @BindView(R.id.message_icon_iv)
    ImageView messageIconIv;
    @BindView(R.id.category_tab_layout)
    SlidingTabLayout categoryTabLayout;
    @BindView(R.id.category_item_fragment_vp)
    ViewPager categoryItemFragmentVp;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes are scaled to pixels from the design width and then converted to dp before they
        // are passed to the tab strip.
        categoryTabLayout.setTextsize(UIUtils.px2dip(AutoUtils.getPercentWidthSize(28)));
        categoryTabLayout.setIndicatorWidth(UIUtils.px2dip(AutoUtils.getPercentWidthSize(20)));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        presenter.getData("api/index/indexCateNav", CateNavVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        CateNavVo categoryInfoListBean = (CateNavVo) dataVo;
        categoryItemFragmentVp.setAdapter(new CategoryItemFragmentPager(getChildFragmentManager(),
                categoryInfoListBean.list));
        // Attaching after setAdapter lets the tab strip build its tabs from the new adapter's
        // pages.
        categoryTabLayout.setViewPager(categoryItemFragmentVp);
    }

    @OnClick({R.id.qr_code_icon_iv, R.id.search_layout, R.id.message_icon_iv})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.qr_code_icon_iv:
                intent = new Intent(getContext(), CaptureActivity.class);
                // Sends the main activity's class name to the scanner in the "className" extra.
                intent.putExtra("className", MainActivity.class.getName());
                break;
            case R.id.search_layout:
                intent = new Intent(getContext(), SearchActivity.class);
                break;
            case R.id.message_icon_iv:
                intent =  new Intent(getContext(), MessageActivity.class);
                break;
        }
        startActivity(intent);
    }
}
