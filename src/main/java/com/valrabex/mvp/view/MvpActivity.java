package com.valrabex.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the MVP screens. It sets the content from {@link #getViewLayout()}, binds the views,
 * creates the presenter named by the class's type argument, then calls
 * {@link #initView(Bundle, Intent)} and {@link #loadData(Bundle, Intent)}. A class with
 * {@code @Subscribe} methods is registered with EventBus while it lives.
 */
public abstract class MvpActivity<P extends MvpBasePresenter> extends SupportActivity implements MvpView {
    protected P presenter;
    protected Activity mActivity;
    private Dialog loadingDialog;
    private boolean subscribed;

    protected abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState, Intent intent);

    protected abstract void loadData(Bundle savedInstanceState, Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        presenter = createPresenter(getClass());
        presenter.attachView(this);
        setContentView(getViewLayout());
        ButterKnife.bind(this);
        initView(savedInstanceState, getIntent());
        loadData(savedInstanceState, getIntent());
        subscribed = hasSubscribers(getClass());
        if (subscribed) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (subscribed) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView();
        onStopLoading();
        super.onDestroy();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        showToast(responseInfo.getMsg());
    }

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = loadingDialog(this);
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
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** A blocking dialog with a spinner. */
    static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The presenter named by the first type argument that is a presenter class, looked up from
     * the screen's class towards its bases; a plain MvpBasePresenter when there is none.
     */
    @SuppressWarnings("unchecked")
    static <P extends MvpBasePresenter> P createPresenter(Class<?> viewClass) {
        try {
            for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                        if (argument instanceof Class && MvpBasePresenter.class.isAssignableFrom((Class<?>) argument)) {
                            return (P) ((Class<?>) argument).newInstance();
                        }
                    }
                }
            }
            return (P) new MvpBasePresenter();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the presenter of " + viewClass, e);
        }
    }

    /** Whether the class or one of its app bases has an EventBus {@code @Subscribe} method. */
    static boolean hasSubscribers(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
