/*
 * Shows category names from CateNavVo.ListBean rows as rounded, centred text cells and highlights
 * the cell at a stored position. The cells are TextViews built in code and sized through AutoUtils
 * percent sizes. setIndex moves the highlight and rebinds every row. A tap reports the row's
 * current adapter position to the listener set with setOnItemClickListener.
 */
package com.valrabex.redflydragon.home.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.CateNavVo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 首页下拉分类网格，当前分类高亮
 */
public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.ViewHolder> {
    private Context mContext;
    private List<CateNavVo.ListBean> mList;
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * setIndex is called. A value outside the list highlights nothing.
     */
    private int index;
    private MyOnclickListener listener;

    public PopupAdapter(Context context, List<CateNavVo.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 标记当前分类
     */
    public void setIndex(int index) {
        this.index = index;
        // Rebinding every row lets both the previously highlighted row and the new one pick up
        // their colours.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(56));
        int margin = AutoUtils.getPercentWidthSize(12);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // AutoUtils already returns pixels, so the size is applied as PX. A scaled unit such as SP
        // would enlarge it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(24));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        boolean selected = position == index;
        int color = ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.text_dark);
        holder.textView.setText(mList.get(position).name);
        holder.textView.setTextColor(color);
        // Each bind gets its own drawable because the stroke colour depends on the row. The corner
        // radius of 28 is half the cell height of 56, which gives the cell round ends.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AutoUtils.getPercentHeightSize(28));
        background.setColor(Color.WHITE);
        // The current category gets a border in the text colour; the others a light grey one.
        background.setStroke(1, selected ? color : Color.parseColor("#e5e5e5"));
        holder.textView.setBackground(background);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still takes effect.
                // getAdapterPosition gives the row's position now rather than the one captured at
                // bind time.
                if (listener != null)
                    listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before its data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The item view is the TextView itself, so the holder simply keeps a typed reference to it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
