/*
 * Compound view showing an image, a caption and a numeric badge, filled from optional XML
 * attributes or from its setters. Every constructor ends in init, which inflates and binds the
 * children before any setter can use them.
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

public class GoodsDeatilImageView extends AutoRelativeLayout {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.dot)
    View dot;
    @BindView(R.id.tv_bedge)
    TextView tv_bedge;

    public GoodsDeatilImageView(Context context) {
        this(context, null);
    }

    public GoodsDeatilImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDeatilImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflating with this as root attaches the children here; binding must come next so img and
     * txt are set before the attribute values are applied.
     */
    private void init(Context context, AttributeSet attrs) {
        View inflate = View.inflate(context, R.layout.view_normal_image1, this);
        ButterKnife.bind(this, inflate);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NormalImageView);
        Drawable image = ta.getDrawable(0);
        CharSequence text = ta.getText(1);
        ta.recycle();

        // A null value means the attribute was absent, leaving the layout's own content.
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
     * Zero or negative counts hide the badge; larger ones are capped, so 150 shows "99" and 7
     * shows "7".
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
