package com.valrabex.mvp.view;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;

/**
 * What a presenter reports to its screen.
 */
public interface MvpView {
    void showContentView(String url, BaseVo dataVo);

    void onError(ResponseInfo responseInfo);

    void showLoadingView();

    void onStopLoading();
}
