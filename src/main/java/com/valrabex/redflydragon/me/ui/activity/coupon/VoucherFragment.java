/*
 * Shows one tab of cash vouchers from "api/member_assets/cash", chosen by the type argument (0
 * normal, 1 used, 2 overdue) and fetched by POST ten per page. onRefresh runs on pull-to-refresh,
 * on the first load and, on the type-0 tab, on a CouponEvent; it resets page and requests page 1.
 * showContentView replaces the list on page 1 and appends on later pages. onLoadMoreRequested
 * advances page while it is below totalpage, and onError steps it back after a failed later page.
 * newInstance supplies the "type" argument that initView reads.
 */
package com.valrabex.redflydragon.me.ui.activity.coupon;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valrabex.redflydragon.me.adapter.VoucherAdapter;
import com.valrabex.redflydragon.me.bean.vo.VocherListVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;

import java.io.Serializable;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class VoucherFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener
{
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    protected NestedRefreshLayout mNestedRefreshLayout;
    VoucherAdapter adapter;
    /**
     * Read from the arguments in initView, defaulting to 0; it picks both the status filter and
     * the adapter's mode.
     */
    int type;
    protected int page;
    protected int totalpage;
    /**
     * Stores type in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static VoucherFragment newInstance(int type)
    {
        VoucherFragment fragment = new VoucherFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override public int getViewLayout()
    {
        return R.layout.common_classes_refresh;
    }

    @Override protected void initView(Bundle savedInstanceState)
    {
        // Depends on the fragment having been built by newInstance, so that getArguments returns
        // the Bundle.
        type = getArguments().getInt("type", 0);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new VoucherAdapter(Glide.with(this),type);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // A span count of 1 lays the grid out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void loadData(Bundle savedInstanceState)
    {
        onRefresh();
    }
    @Override public void showContentView(String url, BaseVo dataVo)
    {
        if (url.contains("api/member_assets/cash"))
        {
            VocherListVo listVo= (VocherListVo) dataVo;
            // A page of 1 marks the reply to onRefresh; the pull indicator is stopped here and the
            // list is replaced.
            if (page == 1)
            {
                mNestedRefreshLayout.refreshFinish();
                if (listVo.count == 0)
                {
                    adapter.setNewData(listVo.list);
                    adapter.setEmptyView(getEmptyView());
                }
                else
                {
                    // totalpage is only updated from a non-empty first page.
                    totalpage = CommonTools.getTotalPage(listVo.count, 10);
                    adapter.setNewData( listVo.list);
                }
            }
            else
            {
                adapter.addData(listVo.list);
                adapter.loadMoreComplete();
            }
        }
    }
    @Override
    public void onRefresh()
    {
        // Posting to mRecyclerView runs the reset and the request later on the main thread, after
        // the view's pending work.
        mRecyclerView.post(new Runnable()
        {
            @Override public void run()
            {
                page = 0;
                getList(++page);
            }
        });
    }
    @Override
    public void onLoadMoreRequested()
    {
        if (totalpage > page)
        {
            getList(++page);
        }
        else
        {
            // Also stops the refresh indicator when no further pages remain.
            mNestedRefreshLayout.refreshFinish();
            adapter.loadMoreEnd();
        }
    }
    @Override
    public void onError(ResponseInfo responseInfo)
    {
        super.onError(responseInfo);
        // Ends the refresh indicator; a failed later page steps page back and shows the retry row.
        mNestedRefreshLayout.refreshFinish();
        if (page > 1)
        {
            page--;
            adapter.loadMoreFail();
        }
    }
    @Subscribe
    public void onEvent(CouponEvent event){
        // Only the type-0 (normal) tab reloads on a CouponEvent; the used and overdue tabs ignore
        // it.
        if (type==0){
            onRefresh();
        }
    }
    private void getList(int page) {
        String state="";
        // Maps type to the status filter; any other value sends an empty status.
        switch (type){
            case 0:state="normal";
                break;
            case 1:state="used";
                break;
            case 2:state="overdue";
                break;
        }
        ArrayMap<String, Serializable> params = new ParamsMap()
                .put("page", page)
                .put("pagesize", 10)
                .put("status", state)
                .get();
        // The request is sent only when presenter exists; page has already been advanced by the
        // caller.
        if (presenter != null) {

            presenter.postData("api/member_assets/cash", params, VocherListVo.class);
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_voucher);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("抱歉，现金券为空");
            }
        });
    }
}
