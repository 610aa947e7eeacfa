/*
 * Hosts a WebView for the groupon list page. initView turns on a wide viewport, overview mode,
 * JavaScript and focus, and keeps every link navigation inside the same WebView. The page is
 * loaded only from showContentView, at ApiConfig.HOST plus a fixed path, whatever url and data are
 * passed in. loadData starts no request, and onClick does nothing.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.widget.TitleView;

/**
 * 描述:临时页面,加载拼团web页
 */

public class TempGrouponActivity extends SwipeWrapperActivity<MvpBasePresenter> implements View.OnClickListener {
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    public int getViewLayout() {
        return R.layout.activity_web_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

        WebSettings settings = mWebView.getSettings();
        // A wide viewport together with overview mode scales the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loads every requested URL in this same WebView and returns true to mark the
            // navigation as handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //自身网址
                view.loadUrl(url);

                return true;
            }
        });
        // Focus is requested so the page can take touch and keyboard input.
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Ignores both arguments and always loads the same groupon list address.
        mWebView.loadUrl(ApiConfig.HOST + "mobile/groupbuy/list");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }
}
