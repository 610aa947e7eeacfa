/*
 * Flattens a channel response into one list of section header, product and footer rows, and binds
 * each kind with its own layout. setList builds the rows with handleInfo and passes them to
 * setNewData. getDefItemViewType tags header rows as 10001 and footer rows as 10002, and
 * onCreateDefViewHolder inflates headerId or footerId for them. onBindViewHolder binds those two
 * kinds itself, while product rows go through the base binding to convert. Product dividers are
 * chosen from each row's place in the flattened list and from its section's headerPosition.
 */
package com.valrabex.redflydragon.home.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.HomeChannelVo;
import com.valrabex.redflydragon.me.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelAdapter extends BaseQuickAdapter<SectionBean<HomeChannelVo.ListBeanXX.ListBeanX>, BaseRecyclerHolder> {

    /**
     * Layout resource ids for header and footer rows. onCreateDefViewHolder reads them, so any
     * change must come before those holders are created.
     */
    public int headerId, footerId;

    public HomeChannelAdapter() {
        super(R.layout.item_home_item_goods);
        setSectionLayout(R.layout.item_home_channel_section_header, R.layout.item_home_channel_section_footer);
    }

    public void setSectionLayout(int headerId, int footerId) {
        this.headerId = headerId;
        this.footerId = footerId;
    }

    public void setList(HomeChannelVo dataVo) {
        setNewData(handleInfo(dataVo));
    }

    /**
     * headerPosition is the header's index in the new list, and every product and footer row in
     * the section keeps it. Example with two categories holding 3 and 2 products: header 0,
     * products 1-3, footer 4, header 5, products 6-7, footer 8.
     */
    private List<SectionBean<HomeChannelVo.ListBeanXX.ListBeanX>> handleInfo(HomeChannelVo dataVo) {
        List<SectionBean<HomeChannelVo.ListBeanXX.ListBeanX>> list = new ArrayList<>();
        // Starting at -1 makes the first entry open a header unless its category id is -1. Each
        // later entry opens a header only when its category id differs from the previous entry's.
        int headerid = -1;
        int headerPosition = 0;
        for (int i = 0; i < dataVo.list.size(); i++) {
            HomeChannelVo.ListBeanXX beanX = dataVo.list.get(i);
            if (headerid != beanX.category.id) {
                headerid = beanX.category.id;
                headerPosition = list.size();
                list.add(new SectionBean(true, beanX.category.name, beanX.category.id, headerPosition, beanX.category.slogan));
            }
            for (int j = 0; j < beanX.list.size(); j++) {
                list.add(new SectionBean(beanX.list.get(j), headerPosition, headerid));
            }
            // A footer is appended after every entry. Two consecutive entries with the same
            // category id therefore share one header but get two footers.
            list.add(new SectionBean(false, beanX.category.name, beanX.category.id, headerPosition, true));
        }
        return list;
    }

    @Override
    protected int getDefItemViewType(int position) {
        SectionBean bean = mData.get(position);
        return bean.isHeader ? 10001 :
                bean.isFooter ? 10002 :
                        0;
    }

    @Override
    protected BaseRecyclerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return viewType == 10001 ? createBaseViewHolder(getItemView(headerId, parent)) :
                viewType == 10002 ? createBaseViewHolder(getItemView(footerId, parent)) :
                        super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int positions) {
        switch (holder.getItemViewType()) {
            case 10001:
                setFullSpan(holder);
                // Layout positions count the adapter's own header views, so getHeaderLayoutCount
                // is subtracted to index mData. setFullSpan lets the row span the full width in a
                // staggered grid.
                convertHeader(holder, mData.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
            case 10002:
                setFullSpan(holder);
                convertFooter(holder, mData.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
            default:
                super.onBindViewHolder(holder, positions);
                break;
        }
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SectionBean<HomeChannelVo.ListBeanXX.ListBeanX> item) {
        convertItem(helper, item);
    }

    private void convertHeader(BaseRecyclerHolder helper, SectionBean<HomeChannelVo.ListBeanXX.ListBeanX> item) {
        helper.setText(R.id.tv_title, item.header)
                .setText(R.id.tv_slogan, item.slogan);
    }

    private void convertFooter(BaseRecyclerHolder helper, SectionBean<HomeChannelVo.ListBeanXX.ListBeanX> item) {
        helper.setText(R.id.tv_footer, String.format("查看更多%1$s产品", item.header));
    }

    private void convertItem(BaseRecyclerHolder helper, SectionBean<HomeChannelVo.ListBeanXX.ListBeanX> item) {
        // The row's index is found with indexOf on the data list rather than taken from the
        // holder. showDivider compares this index against the neighbouring rows.
        int position = getData().indexOf(item);
        showDivider(helper, item, position);
        helper.setImageManager(mContext, R.id.iv_image, item.t.img, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.t.name);
        helper.setText(R.id.tv_price, String.format("￥%1$.2f", item.t.salePrice));
        helper.setDeleteText(R.id.tv_old_price, String.format("￥%1$.2f", item.t.marketPrice));
        // The struck-through market price shows for a VIP price, or whenever the sale and market
        // prices differ.
        helper.setVisible(R.id.tv_old_price, item.t.isVipPrice || item.t.salePrice != item.t.marketPrice);
        helper.setVisible(R.id.iv_sell_out, item.t.isSaleOut);
    }

    void showDivider(BaseRecyclerHolder helper, SectionBean<HomeChannelVo.ListBeanXX.ListBeanX> item, int position) {
        List<SectionBean<HomeChannelVo.ListBeanXX.ListBeanX>> list = getData();
        // divider_1 is hidden below index 2 and on the two rows right after a header. Example:
        // with a header at 0 and products at 1-3, it is hidden on 1 and 2 and shown on 3.
        if (position >= 2) {
            if (list.get(position - 1).isHeader() || list.get(position - 2).isHeader()) {
                helper.setVisible(R.id.divider_1, false);
            } else helper.setVisible(R.id.divider_1, true);
        } else helper.setVisible(R.id.divider_1, false);
        // The size check comes first, which keeps the last row from reading past the end. For a
        // row that is last or followed by a header, divider_0 hides when the row's distance from
        // its header is odd: position 3 with headerPosition 0 gives 3, so it hides. Every other
        // row shows it.
        if (list.size() == position + 1 || (list.size() > position && list.get(position + 1).isHeader())) {
            int count = position - item.headerPosition;
            helper.setVisible(R.id.divider_0, count % 2 == 1 ? false : true);
        } else helper.setVisible(R.id.divider_0, true);
    }
}
