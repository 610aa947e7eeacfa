/*
 * Turns a flat category list into a sectioned list of headers and subcategory entries. setSection
 * copies the incoming list, then convertData groups level-2 entries under their level-1 parent and
 * passes the result to setNewData. Headers are bound by convertHead and subcategories by convert.
 */
package com.valrabex.redflydragon.sort.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.SectionBean;
import com.valrabex.redflydragon.sort.vo.SortVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortAdapter extends BaseSectionQuickAdapter<SectionBean<SortVo.DataBean>, BaseRecyclerHolder> {
    RequestManager manager;
    /**
     * Holds the adapter's own copy of the last list passed to setSection.
     */
    private List<SortVo.DataBean> list = new ArrayList<>();

    public SortAdapter(RequestManager manager) {
        super(R.layout.item_sort_right, R.layout.item_sort_group, null);
        this.manager = manager;
    }

    /**
     * Input [A(id 1, level 1), B(id 2, level 1), c(level 2, parent 1)] yields [header A, c, header
     * B]. Children listed before their parent, or with an unknown parent, are dropped, and other
     * levels are ignored. A repeated level-1 id adds its key twice, so the later group appears
     * twice.
     */
    private void convertData(List<SortVo.DataBean> list) {
        Map<Integer, List<SectionBean<SortVo.DataBean>>> map = new HashMap<>();
        List<Integer> keys = new ArrayList<>();
        for (SortVo.DataBean bean : list) {
            int key = bean.getId();
            if (bean.getLevel() == 1) {//标题
                keys.add(key);
                map.put(key, new ArrayList<SectionBean<SortVo.DataBean>>());
                map.get(key).add(new SectionBean(true, bean.getName(), bean.getId()));
            } else if (bean.getLevel() == 2) { //子分类
                int parent_id = bean.getParent_id();
                List<SectionBean<SortVo.DataBean>> sections = map.get(parent_id);
                if (sections != null) {
                    sections.add(new SectionBean(bean));
                }
            }
        }
        List<SectionBean<SortVo.DataBean>> data = new ArrayList<>();
        // The keys list keeps the input order of headers, which the HashMap alone would not.
        for (Integer key : keys) {
            data.addAll(map.get(key));
        }
        setNewData(data);
    }

    /**
     * Clears and refills the internal list before converting, so the caller's list is not held
     * directly.
     */
    public void setSection(List<SortVo.DataBean> l) {
        this.list.clear();
        this.list.addAll(l);
        convertData(list);
    }

    public SectionBean<SortVo.DataBean> getSection(int position) {
        return getItem(position);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SectionBean<SortVo.DataBean> item) {
        // item.t is read only for non-header rows, which are the entries built from a level-2
        // bean.
        helper.setImageManager(mContext,R.id.sort_iv, item.t.getImg(), R.drawable.ic_placeholder_1);
        helper.setText(R.id.sort_name_tv, item.t.getName());
    }

    @Override
    protected void convertHead(BaseRecyclerHolder helper, SectionBean<SortVo.DataBean> item) {
        helper.setText(R.id.sort_title_tv, item.header);
    }
}
