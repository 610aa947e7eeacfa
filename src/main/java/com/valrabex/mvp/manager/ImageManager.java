/*
 * Loads remote images into views with Glide, turning relative paths into full URLs by prefixing
 * ApiConfig.HOST. Every overload follows the same path: build the URL, configure a Glide request
 * that caches the original download on disk, then hand the result to the target view. Overloads
 * that take a placeholder resource set it on the view before checking the path, so the view shows
 * it even when there is nothing to load.
 */
package com.valrabex.mvp.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zendatro.shangpin.R;
import com.valrabex.mvp.network.ApiConfig;

public class ImageManager {
    /**
     * 加载图片
     *
     * @param context
     * @param path
     * @param targetView
     */
    public static void load(Context context, final String path, final ImageView targetView) {
        // An empty or null path returns without touching the view, so whatever image it already
        // shows stays.
        if (TextUtils.isEmpty(path))
            return;
        String url = path;
        // Any path beginning with "http", including "https", is used as is; otherwise "img/a.png"
        // becomes ApiConfig.HOST + "img/a.png".
        if (!path.startsWith("http")) {
            url = ApiConfig.HOST + path;
        }
        // DiskCacheStrategy.SOURCE keeps only the original downloaded data on disk, not resized
        // copies.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_placeholder_1).into(targetView);
    }

    public static void load(Context context, final String path, final View targetView) {
        if (TextUtils.isEmpty(path))
            return;
        String url = path;
        if(!path.startsWith("http")){
            url = ApiConfig.HOST + path;
        }
        // A SimpleTarget is used instead of into(view) so the drawable can go to any View, not
        // only an ImageView.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // ImageViews get the drawable as their image content; every other view gets it as
                // its background.
                if (targetView instanceof ImageView) {
                    ((ImageView) targetView).setImageDrawable(resource);
                } else {
                    targetView.setBackgroundDrawable(resource);
                }
            }
        });
    }

    public static void loadAsBitMap(Context context, final String path, final ImageView targetView) {
        if(TextUtils.isEmpty(path))
            return;
        String url = path;
        if(!path.startsWith("http")){
            url = ApiConfig.HOST + path;
        }
        // asBitmap() decodes to a static bitmap, so an animated source is shown as a single frame.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(targetView);
    }

    public static void loadBitmap(Context context,String path,int placeHolder,ImageView imageView){
        // Setting the placeholder first means a view reused for an empty path shows the
        // placeholder instead of a stale image.
        imageView.setImageResource(placeHolder);
        if(TextUtils.isEmpty(path))
            return;
        String url = path;
        if(!path.startsWith("http")){
            url = ApiConfig.HOST + path;
        }
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeHolder).into(imageView);


    }
    public static void load(Context context, final String path, final int placeHolder, final ImageView targetView) {
        targetView.setImageResource(placeHolder);
        if(TextUtils.isEmpty(path))
            return;
        String url = path;
        if(!path.startsWith("http")){
            url = ApiConfig.HOST + path;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeHolder).into(targetView);
    }

    /**
     * will load image, prefixing relative urls with the host
     *
     * @param context
     * @param view
     * @param url
     */
    public static void load(Context context, final ImageView view, String url) {
        // This overload has no empty check and no disk cache option, and it drops one leading
        // slash before prefixing: "/img/a.png" becomes ApiConfig.HOST + "img/a.png", which avoids
        // a double slash because HOST ends with "/".
        if (!url.startsWith("http")) {
            if (url.startsWith("/")) {
                url = url.substring(1, url.length());
            }
            url = ApiConfig.HOST + url;
        }
        Glide.with(context).load(url).into(view);
    }
}
