/*
 * Lists system messages with pull-to-refresh and load-more at 10 per page, and opens a detail
 * screen when a row is tapped. onRefresh and onLoadMoreRequested advance page and call getList.
 * The response comes back in showContentView, which passes it to handleData, and there page
 * decides whether the list is replaced or extended.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.MessageAdapter;
import com.valrabex.redflydragon.me.bean.vo.MessageListVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import me.winds.widget.refresh.NestedRefreshLayout;

public class MessageActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    MessageAdapter adapter;
    int page = 0;
    int totalpage = 0;

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("信息中心");
        mNestedRefreshLayout.setOnRefreshListener(this);

        adapter = new MessageAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped bean travels as an intent extra, so the detail screen needs no
                // request; setRead is then called on the adapter for the same position.
                startActivity(MessageDetialsActivity.getIntent(mActivity,adapter.getItem(position)));
                adapter.setRead(position);
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_message/sys")) {
            handleData(dataVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the RecyclerView, so the reset runs on the UI thread. page is set to 0
                // and then increased to 1 before the request, so handleData sees page 1.
                page = 0;
                getList(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // totalpage stays 0 until a first page with items arrives, so load-more ends at once
        // before then.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getList(int page){
        // pagesize 10 matches the 10 that handleData uses to compute totalpage.
        presenter.getData("api/member_message/sys",new ParamsMap().put("page",page).put("pagesize",10).get(),MessageListVo.class);
    }

    private void handleData(BaseVo dataVo) {
        MessageListVo listVo = (MessageListVo) dataVo;
        // Page 1 replaces the rows and stops the refresh spinner; an empty result shows the
        // no-message view. Later pages append and complete load-more.
        if (page == 1) {
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView(){
        View view = getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ImageView iv_flag = view.findViewById(R.id.iv_flag);
                iv_flag.setImageResource(R.drawable.empty_details);
                TextView tv_tip = view.findViewById(R.id.tv_tip);
                tv_tip.setText("没有消息，去逛逛吧");
            }
        });
        return view;
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        // A failed later page undoes its increment: a failure on page 3 sets page to 2, so
        // retrying requests page 3 again. A failure on page 1 shows the base class's empty view.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            showEmptyView1();
        }
    }
}
