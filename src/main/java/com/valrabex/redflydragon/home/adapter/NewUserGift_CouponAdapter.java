/*
 * Fills a coupon row with its title, its area of use and its validity date.
 */
package com.valrabex.redflydragon.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.GiftVo;

public class NewUserGift_CouponAdapter extends BaseQuickAdapter<GiftVo,BaseRecyclerHolder> {

    public NewUserGift_CouponAdapter() {
        super(R.layout.item_newusergift_coupon);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GiftVo item) {

        helper.setText(R.id.tv_name,item.getCouponTitle());
        helper.setText(R.id.tv_desc,item.getCouponArea());
        // The date follows the fixed label 有效期： (valid until), with no formatting of its own.
        helper.setText(R.id.use_date,"有效期："+item.getCouponDate());
    }
}
