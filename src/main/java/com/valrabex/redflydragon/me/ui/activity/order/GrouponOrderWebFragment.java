package com.valrabex.redflydragon.me.ui.activity.order;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;

/**
 * 拼团订单: the group-buy orders web page, ApiConfig.HOST + the path. OrdersActivity shows it as
 * the only page with the status row hidden, so the path's %s status is left empty (全部) and the
 * page does its own filtering.
 */
public class GrouponOrderWebFragment extends WrapperMvpFragment<MvpBasePresenter> {
    @BindView(R.id.mWebView)
    WebView mWebView;

    public static GrouponOrderWebFragment newInstance(String pathTemplate) {
        GrouponOrderWebFragment fragment = new GrouponOrderWebFragment();
        Bundle args = new Bundle();
        args.putString("path", pathTemplate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_groupon_order_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Links open in this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mWebView.loadUrl(ApiConfig.HOST + String.format(getArguments().getString("path"), ""));
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }
}
