/*
 * Wraps one RecyclerView row and gives bindData setters that work by view id: text, images loaded
 * through ImageManager, visibility, click listeners and tags. Each id is looked up in the row once
 * and kept in a sparse array, so rebinding a recycled row needs no new search.
 */
package com.valrabex.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrabex.mvp.manager.ImageManager;

/**
 * Holder of {@link CommonRecyclerAdapter}: caches the views found by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getViewById(int viewId) {
        View view = views.get(viewId);
        // A miss is stored as null and reads back as null, so an id missing from the row is
        // searched again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getRootView() {
        return itemView;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getViewById(viewId)).setText(text);
    }

    public void loadImageFromURL(int viewId, String url) {
        ImageManager.load(itemView.getContext(), url, (ImageView) getViewById(viewId));
    }

    public void setViewVisible(int viewId) {
        getViewById(viewId).setVisibility(View.VISIBLE);
    }

    public void setViewGone(int viewId) {
        getViewById(viewId).setVisibility(View.GONE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getViewById(viewId).setOnClickListener(listener);
    }

    public void setTag(int viewId, Object tag) {
        getViewById(viewId).setTag(tag);
    }
}
