package com.valrabex.mvp.view;

import com.valrabex.mvp.presenter.MvpBasePresenter;

/**
 * An MVP screen that hosts fragments.
 */
public abstract class MvpFragmentActivity<P extends MvpBasePresenter> extends MvpActivity<P> {
}
