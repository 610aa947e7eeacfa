/*
 * Wraps browsing-history entries as rows of a sectioned list: the two-argument constructor makes a
 * title row, and the other makes an item row whose ListBean getData returns.
 */
package com.valrabex.redflydragon.me.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.valrabex.redflydragon.me.bean.vo.BrowsingListVo;

public class BrowsingSection extends SectionEntity<BrowsingListVo.ListBean> {
    public BrowsingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BrowsingSection(BrowsingListVo.ListBean browsingBean) {
        super(browsingBean);
    }

    public BrowsingListVo.ListBean getData() {
        return t;
    }

    public boolean isHeader() {
        return isHeader;
    }
}
