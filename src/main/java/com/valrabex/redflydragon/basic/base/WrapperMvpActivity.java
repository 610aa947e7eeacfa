package com.valrabex.redflydragon.basic.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.view.MvpActivity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.widget.TitleView;

/**
 * An MVP screen under the app's title bar. The screen's layout goes into {@link #container};
 * {@link #getTitleState()} -1 hides the title bar, and its back control runs
 * {@link #onBackClick()}.
 */
public abstract class WrapperMvpActivity<P extends MvpBasePresenter> extends MvpActivity<P> {
    protected TitleView titleView;
    protected ViewGroup container;
    /** The network-error view that showEmptyView1 laid over the container last. */
    private View emptyView1;

    protected abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    @Override
    protected void initView(Bundle savedInstanceState, Intent intent) {
        titleView.setVisibility(getTitleState() == -1 ? View.GONE : View.VISIBLE);
        initView(savedInstanceState, titleView, intent);
    }

    /**
     * Puts the layout under the title bar. The back control is wired here, before the views are
     * bound, so that a screen's own click binding on it wins.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_wrapper);
        titleView = findViewById(R.id.title_view);
        container = findViewById(R.id.container);
        getLayoutInflater().inflate(layoutResID, container, true);
        View.OnClickListener back = onBackClick();
        titleView.title_iv_left.setOnClickListener(back);
        titleView.title_tv_left.setOnClickListener(back);
    }

    /** -1 hides the title bar. */
    protected int getTitleState() {
        return 0;
    }

    protected View.OnClickListener onBackClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        };
    }

    public View getContainerView() {
        return container;
    }

    /**
     * The network-error view, to lay over the container: its button removes it and loads again.
     */
    public View getEmptyView1() {
        final View view = LayoutInflater.from(this).inflate(R.layout.empty_common_no_network, container, false);
        view.findViewById(R.id.tv_fun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                loadData(null, getIntent());
            }
        });
        return view;
    }

    /**
     * Lays the network-error view over the container, unless the one laid there last is still
     * shown (its button takes it out again).
     */
    public void showEmptyView1() {
        if (emptyView1 == null || emptyView1.getParent() == null) {
            emptyView1 = getEmptyView1();
            container.addView(emptyView1);
        }
    }

    /** Takes away the network-error view that showEmptyView1 laid over the container. */
    public void hideEmptyView1() {
        if (emptyView1 != null) {
            container.removeView(emptyView1);
            emptyView1 = null;
        }
    }

    /**
     * Inflates the layout against the list (not attached) and hands it to the listener before
     * returning it.
     */
    public View getInflateView(RecyclerView parent, int layoutRes, OnViewInflateLinstener linstener) {
        View view = LayoutInflater.from(this).inflate(layoutRes, parent, false);
        linstener.afterInflate(view);
        return view;
    }

    public void showToast(String msg, int drawableRes) {
        toast(this, msg, drawableRes, false);
    }

    public void showToastInWhiteBg(String msg, int drawableRes) {
        toast(this, msg, drawableRes, true);
    }

    /** A toast with an icon above the text, on a dark or a white background. */
    static void toast(Context context, String msg, int drawableRes, boolean whiteBg) {
        TextView text = new TextView(context);
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        text.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(whiteBg ? 0xFFFFFFFF : 0xCC000000);
        text.setTextColor(whiteBg ? 0xFF333333 : 0xFFFFFFFF);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
