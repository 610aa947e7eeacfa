/*
 * Displays an HTML string passed in the "agreement" extra in a WebView, with the title taken from
 * the "title" extra or a default. The settings fit wide content to the screen, enable JavaScript
 * and keep link navigation inside the same view. Nothing is requested over the network, so
 * showContentView and loadData are empty.
 */
package com.valrabex.redflydragon.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.widget.TitleView;

/**
 * Describe: webview显示协议内容
 */
public class WebAgreementActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public int getViewLayout() {
        return R.layout.activity_web_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Falls back to the default title when the extra is missing or empty.
        titleView.setCenterText(TextUtils.isEmpty(intent.getStringExtra("title")) ? "详情" : intent.getStringExtra("title") );
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true); // 如果要加载js就一定要加上这句
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条在WebView内侧显示
        mWebView.setFocusable(true); // 设置可以获取焦点
        // Returning true after loading the URL here keeps clicked links inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 设置网页跳转用WebView来打开
                return true;
            }
        });
        // Focus is requested before touch-mode focus is enabled.
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true); // 设置触摸获取焦点
        // 第四个参数是字符集如果是GBK，这里就写GBK
        mWebView.loadDataWithBaseURL(null, intent.getStringExtra("agreement"), "text/html", "utf-8", null);
    }

    /**
     * No request is made, so no response arrives here.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {


    }

    /**
     * All content comes from the intent in initView.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }
}
