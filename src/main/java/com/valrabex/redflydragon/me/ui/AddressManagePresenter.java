package com.valrabex.redflydragon.me.ui;

import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;

public class AddressManagePresenter extends MvpBasePresenter {
    @Override
    public void onError(ResponseInfo info) {
        // A failed region children request with state -1 skips the default error handling.
        // requestCount is lowered here instead, and the view, if still attached, gets the error
        // itself.
        if (info.getUrl() != null && info.getUrl().contains("api/Region/getChildren") && info.getState() == -1) {
            requestCount--;
            if (isViewAttached()) {
                getView().onStopLoading();
                getView().onError(info);
            }
        } else {
            super.onError(info);
        }
    }
}
