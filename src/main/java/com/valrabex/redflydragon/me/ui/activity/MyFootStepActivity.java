/*
 * Shows the user's browsing history as a sectioned, paged list with pull-to-refresh, load-more and
 * a clear-all action. loadData and pull-to-refresh both go through onRefresh, which resets to page
 * 1 and posts to api/member_browse/index. Every response comes back through showContentView, which
 * tells requests apart by URL and hands list pages to handleData. The loadingMore and
 * refreshPending flags make a refresh asked for during a load-more wait, and runPendingRefresh
 * replays it on success or error. The title's clear button confirms through a dialog, calls the
 * delete endpoint, and on success empties the adapter locally.
 */
package com.valrabex.redflydragon.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.me.adapter.MyFootStepAdapter;
import com.valrabex.redflydragon.me.bean.BrowsingSection;
import com.valrabex.redflydragon.me.bean.vo.BrowsingListVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 我的足迹
 */
public class MyFootStepActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    MyFootStepAdapter adapter;

    /**
     * Last page requested; 0 before the first refresh, and 1 right after it, which is the value
     * handleData treats as the first page.
     */
    int page = 0;
    /**
     * Set only from a non-empty first page as CommonTools.getTotalPage(count, 10); an empty first
     * page leaves it as it was.
     */
    int totalpage = 0;
    /**
     * True while a load-more request is in flight; a refresh asked for meanwhile waits for it.
     */
    boolean loadingMore = false;
    /**
     * Set when a refresh arrives while loadingMore is true; runPendingRefresh clears it and
     * replays onRefresh.
     */
    boolean refreshPending = false;

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The right-hand title text opens a confirmation dialog rather than deleting at once.
        titleView.setCenterText("我的足迹").setRightText("清空").title_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });

        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new MyFootStepAdapter(Glide.with(this));
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the activity's adapter field; header rows carry no product,
                // so only data rows open the detail screen.
                BrowsingSection item = (BrowsingSection) MyFootStepActivity.this.adapter.getItem(position);
                if (!item.isHeader()){
                    BrowsingListVo.ListBean bean = item.getData();
                    startActivity(GoodDetailActivity.getIntent(mActivity, bean.pid));
                }
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // One callback serves both requests, so the URL substring picks the branch.
        if (url.contains("api/member_browse/index")) {
            handleData(dataVo);
        } else if (url.contains("api/member_browse/del")) {
            // A successful delete drops every row locally instead of fetching the list again, then
            // shows the empty view.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(getEmptyView());
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load takes the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Deferred to the RecyclerView's message queue, so loadingMore is checked when the
        // runnable runs, not when onRefresh is called.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingMore) {
                    refreshPending = true;
                    return;
                }
                page = 0;
                // Reset then pre-increment: the request asks for page 1 and the field becomes 1.
                getList(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // E.g. totalpage 3 and page 2 requests page 3; once page is 3 the list reports its end
        // instead.
        if (totalpage > page) {
            loadingMore = true;
            getList(++page);
        } else {
            mNestedRefreshLayout.refreshFinish();
            adapter.loadMoreEnd();
        }
    }

    /**
     * The parameter shadows the page field; pagesize 10 must match the 10 used for totalpage in
     * handleData.
     */
    private void getList(int page) {
        presenter.postData("api/member_browse/index",
                new ParamsMap().put("page", page).put("pagesize", 10).get(), BrowsingListVo.class);
    }

    private void handleData(BaseVo dataVo) {
        BrowsingListVo listVo = (BrowsingListVo) dataVo;
        // The page field, not the response, decides whether this replaces the list or appends to
        // it.
        if (page == 1) {
            mNestedRefreshLayout.refreshFinish();
            // A zero count still resets the sections before showing the empty view.
            if (listVo.count == 0) {
                adapter.setSection(listVo.list);
                adapter.setEmptyView(getEmptyView());
            }else {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
                adapter.setSection(listVo.list);
            }
        } else {
            // Later pages append, end the load-more state and release a deferred refresh.
            adapter.addSection(listVo.list);
            adapter.loadMoreComplete();
            runPendingRefresh();
        }
    }

    private void runPendingRefresh() {
        // loadingMore must be cleared before the replay, or onRefresh would defer itself again.
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    private void showClearDialog() {
        new AlertTipsDialog(this)
                .showImage()
                .setContent("清空所有足迹信息？")
                .setCancel("取消", null)
                .setConfirm("清空", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        clear();
                    }
                })
                .show();
    }

    private void clear() {
        // isAll set to 1; sent with getData, unlike the list request.
        presenter.getData("api/member_browse/del",
                new ParamsMap().put("isAll", 1).get(), BaseVo.class);
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_footprints);
                TextView goShop = view.findViewById(R.id.tv_fun);
                goShop.setVisibility(View.VISIBLE);
                goShop.setText("去逛逛");
                ((TextView) view.findViewById(R.id.tv_tip)).setText("还有没有留下任何足迹");
                goShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes this screen and posts MainEvent(0) for EventBus subscribers.
                        finish();
                        EventBus.getDefault().post(new MainEvent(0));
                    }
                });
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Stops the refresh indicator and releases a deferred refresh for any failed request.
        mNestedRefreshLayout.refreshFinish();
        runPendingRefresh();
        // A failed later page steps back and shows the load-more retry row.
        if (responseInfo.getUrl().contains("api/member_browse/index") && adapter.isLoading()) {
            // Steps back so the retry asks for the same page: a failed page 3 leaves page at 2,
            // and the retry increments it to 3 again.
            page--;
            adapter.loadMoreFail();
            return;
        }
        // Runs after the base error handling and adds a view to the container, unless it is shown.
        showEmptyView1();
    }
}
