/*
 * Pages through one commission record list, fetching it from api/member_profit/record ten rows at
 * a time with a type filter taken from the fragment's arguments. loadData asks for page 1, and
 * showContentView hands each reply to handleList. On the first page handleList replaces the list
 * and works out the page count; on later pages it appends. onLoadMoreRequested advances page until
 * totalpage is reached, and onError steps page back so the same page is requested again. Tapping a
 * row opens SingleDetailsActivity for that record's id.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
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
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.adapter.CommisionDetailsAListAdapter;
import com.valrabex.redflydragon.me.bean.vo.TalentCommissionDetailVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.widget.divider.RecycleDivider;

import java.io.Serializable;

public class CommisionDetailsListFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommisionDetailsAListAdapter adapter;
    private int type;//0 全部  1 收入  2支出
    /**
     * Page last requested. It starts at 1, grows through onLoadMoreRequested and steps back when a later page fails.
     */
    int page = 1;
    /**
     * Page count for the current filter, set only from the first page's reply. It stays 0 when
     * count is 0, so load-more ends on its first call.
     */
    int totalpage;

    /**
     * The type travels in the arguments Bundle and is read back in initView instead of being
     * passed to a constructor.
     */
    public static CommisionDetailsListFragment newInstance(int type) {
        CommisionDetailsListFragment fragment = new CommisionDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Falls back to 0, the unfiltered list, when no type was stored.
        type = getArguments().getInt("type",0);
        adapter = new CommisionDetailsAListAdapter(type); //0 全部  1 收入  2支出
        // Registers this fragment as the load-more listener for mRecyclerView, so the adapter
        // calls onLoadMoreRequested as the list reaches its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.addItemDecoration(new RecycleDivider(_mActivity, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startActivity(SingleDetailsActivity.getIntent(getContext(), adapter.getItem(position).id));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        getList(1);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_profit/record")) {
            handleList(dataVo);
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
    public void onLoadMoreRequested() {
        // With totalpage 3 and page 1, the next two calls fetch pages 2 and 3. A fourth call finds
        // 3 > 3 false and calls loadMoreEnd.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("pagesize", 10);
        // Type 0, or any value other than 1 or 2, sends no type parameter; 1 sends income and 2
        // sends exchange.
        switch (type) {
            case 1://收入
                params.put("type", "income");
                break;
            case 2://支出
                params.put("type", "exchange");
                break;
            default:
                break;
        }
        // The page sent comes from the argument, not the field. The field still decides in
        // handleList whether the reply replaces or extends the list.
        params.put("page", page);
        presenter.getData("api/member_profit/record", params, TalentCommissionDetailVo.class);
    }

    private void handleList(BaseVo dataVo) {
        TalentCommissionDetailVo listVo = (TalentCommissionDetailVo) dataVo;
        // Only the first page sets up the empty view and the page count.
        if (page == 1) {
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
        } else {
            adapter.addData(listVo.list);
            // Clears the loading footer so the adapter can ask for the next page.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
