package com.valrabex.redflydragon.sort.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.sort.event.GoodDetailEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * The good's HTML description. newInstance passes it in the arguments; an instance made with the
 * no-arg constructor takes it from the GoodDetailEvent that GoodDetailFragment posts after the
 * detail reply.
 */
public class GraphicFragment extends WrapperMvpFragment<MvpBasePresenter> {
    @BindView(R.id.web_view)
    WebView mWebView;

    private String description;

    public static GraphicFragment newInstance(String description) {
        GraphicFragment fragment = new GraphicFragment();
        Bundle args = new Bundle();
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_graphic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Wide viewport with overview mode fits wide description images to the screen width.
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (getArguments() != null) {
            description = getArguments().getString("description");
        }
        // A recreated view shows the description received before.
        if (description != null) {
            setWeb(description);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    @Subscribe
    public void onEvent(GoodDetailEvent event) {
        // An instance made by newInstance keeps the description it was given.
        if (getArguments() == null) {
            description = event.desc;
            setWeb(description);
        }
    }

    private void setWeb(String html) {
        // The host is the base URL, so relative image paths in the description resolve.
        mWebView.loadDataWithBaseURL(ApiConfig.HOST, html, "text/html", "utf-8", null);
    }
}
