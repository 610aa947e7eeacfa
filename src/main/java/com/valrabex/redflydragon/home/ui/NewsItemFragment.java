/*
 * Fragment showing a two-column product grid for one id and cid pair, loaded 50 items per page
 * with pull-to-refresh and load-more. newInstance stores the pair in the arguments, initView reads
 * them back, and onRefresh resets page and requests page 1. showContentView passes list responses
 * to handleData, which replaces the rows on page 1 and appends them otherwise. onLoadMoreRequested
 * asks for the next page while totalpage exceeds page, and onError rolls page back after a failed
 * later page.
 */
package com.valrabex.redflydragon.home.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.NewsGoodsListAdapter;
import com.valrabex.redflydragon.home.vo.NewsGoodsListVo;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

public class NewsItemFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private NewsGoodsListAdapter adapter;

    /**
     * Last requested page, 1 right after a refresh.
     */
    private int page;
    private int id;
    private int cid;
    /**
     * Page count from the first response; 0 until a non-zero count arrives.
     */
    private int totalpage;


    /**
     * Only id and cid are put into the arguments. initView dereferences getArguments(), so a
     * fragment created without arguments fails there.
     */
    public static NewsItemFragment newInstance(int id, int cid, boolean homeMode) {

        NewsItemFragment fragment = new NewsItemFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Two items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        Log.e("进入程序：", "到了这里");
        adapter = new NewsGoodsListAdapter();
        // Binds load-more to this RecyclerView, so scrolling near the end triggers
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        Bundle arguments = getArguments();
        id = arguments.getInt("id");
        cid = arguments.getInt("cid");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                NewsGoodsListVo.ListBean bean = adapter.getItem(position);
                startActivity(GoodDetailActivity.getIntent(_mActivity, bean.id));
            }

        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // After the base lazy load, the presenter is told to show its loading dialog for requests.
        presenter.setNeedDialog(true);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("mobile/activity/specialProduct")) {
            handleData(dataVo);
        }
    }

    @Override
    public void onRefresh() {

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Reset then pre-increment, so the request is always for page 1 and handleData
                // sees page == 1.
                page = 0;
                getList(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 2, being at page 1 requests page 2; at page 2 loadMoreEnd stops further
        // requests.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        // Sent by POST. id and cid go through putWithoutEmpty, while page, a pagesize of 50 and
        // type always go through put.
        presenter.postData("mobile/activity/specialProduct",
                new ParamsMap().putWithoutEmpty("id", id)
                        .putWithoutEmpty("cid", cid)
                        .put("page", page)
                        .put("pagesize", 50)
                        .put("type", "new")
                        .get(), NewsGoodsListVo.class);
    }

    private void handleData(BaseVo dataVo) {
        NewsGoodsListVo vo = (NewsGoodsListVo) dataVo;
        if (page == 1) {
            // An empty first page installs the empty view and leaves totalpage unchanged.
            // Otherwise totalpage is derived from count with the same page size of 50 used in
            // getList.
            if (vo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(vo.count, 50);
            }
            // Rows are replaced even when the list is empty, which clears the results of an
            // earlier refresh.
            adapter.setNewData(vo.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(vo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        // Inflated against mRecyclerView; a fixed image and tip text are set after inflation.
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("没有商品，去逛逛其他的吧");
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        Log.e("错误信息：", "是的");
        // The refresh spinner is stopped on any error.
        mNestedRefreshLayout.refreshFinish();
        // Any failed request after page 1 undoes the page increment, so the next load-more retries
        // the same page.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        // The adapter shows its empty view only while it holds no items, so after a failed
        // load-more the existing rows stay visible.
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
