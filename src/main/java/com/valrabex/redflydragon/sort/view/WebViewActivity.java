/*
 * Hosts a WebView in a swipe-back activity. getIntent packs url and title; initView sets up the
 * view and title handling; loadData starts the first load; back goes through the page history
 * first. The title extra is read once, and both the first set and onReceivedTitle test it with
 * TextUtils.isEmpty, so an empty string acts like no title.
 */
package com.valrabex.redflydragon.sort.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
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
 * Shows the "url" extra under the "title" extra. Without a title the page's own title is shown
 * once it arrives; a url not starting with "http" gets ApiConfig.HOST in front.
 */
public class WebViewActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.mWebView)
    WebView mWebView;

    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, WebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title", title);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState, final TitleView titleView, Intent intent) {
        final String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setCenterText(title);
        }
        // Wide viewport plus overview mode shrinks pages laid out wider than the screen to fit it.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the url here marks the navigation as handled, and
                // each followed link becomes a history entry for onBackPressedSupport.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Checked on every title the page reports, so a given title is never replaced, and
                // without one each later page's title replaces the last.
                if (TextUtils.isEmpty(title)) {
                    titleView.setCenterText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url.startsWith("http") ? url : ApiConfig.HOST + url);
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    /**
     * Back (key, title bar or swipe) steps back through the page history before closing.
     */
    @Override
    public void onBackPressedSupport() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }
}
