/*
 * Binds each voucher to a coupon row with amount, validity dates, name, remark, and a used or
 * expired marker and backgrounds chosen by the type fixed at construction. The remark starts
 * flagged as collapsed. After the next layout pass, its one-line text width is compared with the
 * view width to decide whether an expand arrow appears. Tapping the arrow toggles between 1 and 10
 * lines, using the remark's selected state as the expanded flag.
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
import com.valrabex.redflydragon.me.bean.vo.VocherListVo;
import com.valrabex.redflydragon.widget.CouponView;
import com.zhy.autolayout.utils.AutoUtils;

public class VoucherAdapter extends BaseQuickAdapter<VocherListVo.ListBean, BaseRecyclerHolder> {

     /**
      * Row style for every item: 0 hides the marker, 1 shows the used icon, 2 shows the expired
      * icon, and any other value leaves backgrounds as the recycled row had them.
      */
     int type;

    public VoucherAdapter(RequestManager manager, int type) {
        super(R.layout.item_coupons_new);
        this.type = type;

    }

    @Override
    protected void convert(BaseRecyclerHolder helper, final VocherListVo.ListBean item) {
        CouponView view = helper.getView(R.id.couponview);
        TextView monText = helper.getView(R.id.tv_money);
        final ImageView mLoadMore=helper.getView(R.id.load_more);
        helper.setText(R.id.tv_money, item.amount+"");
        helper.setVisible(R.id.txt_yuan, true);
        // Reapplied on each bind, so the amount's size comes from AutoUtils' height scaling of 70.
        monText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(70));
        // Leaves the date blank when endTime is empty, whatever startTime holds. CRLF pairs are
        // stripped from the remark so it reads as one run of text.
        helper.setText(R.id.tv_date, TextUtils.isEmpty(item.endTime) ? "" : String.format("", item.startTime,item.endTime))
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_remark, StringUtils.notBlank(item.remark) ? item.remark.replaceAll("\r\n", "") : "");
        final TextView remark = helper.getView(R.id.tv_remark);  //内容

        helper.getView(R.id.is_used).setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        // Runs after the new text is laid out, because the view width is not known until then.
        showArrowIfOverflowing(remark,mLoadMore);
        // Marks the remark collapsed, so the first arrow tap takes the expand branch.
        remark.setSelected(false);
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means expanded. The arrow rotates 180 degrees while expanded and back
                // to 0 when collapsed.
                if(remark.isSelected()){
                    mLoadMore.setRotation(0);
                    remark.setSelected(false);
                    remark.setMaxLines(1);

                }else{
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
                // Clears the marker background with 0 so a recycled row does not keep a used or
                // expired icon.
                helper.setBackgroundRes(R.id.is_used, 0);
                view.setSemicircleColor(Color.parseColor(""));
                break;
            case 1:
                helper.setBackgroundRes(R.id.tv_content, R.drawable.shape_bg_coupons_used_top);
                helper.setBackgroundRes(R.id.couponview, R.drawable.shape_bg_coupons_bottom);
                view.setSemicircleColor(Color.parseColor(""));
                helper.setBackgroundRes(R.id.is_used, R.drawable.used_icon);
                break;
            case 2:
                helper.setBackgroundRes(R.id.tv_content, R.drawable.shape_bg_coupons_used_top);
                helper.setBackgroundRes(R.id.couponview, R.drawable.shape_bg_coupons_bottom);
                view.setSemicircleColor(Color.parseColor(""));
                helper.setBackgroundRes(R.id.is_used, R.drawable.expired_icon);
                break;
            default:
                break;
        }
    }

    /**
     * The listener removes itself on its first call, so each bind measures once. measureText gives
     * the width of the whole text on a single line, ignoring wrapping. For example, text measuring
     * 600 px in a 400 px view shows the arrow, while 300 px hides it.
     */
    public void showArrowIfOverflowing(final TextView remark, final ImageView loadMore) {
        ViewTreeObserver observer = remark.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                remark.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextPaint mTextPaint = remark.getPaint();
                mTextPaint.setTextSize(remark.getTextSize());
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
