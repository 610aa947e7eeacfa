/*
 * Lists camp articles ten per page, with pull-to-refresh, load-more on scroll, a like action on an
 * item's child view, and opening details on an item tap. page is the last page requested and
 * becomes 1 after a refresh. handle uses page == 1 to choose between replacing and appending the
 * list. totalpage comes from the count in a first-page response and gates further load-more
 * requests. A confirmed like posts a CampEvent, and campEvent handles such events by adding one to
 * the like count of each row with that id.
 */
package com.valrabex.redflydragon.camp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.camp.adapter.CampListAdapter;
import com.valrabex.redflydragon.camp.bean.CampListVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.utils.Utils;

import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CampFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.llBar)
    LinearLayout llBar;
    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * totalpage stays 0 until a non-empty first page arrives, so load-more ends at once before
     * then.
     */
    CampListAdapter adapter;
    int page, totalpage;
    private int index;

    public static CampFragment newInstance() {
        CampFragment campFragment = new CampFragment();
        return campFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_camp;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // llBar is sized to the status bar height so it fills exactly that strip at the top.
        int statusHeight = Utils.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams params = llBar.getLayoutParams();
        params.height = statusHeight;
        llBar.setLayoutParams(params);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new CampListAdapter();
        // Binding to mRecyclerView lets the adapter call onLoadMoreRequested as the list nears its
        // end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // hasGood is set before the server replies, so a second tap on the same article
                // gets the toast even while the request is still in flight.
                if (adapter.getItem(i).hasGood) {
                    showToast("您已经赞过");
                } else {
                    // Saved so the addGood response can find the article. Only the latest posted tap is kept.
                    index = i;
                    adapter.getItem(i).hasGood = true;
                    presenter.postData("api/camp/addGood", new ParamsMap().put("article_id", adapter.getItem(i).id).get(), BaseVo.class);
                }

            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Passes the article id so the details screen can load that article.
                startActivity(CampDetailsActivity.getIntent(_mActivity, adapter.getItem(i).id));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load reuses the refresh path, so it always starts from page 1.
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/camp/list")) {
            handle(dataVo);
        } else if (url.contains("api/camp/addGood")) {
            // The id is read from the item at index when the response arrives, and the event
            // carries only that id.
            EventBus.getDefault().post(new CampEvent(adapter.getItem(index).id));
            showToast("点赞成功");
        }
    }


    @Override
    public void onRefresh() {
        // Resetting to 0 and then pre-incrementing requests page 1, which makes handle replace the
        // data instead of appending.
        page = 0;
        getList(++page);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with totalpage 3 and page 3, nothing is requested and loadMoreEnd stops the
        // footer.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Subscribe
    public void campEvent(CampEvent campEvent) {
        List<CampListVo.ListBean> list = adapter.getData();
        for (CampListVo.ListBean bean : list) {
            // The loop does not stop at the first match, so every row with that id is bumped and
            // redrawn.
            if (bean.id == campEvent.id) {
                ++bean.good;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getList(int page) {
        // The page size of 10 must match the 10 passed to getTotalPage in handle, or the page
        // count will be wrong.
        presenter.getData("api/camp/list", new ParamsMap().put("page", page).put("pagesize", 10).get(), CampListVo.class);
    }

    private void handle(BaseVo dataVo) {
        CampListVo listVo = (CampListVo) dataVo;
        // A count of 0 shows the empty view and leaves totalpage as it was. The refresh spinner is
        // stopped only on this first-page path.
        if (page == 1) {
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended, and loadMoreComplete lets the footer trigger the next
            // page.
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("没有数据，先去看看其他的吧");
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // The spinner is stopped on any error so a failed refresh never hangs.
        mNestedRefreshLayout.refreshFinish();
        if (responseInfo.getUrl().contains("api/camp/list") && adapter.isLoading()) {
            // Rolls back the failed page so the next load-more retries it. For example, a failed
            // page 3 leaves page at 2, and the next request asks for 3 again.
            page--;
            adapter.loadMoreFail();
        }
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
