/*
 * Compound view with an image plus name, flag and unit labels, inflated from view_three_image but
 * configured through the same styleable and index order as SimpleImageView. Setters cover the
 * image, name and flag only.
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

public class ThreeImageView extends AutoRelativeLayout {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_flag)
    TextView tv_flag;

    public ThreeImageView(Context context) {
        this(context, null);
    }

    public ThreeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflation attaches the layout to this view and binding then resolves img and the three
     * labels, which the code below writes into.
     */
    private void init(Context context, AttributeSet attrs) {
        View inflate = View.inflate(context, R.layout.view_three_image, this);
        ButterKnife.bind(this, inflate);

        // Reads index 0 as a drawable and 1 to 3 as name, flag and unit, recycling the array once
        // done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleImageView);
        Drawable imgsrc = ta.getDrawable(0);
        CharSequence name = ta.getText(1);
        CharSequence flag = ta.getText(2);
        CharSequence unit = ta.getText(3);
        ta.recycle();

        // Absent attributes yield null, so those children keep whatever the layout defined.
        if (imgsrc != null) {
            img.setImageDrawable(imgsrc);
        }
        if (name != null) {
            tv_name.setText(name);
        }
        if (flag != null) {
            tv_flag.setText(flag);
        }
        if (unit != null) {
            tv_unit.setText(unit);
        }
    }

    public void setImageResource(int resource) {
        img.setImageResource(resource);
    }

    /**
     * Only tv_name changes here; tv_unit has no setter.
     */
    public void setText(CharSequence text) {
        tv_name.setText(text);
    }
    public void setFlagText(CharSequence text){
        tv_flag.setText(text);
    }
}
