/*
 * Connects the cart fragment's layout to its fields and click handler. The constructor looks up
 * nine views and stores them in the target's fields. It also gives five views debounced click
 * listeners, and each of these calls target.onViewClicked with the clicked view, so that method
 * must tell them apart by view id. unbind reverses this. It clears the fields, detaches the five
 * listeners and drops the target, and after that a second unbind throws.
 */
package com.valrabex.redflydragon.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class ValetCartFragment_ViewBinding<T extends ValetCartFragment> implements Unbinder {
    protected T target;
    /**
     * The five clickable views are kept here only so that unbind can remove their listeners; the
     * plain field-only views need no such handle.
     */
    private View backIvView;
    private View editorTvView;
    private View allIvView;
    private View settlementTvView;
    private View goBrowseView;

    @UiThread
    public ValetCartFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // appears in that error. castView then checks the view's type against the field.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener ignores further clicks until the click already being handled
        // has finished its frame, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editor_tv, "field 'editorTv' and method 'onViewClicked'");
        target.editorTv = Utils.castView(view, R.id.editor_tv, "field 'editorTv'", TextView.class);
        editorTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", FamiliarRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.all_iv, "field 'allIv' and method 'onViewClicked'");
        target.allIv = Utils.castView(view, R.id.all_iv, "field 'allIv'", ImageView.class);
        allIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sumAmountTv = Utils.findRequiredViewAsType(source, R.id.sum_amount_tv, "field 'sumAmountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settlement_tv, "field 'settlementTv' and method 'onViewClicked'");
        target.settlementTv = Utils.castView(view, R.id.settlement_tv, "field 'settlementTv'", TextView.class);
        settlementTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.emptyLay = Utils.findRequiredViewAsType(source, R.id.empty_lay, "field 'emptyLay'", LinearLayout.class);
        target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recyclerview, "field 'likeRecyclerView'", FamiliarRecyclerView.class);
        // The go_browse view has no matching field on the target, so it is looked up only to
        // receive a click listener.
        view = Utils.findRequiredView(source, R.id.go_browse, "method 'onViewClicked'");
        goBrowseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.titleTv = null;
        target.editorTv = null;
        target.swipeTarget = null;
        target.allIv = null;
        target.sumAmountTv = null;
        target.settlementTv = null;
        target.emptyLay = null;
        target.likeRecyclerView = null;

        // Each anonymous listener holds the target, so clearing it stops the views from keeping
        // the fragment alive after unbinding.
        backIvView.setOnClickListener(null);
        backIvView = null;
        editorTvView.setOnClickListener(null);
        editorTvView = null;
        allIvView.setOnClickListener(null);
        allIvView = null;
        settlementTvView.setOnClickListener(null);
        settlementTvView = null;
        goBrowseView.setOnClickListener(null);
        goBrowseView = null;

        this.target = null;
    }
}
