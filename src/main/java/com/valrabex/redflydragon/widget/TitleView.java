package com.valrabex.redflydragon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrabex.redflydragon.R;

/**
 * The title bar of the wrapper screens: back on the left, the title in the centre, an optional
 * text or image on the right. The setters return the view so that they chain.
 */
public class TitleView extends RelativeLayout {
    @BindView(R.id.title_tv_left)
    public TextView title_tv_left;
    @BindView(R.id.title_tv_right)
    public TextView title_tv_right;
    @BindView(R.id.title_tv_center)
    public TextView title_tv_center;
    @BindView(R.id.title_iv_left)
    public ImageView title_iv_left;
    @BindView(R.id.title_iv_right)
    public ImageView title_iv_right;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_title, this);
        ButterKnife.bind(this, this);
    }

    public TitleView setCenterText(String text) {
        title_tv_center.setText(text);
        return this;
    }

    public TitleView setRightText(String text) {
        title_tv_right.setText(text);
        title_tv_right.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleView setRightImage(int drawableRes) {
        title_iv_right.setImageResource(drawableRes);
        title_iv_right.setVisibility(View.VISIBLE);
        return this;
    }

}
