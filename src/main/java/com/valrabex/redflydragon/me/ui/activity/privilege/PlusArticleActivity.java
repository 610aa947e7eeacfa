/*
 * Shows a server article, with its title, subhead and HTML body, in a full-width WebView. Callers
 * build the Intent with getIntent, which carries the article code and screen title as extras.
 * initView configures the WebView, loadData requests the article by code, and showContentView
 * writes the reply into the views.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.ArticleVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * <pre>
 *     desc   : PLUS会员
 * </pre>
 */

public class PlusArticleActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * The extra keys used here must match the ones that initView and loadData read.
     */
    public static Intent getIntent(Context context, String code, String title){
        return new Intent(context, PlusArticleActivity.class)
                .putExtra("code",code)
                .putExtra("title",title);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_db_article;
    }

    @Override
    protected void initView(Bundle bundle, TitleView titleView, Intent intent) {
        // A missing or empty title extra falls back to a default caption.
        titleView.setCenterText(TextUtils.isEmpty(intent.getStringExtra("title"))?"详情":intent.getStringExtra("title"));
        //自适应屏幕
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        settings.setLoadWithOverviewMode(true);

        // Text zoom starts at 180 percent and is scaled by the screen factor that AutoUtils
        // reports, then truncated to an int.
        settings.setTextZoom((int) (180.0F*AutoUtils.getPercentHeight1px()));
        //透明背景
        mWebView.setBackgroundColor(0); // 设置背景色

        // JavaScript is on, so scripts inside the article HTML will run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL keeps link navigation inside this WebView
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/common/getArticle")){
            ArticleVo vo = (ArticleVo) dataVo;
            tv_title.setText(vo.subject);
            tv_desc.setText(vo.subhead);
            // With a null base URL, relative links and resources in the HTML have no base to
            // resolve against.
            mWebView.loadDataWithBaseURL(null,vo.description, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent getIntent) {
        // A null code extra is passed on as is in the request parameters.
        getInfo(getIntent.getStringExtra("code"));
    }

    private void getInfo(String code){
        presenter.getData("api/common/getArticle", new ParamsMap().put("code",code).get(), ArticleVo.class);
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        container.addView(getEmptyView1());
    }
}
