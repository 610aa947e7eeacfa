/*
 * Shows the member's D-coin total and a single paged list of records, with buttons to the home
 * screen and the exchange mall. onRefresh resets paging and requests page 1. Replies reach
 * showContentView and handle, which replace the list for page 1 and append later pages. The
 * adapter's load-more callback requests pages until totalpage is reached. onError undoes the page
 * step for a failed later page and otherwise adds an empty view.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.home.ui.DbiMallNewActivity;
import com.valrabex.redflydragon.me.adapter.MyDbiAdapter;
import com.valrabex.redflydragon.me.bean.vo.DbiListVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusArticleActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.divider.RecycleDivider;

import org.greenrobot.eventbus.EventBus;

public class MyDbiNewActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private int flag = 0;//默认转入  0转入 1转出
    private int page = 0;
    private int totalpage = 0;
    private MyDbiAdapter adapter;
    private int type;

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_dbi_new;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("我的D币");
        titleView.title_tv_right.setText("D币说明");
        titleView.title_tv_right.setTextColor(Color.parseColor("#707070"));
        titleView.title_tv_right.setVisibility(View.VISIBLE);
        adapter = new MyDbiAdapter();
        // Registers this activity as the load-more listener for the RecyclerView, which drives
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.shape_divider_line));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_assets/point")) {
            DbiListVo listVo = (DbiListVo) dataVo;
            handle(listVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The total is read from the cached member when loading, not from the list reply.
        MemberVo memberVo = WrapperApplication.getMember();
        tv_amount.setText(String.valueOf(memberVo.assets.totalPoint));
        onRefresh(2);
    }

    @OnClick({R.id.go_shopping, R.id.go_exchange, R.id.title_tv_right})
    void click(View view) {
        switch (view.getId()) {
            case R.id.go_shopping:
                //跳转至主页
                EventBus.getDefault().post(new MainEvent(0));
                // The MainEvent is posted first. CLEAR_TOP with SINGLE_TOP then brings an existing
                // MainActivity to the front and removes the activities above it, including this
                // one, instead of creating a new instance.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.go_exchange:
                //跳转至积分商城
                Intent intent1 = new Intent(mActivity, DbiMallNewActivity.class);
                // The mall screen receives the current total under the "dbiNum" extra, read from
                // the cached member at the time of the tap.
                intent1.putExtra("dbiNum", WrapperApplication.getMember().assets.totalPoint);
                startActivity(intent1);
                break;
            case R.id.title_tv_right:
                startActivity(PlusArticleActivity.getIntent(mActivity, "whatd", "什么是D币"));
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 2, page 1 leads to a request for page 2; after that, 2 > 2 is false and
        // load-more ends.
        if (totalpage > page)
            getList(++page, type);
        else
            adapter.loadMoreEnd();
    }

    private void getList(int page, int type) {
        // Only the page number is sent as a request parameter.
        ParamsMap paramsMap = new ParamsMap().put("page", page);
        presenter.getData("api/member_assets/point", paramsMap.get(), DbiListVo.class);
    }

    public void onRefresh(int type) {
        // page goes from 0 to 1 in the call below, so the reply is handled as a fresh first page.
        page = 0;
        this.type = type;
        getList(++page, type);
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_my_dbi, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("没有D币记录");
            }
        });
    }
    private void handle(DbiListVo listVo) {
        if (page == 1) {
            // A count of 0 shows the empty view, with its image and tip text, in place of the
            // list.
            if (listVo.count == 0) {
                adapter.setNewData(listVo.list);
                adapter.setEmptyView(getEmptyView());
            } else {
                // A page size of 10 is passed, and the result limits how far load-more keeps
                // fetching.
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
                adapter.setNewData(listVo.list);
            }
        } else {
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }
    /**
     * For the first page, an empty view is added after the base error handling so a failed load
     * doesn't leave a blank screen. A failed later page ends load-more with a retry state.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failed page 3 returns page to 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        container.addView(getEmptyView1());
    }
}
