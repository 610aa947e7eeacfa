/*
 * Deprecated abstract base for list screens that have pull-to-refresh and load-more. It binds
 * mRecyclerView through ButterKnife and leaves the layout, both callbacks and all data handling to
 * subclasses.
 */
package com.valrabex.redflydragon.me.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;

import me.winds.widget.refresh.NestedRefreshLayout;

/**
 * description: Api接口模板(带RecyclerView 且实现上拉加载下拉刷新功能的类)
 */
@Deprecated
public abstract class WrapperRecyclerActivity<T extends BaseQuickAdapter> extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
}
