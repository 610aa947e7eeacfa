/*
 * Shows pickup locations by name, with the address and mobile number when the item has an address.
 */
package com.valrabex.redflydragon.cart.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.cart.vo.SinceAddressVo;

public class SinceAddressAdapter extends BaseQuickAdapter<SinceAddressVo.ListBean, BaseViewHolder> {

    public SinceAddressAdapter() {
        super(R.layout.item_since_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, SinceAddressVo.ListBean item) {
        // org must be non-null. address may be null, and then the address and mobile views are
        // cleared.
        helper.setText(R.id.tv_name, item.org.name);
        if (item.address != null) {
            // Region name and address are joined with no separator.
            helper.setText(R.id.tv_address, item.address.regionName + item.address.address);
            helper.setText(R.id.tv_mobile, item.address.mobile);
        } else {
            helper.setText(R.id.tv_address, "");
            helper.setText(R.id.tv_mobile, "");
        }
    }
}
