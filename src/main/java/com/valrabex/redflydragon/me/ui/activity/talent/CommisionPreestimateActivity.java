/*
 * Lists estimated commission records ten at a time from api/member_profit/record, filtered by the
 * COMMISSION_ESTIMATE account type. loadData requests page 1, and showContentView routes each
 * reply to handleList. Reaching the end of the list triggers onLoadMoreRequested for the next page
 * until totalpage is reached. handleList fills the adapter from the first page and appends later
 * pages, while onError rolls page back so a retry fetches the page that failed.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.CommisionPreestimateAdapter;
import com.valrabex.redflydragon.me.bean.vo.TalentCommissionDetailVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

/**
 * 类描述：佣金预估明细
 *
 */

public class CommisionPreestimateActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommisionPreestimateAdapter adapter;
    /**
     * Page last requested, advanced only by onLoadMoreRequested and stepped back when a later
     * page fails.
     */
    int page = 1;
    /**
     * Set from the first page's count with a page size of 10. It stays 0 when there are no
     * records, so the first load-more call ends paging.
     */
    int totalpage;

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("预估明细");
        adapter = new CommisionPreestimateAdapter();
        // The adapter calls onLoadMoreRequested on this activity as mRecyclerView reaches the end
        // of its rows.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_profit/record")) {
            handleList(dataVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is incremented before the request is sent, so a failed request has to be undone in
        // onError for the retry to ask for the same page.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("pagesize", 10);
        params.put("accountType", "COMMISSION_ESTIMATE");
        // The value sent comes from the argument, so loadData's request for page 1 leaves the
        // field unchanged; the field is already 1 at that point.
        params.put("page", page);
        presenter.getData("api/member_profit/record", params, TalentCommissionDetailVo.class);
    }

    private void handleList(BaseVo dataVo) {
        TalentCommissionDetailVo listVo = (TalentCommissionDetailVo) dataVo;
        // The empty view and the page count are set up only when the first page arrives.
        if (page == 1) {
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
        } else {
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View v) {
                ((ImageView) v.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                ((TextView) v.findViewById(R.id.tv_tip)).setText("没有佣金记录");
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failed later page marks load-more failed. A failed first page adds the error view to
        // the container, unless it is already shown.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            showEmptyView1();
        }
    }
}
