/*
 * Shows the home index list as one data list: the ads_floor entries first, then today's activity
 * entries. Rows of item type 1 are cast to ActivityOutdoorBean and drawn as topics with up to
 * eight product slots. Rows of type 2 are cast to ActivityTodayBean.ListBean and drawn as
 * campaigns. setMultiItemList fills the list and records index and infoBeanX, which convert reads
 * so that only the first activity row carries the activity header. setProductInfo fills one topic
 * slot and is called once for each product shown.
 */
package com.valrabex.redflydragon.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.HomeCateVo;

public class HomeIndexAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseRecyclerHolder> {

    /**
     * Header text source for the first activity row, taken from activity_today.info. When it is
     * null, no row shows the header.
     */
    public HomeCateVo.ActivityTodayBean.InfoBeanX infoBeanX;
    /**
     * Position of the first activity entry, equal to the number of ads_floor entries. Example:
     * three ads floors put the first activity row at 3.
     */
    public int index;

    public HomeIndexAdapter() {
        // Starts with no data; rows arrive through setMultiItemList.
        super(null);
        // Each item's getItemType must be one of these keys: 1 picks the topic layout and 2 the
        // campaign layout.
        addItemType(1, R.layout.item_home_topic_new);
        addItemType(2, R.layout.item_home_campaign);
    }

    public void setMultiItemList(HomeCateVo data) {
        // The list is replaced in place and then redrawn whole.
        mData.clear();
        // data, its ads_floor and its activity_today must all be non-null, or this line or the
        // next ones throw NullPointerException.
        mData.addAll(data.ads_floor);
        // Read after the ads are added and before the activity list, so index equals the ads
        // count.
        index = mData.size();
        infoBeanX = data.activity_today.info;
        mData.addAll(data.activity_today.list);
        // Every row is rebound, so convert reads the new index and infoBeanX for each row.
        notifyDataSetChanged();
    }

