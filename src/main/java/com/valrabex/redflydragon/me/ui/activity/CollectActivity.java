/*
 * Lists the user's favorite products page by page, removes a favorite after a confirm dialog, and
 * shares a product through the social share SDK. Every request goes through presenter, and each
 * response comes back in showContentView. That method picks a handler by URL substring: index
 * pages go to handle, cancel removes a row, and third_share starts the share. The click handlers
 * and the response callback share page, totalpage, dataList, selectedPosition and chosenPosition,
 * so each response depends on the values set before its request was sent.
 */
package com.valrabex.redflydragon.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.me.adapter.CollectAdapter;
import com.valrabex.redflydragon.me.bean.CollectCancelBean;
import com.valrabex.redflydragon.me.bean.vo.CollectVo;
import com.valrabex.redflydragon.me.bean.vo.ThirdShareVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.dialog.ShareDialog;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * description:我的收藏
 */

public class CollectActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    CollectAdapter adapter;
    /**
     * page is the page most recently requested, 1 after a refresh. totalpage is set only by a
     * first page whose count is not zero.
     */
    int page = 0;
    int totalpage = 0;
    /**
     * Taken from the adapter after each page arrives. Cancel and share look up rows here by
     * adapter position.
     */
    private List<CollectVo.ListBean> dataList;
    int pos;

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("我的收藏");
        mNestedRefreshLayout.setOnRefreshListener(this);

        adapter = new CollectAdapter(Glide.with(this));
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // A tap on tv_cancel stores the position in selectedPosition before the confirm dialog
        // opens, because the cancel response later removes that row. A tap on tv_share opens the
        // platform chooser. A tap on the row itself opens the product detail for the item's pid.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_cancel://取消收藏
                        selectedPosition = position;
                        showDeleteDialog(position);
                        break;
                    case R.id.tv_share://分享
                        share(position);
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
                startActivity(GoodDetailActivity.getIntent(mActivity, adapter.getItem(position).pid));
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // contains is used rather than equals, so each branch matches any URL that includes the
        // path.
        if (url.contains("api/member_favorite/index")) {
            handle(dataVo);
        } else if (url.contains("api/member_favorite/cancel")) {
            if (dataList != null) {
                // The row removed is selectedPosition, the one stored when cancel was tapped, not
                // the position handed to delete.
                dataList.remove(selectedPosition);
                adapter.setNewData(dataList);
            }
            showToast("取消收藏成功");
        } else if (url.contains("api/third_share")) {
            ThirdShareVo shareVo = (ThirdShareVo) dataVo;
            String linkUrl = shareVo.linkUrl;
            String titleName = shareVo.title;
            String description = shareVo.description;
            SHARE_MEDIA shareMediaType = null;
            // chosenPosition is the index reported by ShareDialog: 0 maps to WEIXIN, 1 to
            // WEIXIN_CIRCLE, 2 to QQ and 3 to QZONE. Any other value leaves shareMediaType null.
            switch (chosenPosition) {
                case 0:
                    shareMediaType = SHARE_MEDIA.WEIXIN;
                    break;
                case 1:
                    shareMediaType = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 2:
                    shareMediaType = SHARE_MEDIA.QQ;
                    break;
                case 3:
                    shareMediaType = SHARE_MEDIA.QZONE;
                    break;
            }
            share(shareMediaType, linkUrl, titleName, description);
        }
    }

    /**
     * Set in the share dialog's click handler just before third_share is requested, so the
     * response knows which platform was chosen.
     */
    private int chosenPosition;

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The reset is posted to the RecyclerView, so it runs on the UI thread after the current
        // frame. page goes back to 0 and then to 1, so handle treats the response as a fresh first
        // page.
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
        // If no first page with items has arrived, totalpage is still 0 and every load-more ends
        // the list at once. With totalpage 3, pages 2 and 3 load, and the next request calls
        // loadMoreEnd.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * The parameter hides the field. The page number is the only field sent.
     */
    private void getList(int page) {
        ArrayMap<String, Serializable> params = new ParamsMap()
                .put("page", page)
                .get();
        presenter.postData("api/member_favorite/index", params, CollectVo.class);
    }

    private View getEmptyView() {
        // The empty view shows a go-shopping button. It finishes this screen and posts
        // MainEvent(0) on the default EventBus.
        final View view = getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ImageView iv_flag = view.findViewById(R.id.iv_flag);
                TextView goShop = view.findViewById(R.id.tv_fun);
                iv_flag.setImageResource(R.drawable.empty_footprints);
                goShop.setVisibility(View.VISIBLE);
                goShop.setText("去逛逛");
                TextView textView = view.findViewById(R.id.tv_tip);
                textView.setText("暂无商品收藏记录");
                goShop.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        EventBus.getDefault().post(new MainEvent(0));
                    }
                });
            }
        });
        return view;
    }

    private void handle(BaseVo dataVo) {
        CollectVo collectVo = (CollectVo) dataVo;
        // Page 1 replaces the list and stops the refresh spinner; a count of 0 sets the empty view
        // and leaves totalpage unchanged. Later pages append and complete load-more.
        if (page == 1) {
            if (collectVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                // The total page count is computed with a page size of 10, so a count of 25 yields
                // whatever getTotalPage returns for 25 and 10.
                totalpage = CommonTools.getTotalPage(collectVo.count, 10);
            }
            adapter.setNewData(collectVo.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(collectVo.list);
            adapter.loadMoreComplete();
        }
        // keep the full list shown by the adapter so item positions match
        dataList = adapter.getData();
    }

    /**
     * Written by the cancel tap and read by the cancel response.
     */
    private int selectedPosition;//选择的是哪个item

    /**
     * This parameter hides the field of the same name, so sharing never changes the row stored for
     * cancel. The click looks up the bean, records the chosen platform and requests share data for
     * type PRODUCT with the bean's pid.
     */
    private void share(final int selectedPosition) {
        new ShareDialog(this)
                .setOnDialogClickListener(new ShareDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, int object) {
                        CollectVo.ListBean bean = dataList.get(selectedPosition);
                        ArrayMap<String, Serializable> params = new ArrayMap<>();
                        params.put("type", "PRODUCT");
                        params.put("target", bean.pid);
                        chosenPosition = object;
                        presenter.getData("api/third_share", params, ThirdShareVo.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * Builds a web link with the title and description from third_share and the app logo as the
     * thumbnail. Success shows a toast and errors print a stack trace.
     */
    private void share(SHARE_MEDIA shareMediaType, String linkurl, String titleName, String content) {
        UMWeb umWeb = new UMWeb(linkurl);
        umWeb.setTitle(titleName);
        umWeb.setDescription(content);
        UMImage image = new UMImage(mActivity, R.drawable.about_logo);
        umWeb.setThumb(image);
        new ShareAction(mActivity)
                .setPlatform(shareMediaType)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    private void showDeleteDialog(int position) {
        new AlertTipsDialog(this)
                .setContent("取消此条收藏吗？")
                .showImage()
                .setCancel("暂不", null)
                .setConfirm("取消", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        // Only the confirm button "取消" sends the request; "暂不" has no listener and
                        // simply closes the dialog.
                        delete(position);
                    }
                }).show();
    }

    private void delete(int position) {
        pos = position;
        //取消收藏
        List<CollectCancelBean> list = new ArrayList<>();
        // The item is wrapped in a one-element list, and fastjson serializes the list into the
        // "pid" parameter.
        list.add(new CollectCancelBean(adapter.getItem(position)));
        String s = JSON.toJSONString(list);
        ArrayMap<String, Serializable> params = new ParamsMap()
                .put("pid", s)
                .get();

        presenter.postData("api/member_favorite/cancel", params, CollectVo.class);
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Any error stops the refresh spinner, whichever request failed.
        mNestedRefreshLayout.refreshFinish();
        // A failed index request during load-more rolls page back, so the next load-more asks for
        // the same page again. Otherwise, if the adapter has no rows, the base class's fallback
        // view is added to container.
        if (responseInfo.getUrl().contains("api/member_favorite/index") && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        } else if (adapter.getData().isEmpty()) {
            container.addView(getEmptyView1());
        }
    }
}
