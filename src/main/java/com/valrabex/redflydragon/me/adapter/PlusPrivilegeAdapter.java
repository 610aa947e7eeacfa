/*
 * Binds each privilege article to a row of item_plus_privilege, with its subject as the title and
 * its image loaded into iv_image through the adapter's context.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.PlusPrivilegeVo;

public class PlusPrivilegeAdapter extends BaseQuickAdapter<PlusPrivilegeVo.ArticleBean, BaseRecyclerHolder> {

    public PlusPrivilegeAdapter() {
        super(R.layout.item_plus_privilege);
    }

    @Override
    protected void convert(final BaseRecyclerHolder helper, PlusPrivilegeVo.ArticleBean item) {
        helper.setText(R.id.tv_name, item.subject);
        helper.setImageManager(mContext, R.id.iv_image, item.image);
    }
}