    /**
     * Linear search by indexOf; returns -1 for an item that is not in the list.
     */
    public int getItemPosition(MultiItemEntity item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 2:
                // The row's position is looked up in mData on every bind, and the search walks the
                // list up to the item.
                int position = getItemPosition(item);
                // Type 2 items must be ActivityTodayBean.ListBean, or this cast throws
                // ClassCastException.
                HomeCateVo.ActivityTodayBean.ListBean temp = (HomeCateVo.ActivityTodayBean.ListBean) item;
                // Only the row at index shows the header texts and makes them clickable, and only
                // when infoBeanX exists. Every other campaign row hides both texts, which clears
                // whatever a recycled holder showed before. Example: with index 3, row 3 gets the
                // header and rows 4 onward do not.
                if (position == index && infoBeanX != null) {
                    if (infoBeanX != null) {
                        helper.setVisibleText(R.id.tv_campaign_header_name, infoBeanX.subject)
                                .setVisibleText(R.id.tv_campaign_header_flag, infoBeanX.subtitle);
                        // Taps on the header texts are reported through the adapter's child click
                        // listener, keyed by these view ids.
                        helper.addOnClickListener(R.id.tv_campaign_header_name)
                                .addOnClickListener(R.id.tv_campaign_header_flag);
                    }
                } else helper.setVisible(R.id.tv_campaign_header_name, false)
                        .setVisible(R.id.tv_campaign_header_flag, false);
                // Name and image are set on every campaign row, whatever the header state.
                helper.setText(R.id.tv_campaign_name, temp.name);
                helper.setImageManager(mContext, R.id.iv_campaign_image, temp.img, R.drawable.ic_placeholder_2);
                // The tag label shows only for a non-empty tag. TextUtils.isEmpty counts null as
                // empty, so a missing tag hides the label.
                if (!TextUtils.isEmpty(temp.tag)) {
                    helper.setVisible(R.id.tv_campaign_tab, true);
                    helper.setText(R.id.tv_campaign_tab, temp.tag);
                } else helper.setVisible(R.id.tv_campaign_tab, false);
                break;
            case 1:
                // Every topic row registers clicks on its name, the more text and icon, the topic
                // image and all eight slots, including slots left hidden. The listener must tell
                // the slots apart by view id.
                helper.addOnClickListener(R.id.tv_topic_name)
                        .addOnClickListener(R.id.tv_more)
                        .addOnClickListener(R.id.iv_more)
                        .addOnClickListener(R.id.iv_topic)
                        .addOnClickListener(R.id.layout_topic_0)
                        .addOnClickListener(R.id.layout_topic_1)
                        .addOnClickListener(R.id.layout_topic_2)
                        .addOnClickListener(R.id.layout_topic_3)
                        .addOnClickListener(R.id.layout_topic_4)
                        .addOnClickListener(R.id.layout_topic_5)
                        .addOnClickListener(R.id.layout_topic_6)
                        .addOnClickListener(R.id.layout_topic_7);
                // Item type 1 must be an ActivityOutdoorBean, or this cast throws
                // ClassCastException. Its info and album must be non-null for the next two lines.
                HomeCateVo.ActivityOutdoorBean bean = (HomeCateVo.ActivityOutdoorBean) item;
                helper.setText(R.id.tv_topic_name, bean.info.name);
                helper.setImageManager(mContext, R.id.iv_topic, bean.album.pic, R.drawable.ic_placeholder_2);
                // All eight slots and four dividers are hidden first, because the holder may be
                // recycled from a topic with more products. The branches below show only what they
                // fill.
                helper.setVisible(R.id.layout_topic_0, false)
                        .setVisible(R.id.layout_topic_1, false)
                        .setVisible(R.id.layout_topic_2, false)
                        .setVisible(R.id.layout_topic_3, false)
                        .setVisible(R.id.layout_topic_4, false)
                        .setVisible(R.id.layout_topic_5, false)
                        .setVisible(R.id.layout_topic_6, false)
                        .setVisible(R.id.layout_topic_7, false)
                        .setVisible(R.id.divider_0, false)
                        .setVisible(R.id.divider_1, false)
                        .setVisible(R.id.divider_2, false)
                        .setVisible(R.id.divider_3, false);
                // A null or empty product list leaves every slot and divider hidden.
                if (bean.product != null && !bean.product.isEmpty()) {
                    // Slots are filled by count. 1, 2, 4, 6 and 8 products fill that many slots
                    // and show one divider per pair: 2 show divider_0, 4 show divider_0-1, 6 show
                    // divider_0-2, 8 show divider_0-3. An odd count above 1 shows its whole pairs.
                    if (bean.product.size() == 1) {
                        // One product fills slot 0 only. Slot 1 is set INVISIBLE on the view
                        // itself, which keeps its space in the layout.
                        setProductInfo(helper, bean.product.get(0),
                                R.id.layout_topic_0,
                                R.id.iv_image_top_0,
                                R.id.tv_name_0,
                                R.id.tv_price_0,
                                R.id.tv_price_old_0);
                        helper.getView(R.id.layout_topic_1).setVisibility(View.INVISIBLE);
                    } else if (bean.product.size() < 4) {
                        // Two or three products: products 0 and 1 fill slots 0 and 1. With three,
                        // product 2 is not shown.
                        setProductInfo(helper, bean.product.get(0),
                                R.id.layout_topic_0,
                                R.id.iv_image_top_0,
                                R.id.tv_name_0,
                                R.id.tv_price_0,
                                R.id.tv_price_old_0);
                        setProductInfo(helper, bean.product.get(1),
                                R.id.layout_topic_1,
                                R.id.iv_image_top_1,
                                R.id.tv_name_1,
                                R.id.tv_price_1,
                                R.id.tv_price_old_1);
                        helper.setVisible(R.id.divider_0, true);
                    } else if (bean.product.size() < 6) {
                        // Four or five products: products 0-3 fill slots 0-3. With five, product 4
                        // is not shown.
                        setProductInfo(helper, bean.product.get(0),
                                R.id.layout_topic_0,
                                R.id.iv_image_top_0,
                                R.id.tv_name_0,
                                R.id.tv_price_0,
                                R.id.tv_price_old_0);
                        setProductInfo(helper, bean.product.get(1),
                                R.id.layout_topic_1,
                                R.id.iv_image_top_1,
                                R.id.tv_name_1,
                                R.id.tv_price_1,
                                R.id.tv_price_old_1);
                        setProductInfo(helper, bean.product.get(2),
                                R.id.layout_topic_2,
                                R.id.iv_image_top_2,
                                R.id.tv_name_2,
                                R.id.tv_price_2,
                                R.id.tv_price_old_2);
                        setProductInfo(helper, bean.product.get(3),
                                R.id.layout_topic_3,
                                R.id.iv_image_top_3,
                                R.id.tv_name_3,
                                R.id.tv_price_3,
                                R.id.tv_price_old_3);
                        helper.setVisible(R.id.divider_0, true)
                                .setVisible(R.id.divider_1, true);
                    } else if (bean.product.size() < 8) {
                        // Six or seven products: products 0-5 fill slots 0-5. With seven, product
                        // 6 is not shown.
                        setProductInfo(helper, bean.product.get(0),
                                R.id.layout_topic_0,
                                R.id.iv_image_top_0,
                                R.id.tv_name_0,
                                R.id.tv_price_0,
                                R.id.tv_price_old_0);
                        setProductInfo(helper, bean.product.get(1),
                                R.id.layout_topic_1,
                                R.id.iv_image_top_1,
                                R.id.tv_name_1,
                                R.id.tv_price_1,
                                R.id.tv_price_old_1);
                        setProductInfo(helper, bean.product.get(2),
                                R.id.layout_topic_2,
                                R.id.iv_image_top_2,
                                R.id.tv_name_2,
                                R.id.tv_price_2,
                                R.id.tv_price_old_2);
                        setProductInfo(helper, bean.product.get(3),
                                R.id.layout_topic_3,
                                R.id.iv_image_top_3,
                                R.id.tv_name_3,
                                R.id.tv_price_3,
                                R.id.tv_price_old_3);
                        setProductInfo(helper, bean.product.get(4),
                                R.id.layout_topic_4,
                                R.id.iv_image_top_4,
                                R.id.tv_name_4,
                                R.id.tv_price_4,
                                R.id.tv_price_old_4);
                        setProductInfo(helper, bean.product.get(5),
                                R.id.layout_topic_5,
                                R.id.iv_image_top_5,
                                R.id.tv_name_5,
                                R.id.tv_price_5,
                                R.id.tv_price_old_5);
                        helper.setVisible(R.id.divider_0, true)
                                .setVisible(R.id.divider_1, true)
                                .setVisible(R.id.divider_2, true);
                    } else if (bean.product.size() == 8) {
                        // Exactly eight products fill slots 0-7, one product per slot in order.
                        setProductInfo(helper, bean.product.get(0),
                                R.id.layout_topic_0,
                                R.id.iv_image_top_0,
                                R.id.tv_name_0,
                                R.id.tv_price_0,
                                R.id.tv_price_old_0);
                        setProductInfo(helper, bean.product.get(1),
                                R.id.layout_topic_1,
                                R.id.iv_image_top_1,
                                R.id.tv_name_1,
                                R.id.tv_price_1,
                                R.id.tv_price_old_1);
                        setProductInfo(helper, bean.product.get(2),
                                R.id.layout_topic_2,
                                R.id.iv_image_top_2,
                                R.id.tv_name_2,
                                R.id.tv_price_2,
                                R.id.tv_price_old_2);
                        setProductInfo(helper, bean.product.get(3),
                                R.id.layout_topic_3,
                                R.id.iv_image_top_3,
                                R.id.tv_name_3,
                                R.id.tv_price_3,
                                R.id.tv_price_old_3);
                        setProductInfo(helper, bean.product.get(4),
                                R.id.layout_topic_4,
                                R.id.iv_image_top_4,
                                R.id.tv_name_4,
                                R.id.tv_price_4,
                                R.id.tv_price_old_4);
                        setProductInfo(helper, bean.product.get(5),
                                R.id.layout_topic_5,
                                R.id.iv_image_top_5,
                                R.id.tv_name_5,
                                R.id.tv_price_5,
                                R.id.tv_price_old_5);
                        setProductInfo(helper, bean.product.get(6),
                                R.id.layout_topic_6,
                                R.id.iv_image_top_6,
                                R.id.tv_name_6,
                                R.id.tv_price_6,
                                R.id.tv_price_old_6);
                        setProductInfo(helper, bean.product.get(7),
                                R.id.layout_topic_7,
                                R.id.iv_image_top_7,
                                R.id.tv_name_7,
                                R.id.tv_price_7,
                                R.id.tv_price_old_7);
                        helper.setVisible(R.id.divider_0, true)
                                .setVisible(R.id.divider_1, true)
                                .setVisible(R.id.divider_2, true)
                                .setVisible(R.id.divider_3, true);
                    } else {
                        // More than eight products fill all eight slots from products 0-7.
                        setProductInfo(helper, bean.product.get(0),
                                R.id.layout_topic_0,
                                R.id.iv_image_top_0,
                                R.id.tv_name_0,
                                R.id.tv_price_0,
                                R.id.tv_price_old_0);
                        setProductInfo(helper, bean.product.get(1),
                                R.id.layout_topic_1,
                                R.id.iv_image_top_1,
                                R.id.tv_name_1,
                                R.id.tv_price_1,
                                R.id.tv_price_old_1);
                        setProductInfo(helper, bean.product.get(2),
                                R.id.layout_topic_2,
                                R.id.iv_image_top_2,
                                R.id.tv_name_2,
                                R.id.tv_price_2,
                                R.id.tv_price_old_2);
                        setProductInfo(helper, bean.product.get(3),
                                R.id.layout_topic_3,
                                R.id.iv_image_top_3,
                                R.id.tv_name_3,
                                R.id.tv_price_3,
                                R.id.tv_price_old_3);
                        setProductInfo(helper, bean.product.get(4),
                                R.id.layout_topic_4,
                                R.id.iv_image_top_4,
                                R.id.tv_name_4,
                                R.id.tv_price_4,
                                R.id.tv_price_old_4);
                        setProductInfo(helper, bean.product.get(5),
                                R.id.layout_topic_5,
                                R.id.iv_image_top_5,
                                R.id.tv_name_5,
                                R.id.tv_price_5,
                                R.id.tv_price_old_5);
                        setProductInfo(helper, bean.product.get(6),
                                R.id.layout_topic_6,
                                R.id.iv_image_top_6,
                                R.id.tv_name_6,
                                R.id.tv_price_6,
                                R.id.tv_price_old_6);
                        setProductInfo(helper, bean.product.get(7),
                                R.id.layout_topic_7,
                                R.id.iv_image_top_7,
                                R.id.tv_name_7,
                                R.id.tv_price_7,
                                R.id.tv_price_old_7);
                        // As in the eight-product case, all four dividers show; products from
                        // index 8 on are not shown.
                        helper.setVisible(R.id.divider_0, true)
                                .setVisible(R.id.divider_1, true)
                                .setVisible(R.id.divider_2, true)
                                .setVisible(R.id.divider_3, true);
                    }
                }
                break;
        }
    }


    /**
     * Fills one topic slot: shows the slot view and sets the name, the price, the struck-through
     * sales_price and the image. All the id arguments must belong to the same slot, since each
     * call writes only to the ids passed in.
     */
    private void setProductInfo(BaseRecyclerHolder helper, HomeCateVo.ActivityOutdoorBean.ProductBeanX bean,
                                int viewId, int imageId, int nameId, int priceid, int oldpriceid) {
        // The price is formatted with a yen sign and two decimals, so 12.5 shows as ￥12.50.
        helper.setVisible(viewId, true)
                .setText(nameId, bean.name)
                .setText(priceid, String.format("￥%1$.2f", bean.price));
        // sales_price goes into the struck-through text view, formatted the same way.
        helper.setDeleteText(oldpriceid, String.format("￥%1$.2f", bean.sales_price));
        // The struck-through price hides when it equals price. Example: a product priced 12.5 with
        // sales_price 15 shows both.
        helper.setVisible(oldpriceid, bean.price != bean.sales_price);
        // The image loads into imageId with ic_placeholder_1 as its placeholder, while topic and
        // campaign images use ic_placeholder_2.
        helper.setImageManager(mContext, imageId, bean.pic, R.drawable.ic_placeholder_1);
    }
}
