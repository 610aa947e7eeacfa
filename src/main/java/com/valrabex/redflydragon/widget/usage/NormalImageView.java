/*
 * Compound view with an image, a caption and a count badge, set from optional XML attributes or
 * the public setters; each constructor reaches init, which inflates and binds the child views
 * first.
 */
package com.valrabex.redflydragon.widget.usage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrabex.redflydragon.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class NormalImageView extends AutoRelativeLayout {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.dot)
    View dot;
    @BindView(R.id.tv_bedge)
    TextView tv_bedge;

    public NormalImageView(Context context) {
        this(context, null);
    }

    public NormalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The layout is attached to this view, then ButterKnife fills the annotated fields; reading
     * attributes before that would leave img and txt null.
     */
    private void init(Context context, AttributeSet attrs) {
        View inflate = View.inflate(context, R.layout.view_normal_image, this);
        ButterKnife.bind(this, inflate);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NormalImageView);
        Drawable image = ta.getDrawable(0);
        CharSequence text = ta.getText(1);
        // Index 0 is read as a drawable and index 1 as text; recycling returns the TypedArray, so
        // it happens only after both are read.
        ta.recycle();

        if (image != null) {
            img.setImageDrawable(image);
        }
        if (text != null) {
            txt.setText(text);
        }

    }

    public void setImageResource(int resource) {
        img.setImageResource(resource);
    }

    public void setText(CharSequence text) {
        txt.setText(text);
    }

    /**
     * Non-positive values hide the badge; others show, capped at 99, so 250 displays "99".
     */
    public void setBedgeText(int text) {
        if(text <= 0){
            tv_bedge.setVisibility(View.GONE);
        }else{
            if(text > 99){
                text = 99;
            }
            tv_bedge.setVisibility(View.VISIBLE);
            tv_bedge.setText(String.valueOf(text));
        }
    }
}
