/*
 * Supplies banner pages from a list of image URLs, one full-stretch ImageView per position. A weak
 * reference to the given context is stored alongside the list.
 */
package com.valrabex.redflydragon.sort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class GoodBannerAdapter extends StaticPagerAdapter implements View.OnClickListener{

    private List<String> adsEntities;
    private WeakReference<Context> contextRef;

    public GoodBannerAdapter(List<String> adsEntities, Context context) {
        this.adsEntities = adsEntities;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The page view is built with the application context from UIUtils, while the image
        // request uses the container's context.
        ImageView imageView = new ImageView(UIUtils.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(this);
        // The placeholder is set before loading so the page is not blank while ImageManager
        // fetches the URL.
        imageView.setImageResource(R.drawable.ic_placeholder_1);
        ImageManager.load(container.getContext(), adsEntities.get(position), imageView);
        return imageView;
    }


    @Override
    public int getCount() {
        // A null URL list gives zero pages instead of throwing.
        return adsEntities == null ? 0 : adsEntities.size();
    }

    @Override
    public void onClick(View v) {

    }
}
