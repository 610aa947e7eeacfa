/*
 * Shows one camp article with its products, a paged comment list, likes, comment posting and
 * third-party sharing. loadData fires the details, first comment page and share-info requests, and
 * every answer comes back through showContentView, which picks a branch by matching the request
 * URL. The first details answer builds header views above the adapter's product list; after a
 * Login event, refresh sets the refresh flag so the next details answer only resets the product
 * list. Comment paging keeps page and totalpage in step across onLoadMoreRequested,
 * showContentView and onError.
 */
package com.valrabex.redflydragon.camp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.camp.adapter.CampDetailsAdapter;
import com.valrabex.redflydragon.camp.bean.CampCommentListVo;
import com.valrabex.redflydragon.camp.bean.CampDetailsVo;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.vo.ThirdShareVo;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.me.ui.dialog.ShareDialog;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ImageLoader;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing RequestLoadMoreListener lets the adapter call onLoadMoreRequested when the list
 * scrolls to its end.
 */
public class CampDetailsActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_comment)
    EditText et_comment;
    CampDetailsAdapter adapter;
    /**
     * Article id read from the starting intent, 0 when absent; it keys the details, comment, share
     * and addComment requests.
     */
    int id;
    ThirdShareVo thirdShareVo;
    CampDetailsVo detailsVo;
    /**
     * Last comment page requested, counted from 1; it stays ahead of the answers while a request
     * is in flight.
     */
    int page;
    /**
     * Number of comment pages, 0 until the first page's answer reports a non-zero count.
     */
    int totalpage;
    /**
     * True only between refresh() and the next details answer, so the header views are not added a
     * second time.
     */
    boolean refresh;

    /**
     * Stores the id under the "id" key that loadData reads back.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, CampDetailsActivity.class).putExtra("id", id);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_camp_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent starterIntent) {
        titleView.setCenterText("营地详情").setRightImage(R.drawable.button_share).title_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSelectDialog();
            }
        });
        // Gives the content area a white background.
        getContainerView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CampDetailsAdapter();
        // Passing the RecyclerView lets the adapter trigger onLoadMoreRequested itself as the user
        // scrolls.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Child clicks handle the like icon and each product's buy button; other child views are
        // ignored.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_zan:
                        // Users who are not logged in are sent to the login screen, and no like
                        // request is sent.
                        if (!WrapperApplication.isLogin()) {
                            startActivity(LoginActivity.getIntent(mActivity, 0, 2));
                            break;
                        }
                        // The like request goes out only when addZan returns true; false shows the
                        // already-liked toast instead.
                        if (!adapter.addZan()) {
                            showToast("您已经赞过");
                            break;
                        }
                        presenter.postData("api/camp/addGood", new ParamsMap()
                                .put("article_id", detailsVo.article.id).get(), BaseVo.class);
                        break;
                    case R.id.btn_buy:
                        // The clicked row's item is cast to a product bean, and its id opens that
                        // product's detail screen.
                        CampDetailsVo.ProductListBean bean = (CampDetailsVo.ProductListBean) adapter.getItem(position);
                        startActivity(GoodDetailActivity.getIntent(mActivity, bean.id));
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent starterIntent) {
        // Falls back to 0 when the intent has no "id" extra.
        id = starterIntent.getIntExtra("id", 0);
        presenter.getData("api/camp/info", new ParamsMap().put("id", id).get(),
                CampDetailsVo.class);
        // Resetting to 0 and pre-incrementing makes the first request ask for page 1 and leaves
        // page at 1, which the first-page check in showContentView relies on.
        page = 0;
        getList(++page);
        presenter.getData("api/third_share", new ParamsMap().put("type", "ARTICLE").put("target", id).get(),
                ThirdShareVo.class);
    }

    @Subscribe
    public void login(Login event) {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3, page 1 requests page 2 and page 2 requests page 3; at page 3 the
        // adapter is told paging has ended.
        if (totalpage > page)
            getList(++page);
        else
            adapter.loadMoreEnd();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // URL matching routes each answer to its branch, since all requests share this one
        // callback.
        if (url.contains("api/camp/info")) {
            detailsVo = (CampDetailsVo) dataVo;
            // An answer without an article has no headers or like row to show.
            if (detailsVo.article == null) return;
            // After a login refresh, the headers already exist, so only the product list is
            // replaced.
            if (refresh) {
                adapter.setProductList(detailsVo);
                refresh = false;
            } else {
                if (detailsVo.article != null && !TextUtils.isEmpty(detailsVo.article.attachment))
                    adapter.addHeaderView(addHeaderImage(detailsVo.article.attachment, detailsVo.article.subject));
                // One text header joins the creation time and the source, with backspace
                // characters between them.
                adapter.addHeaderView(addHeaderText(String.format("%1$s\b\b\b\b来源：%2$s", detailsVo.article.createTime, detailsVo.article.source)));
                // The article description is shown as HTML in a WebView header.
                adapter.addHeaderView(addHeaderWeb(detailsVo.article.description));
                adapter.setProductList(detailsVo);
            }
        } else if (url.contains("api/camp/commentList")) {
            CampCommentListVo listVo = (CampCommentListVo) dataVo;
            adapter.setCampCommentList(listVo);
            // The total page count is taken only from the first page's response. With a count of
            // 0, totalpage stays 0 and the next load-more request ends paging at once. Every page
            // ends the loading, so a load-more ended before the first page came asks again.
            if (page == 1) {
                // The page size of 10 matches the pagesize that getList sends.
                if (listVo.count != 0) totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.loadMoreComplete();
        } else if (url.contains("api/camp/addComment")) {
            showToast("评论成功,请等待审核", R.drawable.ic_complete);
            et_comment.setText("");
        } else if (url.contains("api/camp/addGood")) {
            showToast("点赞成功");
            adapter.addZan();
            EventBus.getDefault().post(new CampEvent(detailsVo.article.id));
        } else if (url.contains("api/third_share")) {
            // Kept for share(); until this answer arrives, share buttons do nothing.
            thirdShareVo = (ThirdShareVo) dataVo;
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failed later comment page steps back and shows the load-more retry row.
        if (responseInfo.getUrl().contains("api/camp/commentList") && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @OnClick(R.id.tv_send)
    void addComment() {
        // Empty input only shows a prompt; a missing login opens the login screen before anything
        // is posted.
        String content = et_comment.getText().toString();
        if (TextUtils.isEmpty(content))
            showToast("请输入评论内容");
        else if (!WrapperApplication.isLogin()) {
            startActivity(LoginActivity.getIntent(mActivity, 0, 2));
        } else
            presenter.postData("api/camp/addComment", new ParamsMap().put("article_id", id)
                    .put("content", content).get(), BaseVo.class);
    }

    /**
     * Reloads only the details; comments and share info are not requested again.
     */
    private void refresh() {
        refresh = true;
        presenter.getData("api/camp/info", new ParamsMap().put("id", id).get(),
                CampDetailsVo.class);
    }

    /**
     * Built through getInflateView, whose callback fills the views once the layout is inflated.
     */
    private View addHeaderImage(final String url, final String title) {
        return getInflateView(mRecyclerView, R.layout.header_camp_details_image, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ImageLoader.load(mActivity, (ImageView) view.findViewById(R.id.iv_image),
                        url, R.drawable.ic_placeholder_1);
                ((TextView) view.findViewById(R.id.tv_title)).setText(title);
            }
        });
    }

    private View addHeaderText(final CharSequence msg) {
        return getInflateView(mRecyclerView, R.layout.header_camp_details_txt, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((TextView) view.findViewById(R.id.txt)).setText(msg);
            }
        });
    }

    private View addHeaderWeb(final String msg) {
        return getInflateView(mRecyclerView, R.layout.header_camp_details_web, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                WebView mWebView = view.findViewById(R.id.mWebView);
                WebSettings wSet = mWebView.getSettings();
                wSet.setUseWideViewPort(true);
                wSet.setLoadWithOverviewMode(true);
                // Text zoom is the screen-scaled size of 180, so the HTML text size follows the
                // device's layout scaling.
                int percent = AutoUtils.getPercentHeightSize(180);
                wSet.setTextZoom(percent);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setScrollBarStyle(0);
                mWebView.setFocusable(true);
                // Returning true after loadUrl keeps clicked links inside this WebView rather than
                // handing them to another app.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                mWebView.requestFocus();
                mWebView.setFocusableInTouchMode(true);
                // The HTML string is loaded directly, with no base URL and no history URL.
                mWebView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Each call asks for ten comments of the given page for this article.
     */
    private void getList(int page) {
        presenter.getData("api/camp/commentList", new ParamsMap()
                .put("article_id", id).put("page", page)
                .put("pagesize", 10).get(), CampCommentListVo.class);
    }

    private void showShareSelectDialog() {
        new ShareDialog(this).setOnDialogClickListener(new ShareDialog.OnDialogClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Dialog positions 0 to 3 map to WeChat, WeChat Moments, QQ and Qzone; any other
                // position does nothing.
                switch (position) {
                    case 0:
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case 1:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        share(SHARE_MEDIA.QQ);
                        break;
                    case 3:
                        share(SHARE_MEDIA.QZONE);
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void share(SHARE_MEDIA platform) {
        // Without share info from the third_share answer, the call returns without feedback.
        if (thirdShareVo != null) {
            UMWeb web = new UMWeb(thirdShareVo.linkUrl);
            web.setTitle(thirdShareVo.title);
            web.setDescription(thirdShareVo.description);
            // Falls back to the bundled logo as the thumbnail when no image URL was given.
            if (TextUtils.isEmpty(thirdShareVo.imgUrl))
                web.setThumb(new UMImage(mActivity, R.drawable.ic_logo));
            else
                web.setThumb(new UMImage(mActivity, thirdShareVo.imgUrl));
            // The callback only toasts on success or failure and prints the failure's stack trace;
            // start and cancel are ignored.
            new ShareAction(mActivity).setPlatform(platform).withMedia(web)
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
                            showToast("分享失败");
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    }).share();
        }
    }
}
