/*
 * Supplies one TextView per screen bean, styled in code as a rounded, bordered tag whose text
 * color and background switch on the view's selected or pressed state. getView sets the text from
 * the bean's name and the selected state from the bean's select flag, and FlowTagLayout reads that
 * state to seed its selection. A passed-in TextView is reused, and anything else is replaced by a
 * newly built tag.
 */
package com.valrabex.redflydragon.widget.flowtaglayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrabex.redflydragon.sort.vo.ScreenVo;

import java.util.List;

/**
 * Tag views for FlowTagLayout, one per screen condition, showing its name. A bean marked select
 * gives a view that starts selected.
 */
public class ProperyTagAdapter extends BaseAdapter {
    private static final int COLOR_SELECTED = Color.parseColor("#E53935");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final Context mContext;
    /**
     * The list reference is held as given, not copied, and a null list counts as zero items.
     */
    private final List<ScreenVo.ScreenBean> mDataList;

    public ProperyTagAdapter(Context context, List<ScreenVo.ScreenBean> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ScreenVo.ScreenBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTagView();
        ScreenVo.ScreenBean bean = mDataList.get(position);
        textView.setText(bean.getName());
        textView.setSelected(bean.isSelect());
        return textView;
    }

    private TextView createTagView() {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setSingleLine(true);
        // ColorStateList takes the first state set that matches, so the selected color comes
        // first, and the empty set, which matches any state, comes last as the default.
        textView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        // Same first-match order: selected, then pressed, so a pressed tag looks selected while
        // held, and the empty state set last as the fallback.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, tagShape(density, "#FFEBEE", COLOR_SELECTED));
        background.addState(new int[]{android.R.attr.state_pressed}, tagShape(density, "#FFEBEE", COLOR_SELECTED));
        background.addState(new int[]{}, tagShape(density, "#F5F5F5", Color.parseColor("#DDDDDD")));
        textView.setBackgroundDrawable(background);
        // 12dp left and right and 6dp top and bottom inside the border; at density 2 that is 24px
        // and 12px.
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        textView.setPadding(h, v, h, v);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5dp on every side, so two neighbouring tags sit 10dp apart in FlowTagLayout, which
        // honours these margins.
        int margin = (int) (5 * density);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        return textView;
    }

    private GradientDrawable tagShape(float density, String fillColor, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(fillColor));
        shape.setCornerRadius(4 * density);
        // The border is at least 1px: density 0.75 gives 1, density 3 gives 3.
        shape.setStroke((int) Math.max(1, density), strokeColor);
        return shape;
    }
}
