/*
 * Renders coupon cards whose style depends on one list-wide type: 0 draws usable coupons in red,
 * while 1 (used) and 2 (expired) draw them in grey with a stamp image. Each card shows the
 * coupon's type text, its validity period, name and remark. Tapping an arrow toggles the remark
 * between one and ten lines. showArrowIfOverflowing waits for layout and shows the arrow only when
 * the remark text is wider than its view.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.utils.StringUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.CouponListVo;
import com.valrabex.redflydragon.widget.CouponView;
import com.zhy.autolayout.utils.AutoUtils;

public class CouponAdapter extends BaseQuickAdapter<CouponListVo.ListBean, BaseRecyclerHolder> {
    /**
     * Card style for the whole list: 0 usable, 1 used, 2 expired. Any other value skips the
     * styling switch, so rows keep whatever backgrounds they had.
     */
    int type;

    public CouponAdapter(RequestManager manager, int type) {
        super(R.layout.item_coupons_new);
        this.type = type;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CouponListVo.ListBean item) {
        CouponView view = helper.getView(R.id.couponview);
        TextView monText = helper.getView(R.id.tv_money);
        // The amount view shows item.type and the separate currency label is hidden. The text size
        // is set in pixels, scaled from 36 by AutoUtils to fit the screen height.
        helper.setText(R.id.tv_money,  item.type);
        helper.setVisible(R.id.txt_yuan, false);
        monText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(36));
        // An empty end time means no time limit ("不限期"); otherwise the date reads "start - end".
        // Carriage return and line feed pairs are stripped from the remark so it fits one
        // collapsed line, and a blank remark becomes empty text.
        helper.setText(R.id.tv_date, TextUtils.isEmpty(item.endTime) ? "不限期"
                : String.format("%1$s - %2$s", item.startTime, item.endTime))
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_remark, StringUtils.notBlank(item.remark) ? item.remark.replaceAll("\r\n", "") : "");
        final TextView remark = helper.getView(R.id.tv_remark);
        final ImageView mLoadMore = helper.getView(R.id.load_more);
        // Hides the stamp view for usable coupons; used and expired cards show it.
        helper.getView(R.id.is_used).setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        // The overflow check only runs at the next layout pass. The following lines reset the
        // collapsed state on every bind because rows are recycled: a row last expanded would
        // otherwise keep ten lines and an upturned arrow.
        showArrowIfOverflowing(remark, mLoadMore);
        remark.setSelected(false);
        remark.setMaxLines(1);
        mLoadMore.setRotation(0);
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark's selected flag stores whether it is expanded. Expanded means the
                // arrow is rotated 180 degrees and up to ten lines are shown; collapsing restores
                // one line and an unrotated arrow.
                if (remark.isSelected()) {
                    mLoadMore.setRotation(0);
                    remark.setSelected(false);
                    remark.setMaxLines(1);
                } else {
                    mLoadMore.setRotation(180);
                    remark.setMaxLines(10);
                    remark.setSelected(true);
                }
            }
        });
        switch (type) {
            case 0:
                helper.setBackgroundRes(R.id.tv_content, R.drawable.shape_bg_coupons_top);
                helper.setBackgroundRes(R.id.couponview, R.drawable.shape_bg_coupons_bottom);
                // Resource 0 clears any stamp background left over when a recycled used or expired
                // row is reused for a usable coupon.
                helper.setBackgroundRes(R.id.is_used, 0);
                view.setSemicircleColor(Color.parseColor("#dc5757"));
                break;
            case 1:
                // Cases 1 and 2 differ only in the stamp drawable.
                helper.setBackgroundRes(R.id.tv_content, R.drawable.shape_bg_coupons_used_top);
                helper.setBackgroundRes(R.id.couponview, R.drawable.shape_bg_coupons_bottom);
                view.setSemicircleColor(Color.parseColor("#d1d1d1"));
                helper.setBackgroundRes(R.id.is_used, R.drawable.used_icon);
                break;
            case 2:
                helper.setBackgroundRes(R.id.tv_content, R.drawable.shape_bg_coupons_used_top);
                helper.setBackgroundRes(R.id.couponview, R.drawable.shape_bg_coupons_bottom);
                view.setSemicircleColor(Color.parseColor("#d1d1d1"));
                helper.setBackgroundRes(R.id.is_used, R.drawable.expired_icon);
                break;
        }
    }

    /**
     * Shows the expand arrow only when the text is wider than its view.
     */
    public void showArrowIfOverflowing(final TextView remark, final ImageView loadMore) {
        // A view's width is known only after layout, so the comparison runs in a global layout
        // listener.
        ViewTreeObserver observer = remark.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each bind measures once
                // instead of on every later layout.
                remark.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextPaint mTextPaint = remark.getPaint();
                mTextPaint.setTextSize(remark.getTextSize());
                // Measures the whole remark as a single line with the view's own paint and text
                // size. For example, text 600px wide in a 400px view shows the arrow, and 300px
                // hides it.
                int mTextViewWidth = (int) mTextPaint.measureText(String.valueOf(remark.getText()));

                if (mTextViewWidth > remark.getWidth()) {
                    loadMore.setVisibility(View.VISIBLE);
                } else {
                    loadMore.setVisibility(View.GONE);
                }
            }
        });
    }

}
