/*
 * Wraps one ListView row. The constructor stores the holder as the row's tag, so a reused row
 * gives back the same holder. Views looked up by id are cached, so findViewById runs once per id
 * per row.
 */
package com.valrabex.mvp.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrabex.mvp.manager.ImageManager;

/**
 * Holder of {@link CommonLVAdapter}, kept as the tag of its row view.
 */
public class ListViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    public ListViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    private View getViewById(int viewId) {
        View view = views.get(viewId);
        // A miss is stored as null and reads back as null, so an id absent from the row is
        // searched again on each call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getViewById(viewId)).setText(text);
    }

    public void loadImageFromURL(int viewId, String url) {
        ImageManager.load(convertView.getContext(), url, (ImageView) getViewById(viewId));
    }
}
