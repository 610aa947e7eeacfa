package com.valrabex.redflydragon.utils;

import android.content.Context;
import android.widget.ImageView;

import com.valrabex.mvp.manager.ImageManager;

/**
 * Loads images through ImageManager, which prefixes relative paths with ApiConfig.HOST.
 */
public class ImageLoader {

    public static void load(Context context, ImageView view, String url) {
        ImageManager.load(context, view, url);
    }

    /**
     * Shows the placeholder until the image arrives.
     */
    public static void load(Context context, ImageView view, String url, int placeholderRes) {
        ImageManager.load(context, url, placeholderRes, view);
    }
}
