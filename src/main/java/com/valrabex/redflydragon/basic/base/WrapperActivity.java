/*
 * Supplies empty data hooks for wrapper screens that fetch nothing, leaving them only layout,
 * title state and initView to provide.
 */
package com.valrabex.redflydragon.basic.base;

import android.content.Intent;
import android.os.Bundle;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;

/**
 * A wrapper screen that loads nothing from the server.
 */
public abstract class WrapperActivity extends WrapperMvpActivity<MvpBasePresenter> {

    /**
     * A subclass that does load, such as MainActivity, overrides this together with
     * showContentView.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }
}
