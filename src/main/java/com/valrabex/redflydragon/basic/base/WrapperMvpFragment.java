package com.valrabex.redflydragon.basic.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.view.MvpFragment;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;

/**
 * An MVP fragment of the app. {@link #lazyLoad()} runs when the fragment is both shown
 * ({@link #isVisible}) and its view is ready ({@link #isPrepared}).
 */
public abstract class WrapperMvpFragment<P extends MvpBasePresenter> extends MvpFragment<P> {
    protected boolean isVisible;
    protected boolean isPrepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVisible = getUserVisibleHint();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        isPrepared = true;
        super.onViewReady(savedInstanceState);
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible && isPrepared) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        super.onDestroyView();
    }

    /** Runs each time the fragment is shown with its view ready. */
    protected void lazyLoad() {
    }

    /** The network-error view for the list: its button loads again. */
    public View getEmptyView1(RecyclerView recyclerView) {
        return getInflateView(recyclerView, R.layout.empty_common_no_network, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                view.findViewById(R.id.tv_fun).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(null);
                    }
                });
            }
        });
    }

    /**
     * Inflates the layout against the list (not attached) and hands it to the listener before
     * returning it.
     */
    public View getInflateView(RecyclerView parent, int layoutRes, OnViewInflateLinstener linstener) {
        View view = LayoutInflater.from(_mActivity).inflate(layoutRes, parent, false);
        linstener.afterInflate(view);
        return view;
    }

    public void showToast(String msg, int drawableRes) {
        WrapperMvpActivity.toast(_mActivity, msg, drawableRes, false);
    }
}
