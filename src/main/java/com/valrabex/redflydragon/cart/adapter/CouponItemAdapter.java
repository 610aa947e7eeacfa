/*
 * Shows order coupons in two layouts chosen per item. An item with a positive amount uses the
 * voucher layout and shows that amount. Any other item uses the coupon layout and shows its promo
 * and range texts. Both layouts show the validity period and mirror the item's select flag onto
 * the row and its main texts.
 */
package com.valrabex.redflydragon.cart.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.cart.vo.ConfirmOrderVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.DoubleUtil;

import java.util.List;

public class CouponItemAdapter extends BaseQuickAdapter<ConfirmOrderVo.CouponBean, BaseRecyclerHolder> {
    public CouponItemAdapter(List<ConfirmOrderVo.CouponBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ConfirmOrderVo.CouponBean>() {
            @Override
            protected int getItemType(ConfirmOrderVo.CouponBean entity) {
                // Type 2 is the voucher layout and type 1 the coupon layout. For example, amount
                // 10 gives type 2 and amount 0 gives type 1.
                return entity.getAmount() > 0 ? 2 : 1;
            }
        });
        getMultiTypeDelegate().registerItemType(2, R.layout.item_order_voucher)
                .registerItemType(1, R.layout.item_order_coupon);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, ConfirmOrderVo.CouponBean data) {
        if(holder.getItemViewType()==2){
            // A validTime of 0 shows the fixed no-limit label. Otherwise the start and end times
            // are multiplied by 1000L, so the products are longs, and formatted as a range.
            holder.setText(R.id.tv_name, String.format("%s元", DoubleUtil.decimalToString(data.getAmount())))
                    .setText(R.id.tv_limit, data.getName())
                    .setText(R.id.tv_time, data.getValidTime() == 0 ? "不限期" : String.format("%1$s - %2$s", CommonTools.getFormatTime(data.getStartTime() * 1000L), CommonTools.getFormatTime(data.getValidTime() * 1000L)));
            // The same select flag goes to the row and its limit text so that they change
            // appearance together.
            holder.getView(R.id.parent).setSelected(data.isSelect());
            holder.getView(R.id.tv_limit).setSelected(data.isSelect());
        }else{
            // Coupons use the same period rule as vouchers but show promo and range texts instead
            // of an amount.
            holder.setText(R.id.tv_num,data.getPromo())
                    .setText(R.id.tv_time,data.getValidTime() == 0 ? "不限期" : String.format("%1$s - %2$s", CommonTools.getFormatTime(data.getStartTime() * 1000L), CommonTools.getFormatTime(data.getValidTime() * 1000L)))
                    .setText(R.id.tv_name,data.getRange());
            holder.getView(R.id.parent).setSelected(data.isSelect());
            holder.getView(R.id.tv_num).setSelected(data.isSelect());
            holder.getView(R.id.tv_name).setSelected(data.isSelect());

        }
    }
}
