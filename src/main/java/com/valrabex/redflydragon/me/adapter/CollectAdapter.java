/*
 * Binds each collected product into a row. The image is loaded through the RequestManager passed
 * in, and the row also shows the name and price. The share and cancel buttons are reported as
 * child clicks.
 */
package com.valrabex.redflydragon.me.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.CollectVo;

public class CollectAdapter extends BaseQuickAdapter<CollectVo.ListBean, BaseRecyclerHolder> {
    RequestManager manager;

    public CollectAdapter(RequestManager manager) {
        super(R.layout.item_collect, null);
        this.manager = manager;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CollectVo.ListBean item) {
        helper.setImageManager(manager,R.id.iv_image,item.image);
        // Price with two decimals after the yuan sign, e.g. 12.5 gives "￥ 12.50".
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_price, String.format("￥ %1$.2f", item.price))
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_cancel);
    }
}
