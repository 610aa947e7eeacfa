/*
 * Binds each saved address into an item_address row: name, mobile, the region and street joined by
 * CommonTools.join, and a filled or empty option icon that marks the default address. Taps on the
 * default icon and label and on the edit and delete buttons are reported through the adapter's
 * child-click listener.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.AddressListVo;
import com.valrabex.redflydragon.utils.CommonTools;

public class AddressAdapter extends BaseQuickAdapter<AddressListVo.AddressVo, BaseRecyclerHolder> {
    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, AddressListVo.AddressVo item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_mobile, item.mobile)
                .setText(R.id.tv_address, CommonTools.join(item.regionName, item.address))
                .setImageResource(R.id.iv_default, item.isDefault ? R.drawable.option_press : R.drawable.option);

        helper.addOnClickListener(R.id.iv_default)
                .addOnClickListener(R.id.tv_default)
                .addOnClickListener(R.id.iv_edit)
                .addOnClickListener(R.id.iv_delete);
    }
}
