/*
 * Binds one camp-list row per CampListVo.ListBean with its like total, title, subtitle and image.
 * Taps on the like area are registered as child clicks for the host to handle.
 */
package com.valrabex.redflydragon.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.camp.bean.CampListVo;

public class CampListAdapter extends BaseQuickAdapter<CampListVo.ListBean, BaseRecyclerHolder> {

    public CampListAdapter() {
        super(R.layout.item_camp_list, null);

    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CampListVo.ListBean item) {
        helper.setText(R.id.tv_zan_count, String.valueOf(item.good));
        helper.setText(R.id.tv_camp_title, item.subject);
        helper.setText(R.id.tv_camp_desc, item.subhead);
        helper.setImageManager(mContext, R.id.iv_camp, item.img, R.drawable.ic_placeholder_2);
        // Only the like area is wired as a child click; the row's own click is left to the host.
        helper.addOnClickListener(R.id.layout_zan);
    }
}
