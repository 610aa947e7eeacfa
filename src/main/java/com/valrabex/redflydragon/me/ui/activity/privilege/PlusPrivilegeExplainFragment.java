/*
 * Shows one privilege article. newInstance stores the ArticleBean in the arguments under "bean".
 * initView configures the WebView, reads the bean back, puts its subject in the title and renders
 * its description as HTML. The back icon returns through the host activity, and loadData and
 * showContentView are empty, so this screen sends no request of its own.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.bean.vo.PlusPrivilegeVo;
import com.zhy.autolayout.utils.AutoUtils;

public class PlusPrivilegeExplainFragment extends WrapperMvpFragment<MvpBasePresenter> {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Read from the arguments in initView; if it is null, the title and page are left as the
     * layout defines them.
     */
    PlusPrivilegeVo.ArticleBean bean;

    /**
     * Stores the bean under the same "bean" key that initView reads back.
     */
    public static PlusPrivilegeExplainFragment newInstance(PlusPrivilegeVo.ArticleBean bean) {
        PlusPrivilegeExplainFragment fragment = new PlusPrivilegeExplainFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_plus_privilege_explain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The settings are applied before setWeb loads the description, so zoom and viewport take
        // effect for that first page.
        initWeb();
        bean = (PlusPrivilegeVo.ArticleBean) getArguments().getSerializable("bean");
        if (bean != null) {
            tv_title.setText(bean.subject);
            setWeb(bean.description);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.iv_back)
    void click(View view) {
        _mActivity.onBackPressedSupport();
    }


    void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Text zoom is a percentage: 180 scaled by the AutoUtils factor and truncated to int, e.g.
        // a factor of 0.75 gives 135.
        webSettings.setTextZoom((int) (180 * AutoUtils.getPercentHeight1px()));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
    }

    void setWeb(String data) {
        // The description is passed as HTML text with a null base URL, so relative links in it
        // have no site to resolve against.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }
}
