/*
 * Lists the user's stored ID records page by page, with pull-to-refresh, load-more, confirmed
 * delete, set-as-default and opening a record in view mode. When started with sign 10003, tapping
 * a row returns that record to the caller. `page` and `totalpage` drive paging: onRefresh restarts
 * at page 1, handleData replaces the data on page 1 and computes `totalpage` from the count at 10
 * per page, and onLoadMoreRequested asks for the next page while any remain. Successful delete,
 * set-default and AuthChanged events all reload from page 1 rather than patching the list.
 */
package com.valrabex.redflydragon.me.ui.activity.settings.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.IDCardListAdapter;
import com.valrabex.redflydragon.me.bean.AuthChanged;
import com.valrabex.redflydragon.me.bean.vo.AuthListVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class IDCardListActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    IDCardListAdapter adapter;

    /**
     * 10003 turns on selection mode; any other value, including the default 0, leaves only the row
     * buttons active.
     */
    private int mSign;
    /**
     * Last page requested, counted from 1.
     */
    protected int page;
    /**
     * Updated only when page 1 comes back with a non-zero count.
     */
    protected int totalpage;

    public static Intent getIntent(Context context, int sign) {
        return new Intent(context, IDCardListActivity.class).putExtra("sign", sign);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("身份证号码列表")
                .setRightText("添加");
        mSign = intent.getIntExtra("sign", 0);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new IDCardListAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
                // in selection mode, return the picked item to the caller
                if (mSign == 10003) {
                    setResult(RESULT_OK, new Intent().putExtra("identityVo", adapter.getItem(position)));
                    finish();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
                // The record id is read before the switch for whichever row button was clicked.
                int id = adapter.getItem(position).id;
                switch (view.getId()) {
                    case R.id.iv_delete:
                        showDeleteDialog(id);
                        break;

                    case R.id.tv_view:
                        // Opens AuthActivity in view mode for this record.
                        startActivity(AuthActivity.getIntent(mActivity, id));
                        break;

                    case R.id.iv_check:
                        setDefault(id);
                        break;
                }
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_identity/setDefault")) {
            // Reloads from page 1 so the list reflects the server state.
            onRefresh();
            showToast("设置成功", R.drawable.ic_complete);
        } else if (url.contains("api/member_identity/del")) {
            onRefresh();
            showToast("删除成功", R.drawable.ic_complete);
        } else if (url.contains("api/member_identity/list")) {
            handleData(dataVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    /**
     * The title's right text starts AuthActivity in add mode.
     */
    @OnClick(R.id.title_tv_right)
    void click() {
        startActivity(AuthActivity.getIntent(mActivity));
    }

    @Subscribe
    public void authChanged(AuthChanged authChanged) {
        onRefresh();
    }

    /**
     * Builds the empty-list view, whose action button also opens add mode.
     */
    private View addEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((TextView) view.findViewById(R.id.tv_tip)).setText("认证列表是空的，去认证吧");
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                TextView tv_fun = view.findViewById(R.id.tv_fun);
                tv_fun.setVisibility(View.VISIBLE);
                tv_fun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(AuthActivity.getIntent(mActivity));
                    }
                });
            }
        });
    }

    private void showDeleteDialog(int id) {
        new AlertTipsDialog(mActivity)
                .showImage()
                .setContent("确定要删除该身份证信息吗？")
                .setConfirm("删除", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        // The delete request is sent only after the user confirms.
                        presenter.postData("api/member_identity/del", new ParamsMap().put("id", id).get(), BaseVo.class);
                    }
                })
                .setCancel("取消", null)
                .show();
    }

    private void setDefault(int id) {
        presenter.postData("api/member_identity/setDefault", new ParamsMap().put("id", id).get(), BaseVo.class);
    }

    private void getList(int page) {
        presenter.postData("api/member_identity/list", new ParamsMap().put("page", page).get(), AuthListVo.class);
    }

    private void handleData(BaseVo dataVo) {
        AuthListVo listVo = (AuthListVo) dataVo;
        // Page 1 means a refresh response, so the data is replaced rather than appended.
        if (page == 1) {
            // An empty first page shows the empty view and leaves `totalpage` unchanged.
            if (listVo.count == 0) {
                adapter.setEmptyView(addEmptyView());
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

    @Override
    public void onRefresh() {
        // Posted to the RecyclerView's queue; `page` is set to 0 and then pre-incremented, so page
        // 1 is requested.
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
        // With totalpage 3, page 2 requests page 3, while page 3 ends load-more.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Runs after the base error handling. A failed later page shows the retry row; any other
        // failed request shows the error view in the container, once.
        mNestedRefreshLayout.refreshFinish();
        if (responseInfo.getUrl().contains("api/member_identity/list") && adapter.isLoading()) {
            // Undoes the increment from onLoadMoreRequested so a retry requests the same page.
            page--;
            adapter.loadMoreFail();
            return;
        }
        showEmptyView1();
    }
}
