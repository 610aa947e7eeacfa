/*
 * Shows a refreshable, load-more list filled from a fixed in-memory list of eight identical
 * strings rather than from a request. Refresh resets the adapter to a copy of that list, and each
 * load-more request appends it again. loadData and showContentView do nothing, so no fetched data
 * reaches the list.
 */
package com.valrabex.redflydragon.sort;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.sort.adapter.GoodListAdapter;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;

@Deprecated
public class GoodActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    FamiliarRecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private GoodListAdapter adapter;
    /**
     * Source rows for the initial fill, refresh and load-more.
     */
    List<String> list;

    @Override
    public int getViewLayout() {
        return R.layout.activity_good;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {

        adapter = new GoodListAdapter();
        list = new ArrayList<>();
        list.add("bafgas");
        list.add("bafgas");
        list.add("bafgas");
        list.add("bafgas");
        list.add("bafgas");
        list.add("bafgas");
        list.add("bafgas");
        list.add("bafgas");
        mRecyclerView.setAdapter(adapter);
        // A copy is handed over so that later changes the adapter makes to its rows leave list
        // untouched.
        adapter.setNewData(new ArrayList<>(list));
        adapter.setEmptyView(getEmptyView());
        // Load-more is bound to mRecyclerView only after the adapter is set on it.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Builds the view the adapter shows when it has no rows. It inflates empty_good against
     * mRecyclerView and fills in the image and tip text in the callback.
     */
    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_good, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_search);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("很抱歉,没有找到相关产品");
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String requestUrl, BaseVo vo) {
    }

    @Override
    public void onRefresh() {
        // Restores a fresh copy of the eight entries and drops any rows added by load-more.
        adapter.setNewData(new ArrayList<>(list));
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the same eight entries on each request and marks the load finished, so the list
        // never reaches an end. For example, after two requests it holds 8 + 8 + 8 = 24 rows.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }
}
