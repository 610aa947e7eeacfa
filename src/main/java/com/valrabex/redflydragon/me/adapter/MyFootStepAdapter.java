/*
 * Shows browsing history grouped under date headers. The adapter keeps every loaded record in its
 * own list: setSection replaces it, addSection appends a page, and both rebuild all the rows by
 * inserting a header before the first record of each date. Product rows show the image, name and
 * price and report share taps. Header rows show the date.
 */
package com.valrabex.redflydragon.me.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.BrowsingSection;
import com.valrabex.redflydragon.me.bean.vo.BrowsingListVo;

import java.util.ArrayList;
import java.util.List;

public class MyFootStepAdapter extends BaseSectionQuickAdapter<BrowsingSection, BaseRecyclerHolder> {
    /**
     * Every record loaded so far; the rows are always rebuilt from this list.
     */
    private List<BrowsingListVo.ListBean> list = new ArrayList<>();
    RequestManager manager;

    public MyFootStepAdapter(RequestManager manager) {
        super(R.layout.item_my_foot_step, R.layout.section_my_foot_step, null);
        this.manager = manager;
    }

    public void setSection(List<BrowsingListVo.ListBean> l) {
        list.clear();
        list.addAll(l);
        convert(list);
    }

    /**
     * Appending a page still regroups the whole history, so a date that spans two pages keeps a
     * single header.
     */
    public void addSection(List<BrowsingListVo.ListBean> l) {
        list.addAll(l);
        convert(list);
    }

    private void convert(List<BrowsingListVo.ListBean> list) {
        List<String> keys = new ArrayList<>();
        List<BrowsingSection> data = new ArrayList<>();
        for (BrowsingListVo.ListBean bean : list) {
            String key = bean.date;
            // Headers come from the dates seen so far, not from adjacent records. For example,
            // dates A, A, B, A give header A, r1, r2, header B, r3, r4, and the last A record sits
            // under the B header.
            if (keys.contains(key)) {
                data.add(new BrowsingSection(bean));
            } else {
                data.add(new BrowsingSection(true, key));
                data.add(new BrowsingSection(bean));
                keys.add(key);
            }
        }
        // Replaces every row with the rebuilt list, so the existing rows are not kept.
        setNewData(data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, BrowsingSection item) {
        helper.setImageManager(manager, R.id.iv_image, item.t.image, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.t.name)
                .setText(R.id.tv_price, String.format("￥%1$.2f", item.t.price));
        helper.addOnClickListener(R.id.tv_share);
    }

    @Override
    protected void convertHead(BaseRecyclerHolder helper, BrowsingSection item) {
        // Header rows carry only the date key stored when the section was created.
        helper.setText(R.id.tv_time, item.header);
    }
}
