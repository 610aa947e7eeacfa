/*
 * Shows the member's D-coin total and a paged list of records, split into two tabs that request
 * the list with type 2 or type 3. onRefresh resets paging and requests page 1. The reply reaches
 * showContentView and handle, which replaces the list on page 1 and appends it otherwise. The
 * adapter's load-more callback requests further pages while page is below totalpage, and onError
 * steps page back when a later page fails. page, totalpage and type are shared by these methods,
 * so any new request path must keep them in step.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.me.adapter.MyDbiAdapter;
import com.valrabex.redflydragon.me.bean.vo.DbiListVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusArticleActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.divider.RecycleDivider;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 我的D币
 */
@Deprecated
public class MyDbiActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.layout_zhuan)
    LinearLayout layout_zhuan;
    @BindView(R.id.layout_hua)
    LinearLayout layout_hua;
    @BindView(R.id.tv_zhuan)
    TextView tv_zhuan;
    @BindView(R.id.tv_hua)
    TextView tv_hua;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private int flag = 0;//默认转入  0转入 1转出
    /**
     * page is the last requested page number; it is 1 once a refresh has been sent, and handle
     * uses page == 1 to tell a refresh from an appended page.
     */
    private int page = 0;
    private int totalpage = 0;
    private MyDbiAdapter adapter;
    /**
     * Remembered so that load-more requests the same record type as the tab that was last
     * refreshed.
     */
    private int type;

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_dbi;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("我的D币");
        titleView.title_tv_right.setText("D币说明");
        titleView.title_tv_right.setTextColor(Color.parseColor("#707070"));
        titleView.title_tv_right.setVisibility(View.VISIBLE);
        adapter = new MyDbiAdapter();
        // Ties load-more to this RecyclerView, so onLoadMoreRequested is called when the list
        // nears its end.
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
        // The total comes from the cached member, not from the list request.
        fillMemberInfo();
        onRefresh(2);
    }

    @OnClick({R.id.tv_exchange, R.id.go_shopping, R.id.layout_zhuan, R.id.layout_hua, R.id.title_tv_right})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                startActivity(new Intent(mActivity, DbiMallActivity.class));
                break;
            case R.id.go_shopping:
                finish();
                // The screen closes, and a MainEvent with 0 is posted on the default bus for any
                // subscriber.
                EventBus.getDefault().post(new MainEvent(0));
                break;
            case R.id.layout_zhuan:
                // Tapping the tab that is already selected does nothing, so the list is not
                // reloaded.
                if (flag != 0) {
                    setPressed(0);
                    onRefresh(2);
                }
                break;
            case R.id.layout_hua:
                if (flag != 1) {
                    setPressed(1);
                    onRefresh(3);
                }
                break;
            case R.id.title_tv_right:
                startActivity(PlusArticleActivity.getIntent(mActivity, "whatd", "什么是D币"));
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3 after a refresh, page 1 leads to a request for page 2 and page 2 to a
        // request for page 3. Then 3 > 3 is false, so the adapter is told there is no more data.
        if (totalpage > page)
            getList(++page, type);
        else
            adapter.loadMoreEnd();
    }

    private void getList(int page, int type) {
        ParamsMap paramsMap = new ParamsMap().put("page", page).put("type", type);
        presenter.getData("api/member_assets/point", paramsMap.get(), DbiListVo.class);
    }

    private void setPressed(int flag) {
        this.flag = flag;
        layout_zhuan.setBackgroundResource(flag == 0 ? R.drawable.dbi_tab_press : R.drawable.dbi_tab);
        layout_hua.setBackgroundResource(flag == 0 ? R.drawable.dbi_tab : R.drawable.dbi_tab_press);
        tv_zhuan.setTextColor(flag == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));
        tv_hua.setTextColor(flag == 0 ? Color.parseColor("#333333") : Color.parseColor("#FFFFFF"));
    }

    private void fillMemberInfo() {
        // Without a logged-in member, the amount text keeps its layout value.
        if (WrapperApplication.isLogin()) {
            MemberVo memberVo = WrapperApplication.getMember();
            tv_amount.setText(String.valueOf(memberVo.assets.totalPoint));
        }
    }

    public void onRefresh(int type) {
        // page is reset to 0 and incremented in the call, so the first request is for page 1 and
        // handle treats its reply as a fresh list.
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
            // With no records, the list is still set and the empty view is shown in its place.
            if (listVo.count == 0) {
                adapter.setNewData(listVo.list);
                adapter.setEmptyView(getEmptyView());
            } else {
                // A page size of 10 is passed, and the result bounds how far onLoadMoreRequested
                // keeps fetching.
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
                adapter.setNewData(listVo.list);
            }
        } else {
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    /**
     * A failed later page steps page back and ends load-more with a retry state.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Stepping back makes the next load-more retry the same page: a failed page 3 leaves page
        // at 2, so the retry asks for page 3 again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

}
