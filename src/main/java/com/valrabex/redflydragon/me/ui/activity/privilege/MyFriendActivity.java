/*
 * Lists the member's invited friends in a paged RecyclerView. loadData resets page to 0 and
 * requests page 1. The adapter's load-more callback requests later pages while page is below
 * totalpage. handleData uses the shared page field to choose between replacing the list and
 * appending to it. onError rolls page back so that a failed page can be requested again.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.MyFriendAdapter;
import com.valrabex.redflydragon.me.bean.vo.InviteListVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.divider.RecycleDivider;

/**
 * <pre>
 *     desc   : 我的好友
 * </pre>
 */
public class MyFriendActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_navi)
    LinearLayout layout_navi;
    @BindView(R.id.tv_yongjin)
    TextView tv_yongjin;

    MyFriendAdapter adapter;
    /**
     * page is the last page requested, not the last one loaded. totalpage stays 0 until a first
     * page with a nonzero count arrives.
     */
    int page, totalpage;

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("我的好友");
        adapter = new MyFriendAdapter(Glide.with(this));
        // Load-more is tied to scrolling in mRecyclerView and calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        if (url.contains("api/member_spread/relation")) {
            handleData(baseVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent getIntent) {
        page = 0;
        // Pre-increment makes the first request page 1, which handleData treats as a fresh list.
        getList(++page);
    }

    @Override
    public void onLoadMoreRequested() {
        // If the count was 0, totalpage stays 0 and the first load-more request ends at once. If
        // getTotalPage yields 3, pages 2 and 3 are fetched and then loadMoreEnd is called.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * The parameter hides the field. The caller has already advanced the field before this call.
     */
    private void getList(int page) {
        presenter.getData("api/member_spread/relation", new ParamsMap().put("page", page).get(), InviteListVo.class);
    }

    private void handleData(BaseVo baseVo) {
        InviteListVo vo = (InviteListVo) baseVo;
        // Page 1 replaces the adapter data and sets up the empty view or the header bar. Later
        // pages append and release the load-more spinner.
        if (page == 1) {
            if (vo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                // Uses 10 as the page size and expects the server to return 10 items per page.
                totalpage = CommonTools.getTotalPage(vo.count, 10);
                layout_navi.setVisibility(View.VISIBLE);
                if (WrapperApplication.isLogin()) {
                    MemberVo memberVo = WrapperApplication.getMember();
                    // Signed-in members who are neither employee nor expert lose tv_yongjin. When
                    // nobody is signed in, it keeps its layout visibility.
                    if (!memberVo.isEmployee && !memberVo.isExpert) {
                        tv_yongjin.setVisibility(View.GONE);
                    }
                }
            }
            adapter.setNewData(vo.list);
        } else {
            adapter.addData(vo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View emptyView) {
                ((ImageView) emptyView.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_order);
                ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("暂无好友信息");
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Stepping page back means the next load-more asks for the same page again. A first-page
        // failure instead puts the generic empty view into the container.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            container.addView(getEmptyView1());
        }
    }
}
