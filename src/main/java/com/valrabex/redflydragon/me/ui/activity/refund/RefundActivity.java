/*
 * Shows the user's return and exchange records as a paged list with pull-to-refresh and load-more.
 * Each page is fetched from after/barter_order/getList through the presenter, and showContentView
 * routes that reply to handle. handle replaces the list for page 1 and appends for later pages.
 * The page field is shared by request and reply handling, so a reply is read against whatever page
 * was last requested, and onError rolls that counter back. Any RefundChanged event reloads from
 * page 1.
 */
package com.valrabex.redflydragon.me.ui.activity.refund;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.RefundAdapter;
import com.valrabex.redflydragon.me.bean.RefundChanged;
import com.valrabex.redflydragon.me.bean.vo.RefundListVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class RefundActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener  {
    @BindView(R.id.mNestedRefreshLayout)
    protected NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    protected RecyclerView        mRecyclerView;

    RefundAdapter adapter;
    /**
     * Last requested page, counted from 1: onRefresh sets it to 1, and each load-more request
     * raises it by one before sending.
     */
    protected int                 page;
    /**
     * Page count derived from the first page's total, and load-more stops once page reaches it. A
     * zero total leaves the previous value in place.
     */
    protected int                 totalpage;

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("");

        adapter = new RefundAdapter(Glide.with(this));
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // A click on a child view of a row opens the result screen, passing that row's item id.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startActivity(RefundResultActivity.getIntent(mActivity,adapter.getItem(position).id));
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("after/barter_order/getList")) {
            handle(dataVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 and then pre-incrementing requests page 1 and leaves page at 1, which
        // handle uses to tell a refresh from an append.
        page = 0;
        getList(++page);
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3 and page 3, no request is made and the adapter marks the end of the
        // list.
        if (totalpage > page)
            getList(++page);
        else
            adapter.loadMoreEnd();
    }

    @Subscribe
    public void refundChanged(RefundChanged refundChanged){
        onRefresh();
    }

    private void getList(int page) {
        // isIncludeProduct is sent as 1 on every page request.
        presenter.getData("after/barter_order/getList", new ParamsMap().put("page", page).put("isIncludeProduct",1).get(), RefundListVo.class);
    }

    private void handle(BaseVo dataVo) {
        RefundListVo listVo = (RefundListVo) dataVo;
        // Page 1 means a refresh, so the list is replaced and the refresh indicator stopped. Any
        // other page is appended and the load-more footer is released.
        if (page == 1) {
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            }else{
                // Derives the page count from the total using 10 records per page.
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_order);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("没有退换货记录");
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        // A failed load-more steps page back so the next load-more asks for the same page again. A
        // failed first page shows the empty view instead.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            showEmptyView1();
        }
    }
}
