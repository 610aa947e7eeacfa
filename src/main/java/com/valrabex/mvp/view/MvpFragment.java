/*
 * Runs a fragment screen's lifecycle in a fixed order. onCreate creates and attaches the
 * presenter, onCreateView inflates and binds the view, and onActivityCreated runs initView,
 * loadData and EventBus registration. Teardown happens in two steps. onDestroyView unregisters,
 * dismisses the loading dialog and unbinds, while the presenter stays attached until onDestroy, so
 * answers that arrive between a view's destruction and its recreation still reach the fragment.
 */
package com.valrabex.mvp.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the MVP fragments: the view from {@link #getViewLayout()}, bound; the presenter named
 * by the type argument; {@link #initView(Bundle)} then {@link #loadData(Bundle)} once the view
 * exists. A class with {@code @Subscribe} methods is registered with EventBus while its view
 * lives.
 */
public abstract class MvpFragment<P extends MvpBasePresenter> extends SupportFragment implements MvpView {
    protected P presenter;
    private Unbinder unbinder;
    private Dialog loadingDialog;
    private boolean subscribed;

    protected abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same reflective lookup as the activity: the first presenter-class type argument
        // found from this class upward, or a plain MvpBasePresenter when there is none.
        presenter = MvpActivity.createPresenter(getClass());
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getViewLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound views exist when initView runs.
        onViewReady(savedInstanceState);
    }

    /** Runs once the view exists: initView, then loadData. */
    protected void onViewReady(Bundle savedInstanceState) {
        initView(savedInstanceState);
        loadData(savedInstanceState);
        subscribed = MvpActivity.hasSubscribers(getClass());
        if (subscribed) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (subscribed) {
            EventBus.getDefault().unregister(this);
            // The flag is cleared because a new view for the same fragment registers again in
            // onViewReady.
            subscribed = false;
        }
        onStopLoading();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        showToast(responseInfo.getMsg());
    }

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            // The dialog is built once on the host activity and reused for later requests.
            loadingDialog = MvpActivity.loadingDialog(_mActivity);
        }
        loadingDialog.show();
    }

    @Override
    public void onStopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // No toast is shown once the fragment has no host activity.
        if (!TextUtils.isEmpty(msg) && _mActivity != null) {
            Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
