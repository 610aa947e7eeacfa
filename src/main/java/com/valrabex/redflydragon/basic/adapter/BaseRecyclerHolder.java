package com.valrabex.redflydragon.basic.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.redflydragon.R;

/**
 * The row holder of the app's adapters: BaseViewHolder plus image loading and a few text helpers.
 */
public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
    }

    public BaseRecyclerHolder setImageManager(Context context, int viewId, String url) {
        return setImageManager(context, viewId, url, R.drawable.ic_placeholder_1);
    }

    public BaseRecyclerHolder setImageManager(Context context, int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        ImageManager.load(context, url, placeholderRes, view);
        return this;
    }

    public BaseRecyclerHolder setImageManager(RequestManager manager, int viewId, String url) {
        return setImageManager(manager, viewId, url, R.drawable.ic_placeholder_1);
    }

    /**
     * Relative urls get ApiConfig.HOST in front. An empty url loads nothing: Glide then shows the
     * placeholder and drops the request a reused holder may still have running.
     */
    public BaseRecyclerHolder setImageManager(RequestManager manager, int viewId, String url, int placeholderRes) {
        String path = null;
        if (!TextUtils.isEmpty(url)) {
            path = url.startsWith("http") ? url : ApiConfig.HOST + url;
        }
        ImageView view = getView(viewId);
        manager.load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(view);
        return this;
    }

    /**
     * Shows the image view and loads the url into it, or hides the view when the url is empty.
     */
    public BaseRecyclerHolder setVisibleImageManager(RequestManager manager, int viewId, String url, int placeholderRes) {
        boolean visible = !TextUtils.isEmpty(url);
        setVisible(viewId, visible);
        if (visible) {
            setImageManager(manager, viewId, url, placeholderRes);
        }
        return this;
    }

    /**
     * Sets the text struck through, as for an old price.
     */
    public BaseRecyclerHolder setDeleteText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return this;
    }

    /**
     * Sets the text and shows the view, or hides the view when the text is empty.
     */
    public BaseRecyclerHolder setVisibleText(int viewId, String text) {
        setText(viewId, text);
        setVisible(viewId, !TextUtils.isEmpty(text));
        return this;
    }
}
