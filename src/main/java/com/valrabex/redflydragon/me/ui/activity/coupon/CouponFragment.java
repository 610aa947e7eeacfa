/*
 * Shows one tab of the member's coupons as a paged, pull-to-refresh list. The tab index passed to
 * newInstance picks the status sent to api/member_assets/coupon: 0 normal, 1 used, 2 overdue. A
 * refresh resets page to 1 and posts the request through the presenter. showContentView then
 * replaces the list for page 1 or appends later pages, and onLoadMoreRequested asks for the next
 * page until page reaches totalpage. A CouponEvent reloads only tab 0.
 */
package com.valrabex.redflydragon.me.ui.activity.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.cart.event.CouponEvent;
import com.valrabex.redflydragon.me.adapter.CouponAdapter;
import com.valrabex.redflydragon.me.bean.vo.CouponListVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;

import java.io.Serializable;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class CouponFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    protected NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Last requested page, counted from 1; onError steps it back when a later page fails.
     */
    protected int page;
    /**
     * Page count taken from the last non-empty first page and compared with page to decide whether
     * more can be loaded.
     */
    protected int totalpage;
    CouponAdapter adapter;
    /**
     * Tab index from the arguments, also handed to the adapter so rows can differ per tab.
     */
    int type;

    public static CouponFragment newInstance(int type) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing argument falls back to 0, the normal-coupon tab.
        type = getArguments().getInt("type", 0);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new CouponAdapter(Glide.with(this), type);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_assets/coupon")) {
            CouponListVo listVo = (CouponListVo) dataVo;
            if (page == 1) {
                mNestedRefreshLayout.refreshFinish();
                // An empty first page still goes through setNewData, so rows from an earlier
                // refresh are cleared before the empty view shows.
                if (listVo.count == 0) {
                    adapter.setNewData(listVo.list);
                    adapter.setEmptyView(getEmptyView());
                } else {
                    // The page size 10 here must match the pagesize sent in getList, or totalpage
                    // and the pages actually fetched disagree.
                    totalpage = CommonTools.getTotalPage(listVo.count, 10);
                    adapter.setNewData(listVo.list);
                }
            } else {
                adapter.addData(listVo.list);
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Posted to the list's message queue, so the reset and request run on the UI thread after
        // current work; loadData and CouponEvent both come through here.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                page = 0;
                getList(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with totalpage 3 and page 2 it requests page 3; with page 3 it ends
        // load-more and stops the refresh indicator.
        if (totalpage > page)
            getList(++page);
        else {
            mNestedRefreshLayout.refreshFinish();
            adapter.loadMoreEnd();
        }
    }

    /**
     * 优惠券更新
     *
     * @param couponEvent
     */
    @Subscribe
    public void onEvent(CouponEvent couponEvent) {
        // Only the unused-coupons tab reloads; the used and overdue tabs keep their list.
        if (type == 0)
            onRefresh();
    }

    private void getList(int page) {
        String state = "";
        switch (type) {
            case 0:
                state = "normal";
                break;
            case 1:
                state = "used";
                break;
            case 2:
                state = "overdue";
                break;
        }
        ArrayMap<String, Serializable> params = new ParamsMap().put("page", page).put("pagesize", 10).put("status", state).get();
        // With no presenter no request is sent and the list stays as it is.
        if (presenter != null)
            presenter.postData("api/member_assets/coupon", params, CouponListVo.class);
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {

            @Override
            public void afterInflate(View view) {
                ImageView iv = view.findViewById(R.id.iv_flag);
                iv.setImageResource(R.drawable.coupon_pic);
                TextView content = view.findViewById(R.id.tv_tip);
                content.setText("抱歉，优惠券为空");
                // Size 32 is in raw pixels, so it is not scaled by screen density or font
                // settings.
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
                content.setTextColor(Color.parseColor("#9a9a9a"));
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        // Rolling page back means the next load-more retries the failed page; a page-1 failure
        // only stops the refresh indicator.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        // After any failure the empty view becomes the error view from the base class.
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
