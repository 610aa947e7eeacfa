/*
 * Flattens a HomeItemVo, a list of groups that each carry a category and its goods, into one list
 * of header rows and goods rows for a section adapter with one goods layout and one header layout.
 * setList replaces the shown data and addList appends a page; both build rows through handleInfo.
 * handleInfo carries on numbering from the last row already held, so a page that continues the
 * last category adds no second header. Each goods row keeps the adapter position of its header,
 * and showDivider uses that with the row's own position to pick which dividers to show.
 */
package com.valrabex.redflydragon.home.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.HomeItemVo;
import com.valrabex.redflydragon.me.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

public class HomeItemsAdapter extends BaseSectionQuickAdapter<SectionBean<HomeItemVo.ListBeanX.ListBean>, BaseRecyclerHolder> {

    public HomeItemsAdapter() {
        super(R.layout.item_home_item_goods, R.layout.item_home_item_section_header, null);
    }

    public void setList(HomeItemVo dataVo) {
        // handleInfo reads the size of the current data to number headers, so the data is emptied
        // first and a new list starts numbering at 0.
        setNewData(null);
        setNewData(handleInfo(dataVo));
    }

    public void addList(HomeItemVo dataVo) {
        addData(handleInfo(dataVo));
    }

    private List<SectionBean<HomeItemVo.ListBeanX.ListBean>> handleInfo(HomeItemVo dataVo) {
        // These defaults are used only when nothing is shown yet; headerid -1 makes the first
        // group open a header unless its category id is -1.
        int headerPosition = 0;
        int headerid = -1;
        if (mData != null && mData.size() > 0) {
            SectionBean<HomeItemVo.ListBeanX.ListBean> bean = mData.get(mData.size() - 1);
            headerPosition = bean.headerPosition;
            headerid = bean.headerid;
        }
        List<SectionBean<HomeItemVo.ListBeanX.ListBean>> list = new ArrayList<>();
        for (int i = 0; i < dataVo.list.size(); i++) {
            HomeItemVo.ListBeanX beanX = dataVo.list.get(i);
            // A header is added only when the category id changes, so consecutive groups with the
            // same id, even across pages, share one header.
            if (headerid != beanX.category.id) {
                headerid = beanX.category.id;
                // The header's absolute position is the rows already shown plus the rows built so
                // far, e.g. 10 shown and 3 built gives 13.
                headerPosition = list.size() + mData.size();
                list.add(new SectionBean<>(true, beanX.category.name, beanX.category.id, headerPosition));
            }
            for (int j = 0; j < beanX.list.size(); j++) {
                list.add(new SectionBean<>(beanX.list.get(j), headerPosition, headerid));
            }
        }
        return list;
    }

    @Override
    protected void convertHead(BaseRecyclerHolder helper, SectionBean<HomeItemVo.ListBeanX.ListBean> item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SectionBean<HomeItemVo.ListBeanX.ListBean> item) {
        int position = getData().indexOf(item);
        showDivider(helper, item, position);
        helper.setImageManager(mContext, R.id.iv_image, item.t.img, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.t.name);
        helper.setText(R.id.tv_price, String.format("￥%1$.2f", item.t.salePrice));
        helper.setDeleteText(R.id.tv_old_price, String.format("￥%1$.2f", item.t.marketPrice));
        helper.setVisible(R.id.tv_old_price, item.t.isVipPrice || item.t.salePrice != item.t.marketPrice);
        helper.setVisible(R.id.iv_sell_out, item.t.isSaleOut);
    }

    /**
     * divider_1 is hidden on positions 0 and 1 and on the first two goods after a header, and
     * shown elsewhere. On the last goods row of a section, divider_0 depends on its distance from
     * the header. Example: header at 5 and goods at 6 to 8 give 8 - 5 = 3, which is odd, so
     * divider_0 is hidden; with goods at 6 and 7 only, 7 - 5 = 2 and it is shown. On every other
     * goods row divider_0 is shown.
     */
    void showDivider(BaseRecyclerHolder helper, SectionBean<HomeItemVo.ListBeanX.ListBean> item, int position) {
        List<SectionBean<HomeItemVo.ListBeanX.ListBean>> list = getData();
        if (position >= 2){
            if (list.get(position - 1).isHeader() || list.get(position - 2).isHeader()) {
                helper.setVisible(R.id.divider_1, false);
            } else {
                helper.setVisible(R.id.divider_1, true);
            }
        }else {
            helper.setVisible(R.id.divider_1, false);
        }
        // The first test covers the last row of the whole list, so position + 1 is read only when
        // that row exists.
        if (list.size() == position + 1 || list.size() > position && list.get(position + 1).isHeader()) {
            int count = position - item.headerPosition;
            helper.setVisible(R.id.divider_0,  count% 2 != 1);
        }else{
            helper.setVisible(R.id.divider_0, true);
        }
    }
}
