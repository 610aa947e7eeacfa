/*
 * Shows today's global-sale page: a header with an ad image and a row of categories above a list
 * of sale items. One request to api/activity_activity/today feeds showContentView, which rebuilds
 * the header and sets a new adapter. Item clicks open GlobalSpecialItemActivity, and category
 * clicks open GlobalMomActivity. Each category view carries its bean as the tag, which is how
 * onClick finds what was tapped.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.GlobalItemAdapter;
import com.valrabex.redflydragon.home.vo.GlobalSaleVo;

import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;

/**
 * 全球购物
 */
@Deprecated
public class GlobalItemRecommendationFragment extends WrapperMvpFragment<MvpBasePresenter> implements View.OnClickListener, FamiliarRecyclerView.OnItemClickListener {
    @BindView(R.id.common_swipe_refresh)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.global_recyclerview)
    FamiliarRecyclerView mRecyclerView;


    private ImageView headerImgIv;
    private LinearLayout cateLayout;
    private GlobalItemAdapter globalItemAdapter;

    /**
     * The arguments are an empty Bundle, so the fragment takes no parameters.
     */
    public static GlobalItemRecommendationFragment newInstance() {
        GlobalItemRecommendationFragment fragment = new GlobalItemRecommendationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header is inflated by hand and added to the recycler, so its views are found on it
        // rather than bound.
        View headerView = UIUtils.inflate(R.layout.global_item_header_layout);
        headerImgIv = headerView.findViewById(R.id.header_ads_iv);
        cateLayout = headerView.findViewById(R.id.global_cate_layout);

        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setOnItemClickListener(this);
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        presenter.getData("api/activity_activity/today", GlobalSaleVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Every answer is cast to GlobalSaleVo, since that is the only request made here.
        GlobalSaleVo globalItemInfoVo = (GlobalSaleVo) dataVo;

        // A new adapter is set on each answer rather than refilling the old one, so onItemClick
        // reads the latest list.
        globalItemAdapter = new GlobalItemAdapter(globalItemInfoVo.list, getContext());
        mRecyclerView.setAdapter(globalItemAdapter);


        List<GlobalSaleVo.CateBean> cateEntities = globalItemInfoVo.cate;

        // The header image comes from the first ad, so the answer needs at least one ad entry.
        ImageManager.load(getContext(), globalItemInfoVo.ads.get(0).img, headerImgIv);
        // Cleared before the loop, so a repeated answer replaces the categories instead of
        // appending; with a null cate list the row stays empty.
        cateLayout.removeAllViews();
        if (cateEntities != null) {
            for (int i = 0; i < cateEntities.size(); i++) {
                GlobalSaleVo.CateBean cateEntity = cateEntities.get(i);

                View cateLayoutInfo = UIUtils.inflate(R.layout.global_cate_layout, cateLayout);
                cateLayoutInfo.setOnClickListener(this);
                // The bean is stored as the tag so onClick can read its target id and name back.
                cateLayoutInfo.setTag(cateEntity);
                cateLayout.addView(cateLayoutInfo);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cateLayoutInfo.getLayoutParams();
                // Zero width with weight 1 gives every category an equal share of the row, e.g.
                // four categories each get a quarter.
                layoutParams.width = 0;
                layoutParams.weight = 1;

                ImageView imageView = cateLayoutInfo.findViewById(R.id.cate_img_iv);
                ImageManager.load(getContext(), cateEntity.img, imageView);

                TextView cateTv = cateLayoutInfo.findViewById(R.id.cate_name_tv);
                cateTv.setText(cateEntity.name);
            }
        }
    }


    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
        Intent intent = new Intent(getContext(), GlobalSpecialItemActivity.class);
        // Indexes the adapter's data set with the position as given and sends that item's id as
        // "id".
        intent.putExtra("id", ((GlobalSaleVo.ListBean) globalItemAdapter.getDataSet().get(i)).id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        GlobalSaleVo.CateBean cateEntity = (GlobalSaleVo.CateBean) view.getTag();
        Intent intent = new Intent(getContext(), GlobalMomActivity.class);
        // The category's target id goes as "cid", and its name becomes the next screen's "title".
        intent.putExtra("cid", cateEntity.targetId);
        intent.putExtra("title", cateEntity.name);
        startActivity(intent);
    }
}
