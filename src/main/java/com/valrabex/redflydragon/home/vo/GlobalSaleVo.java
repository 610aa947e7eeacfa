/*
 * Holds the overseas-shopping page data in three lists: item entries, ad banners and category
 * entries. ListBean and CateBean implement MultiItemEntity, so a multi-item adapter can place both
 * kinds in one list and tell them apart by item type.
 */
package com.valrabex.redflydragon.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**境外购
 */
public class GlobalSaleVo extends BaseVo {


    /**
     * tag : 奇迹集
     * id : 1
     * name : 奇迹集
     */

    public List<ListBean> list;
    /**
     * name : door-door
     * targetId : 2
     * type : PRODUCT_SPECIAL
     */

    public List<AdsBean> ads;
    /**
     * targetId : 22
     * name : 品牌特卖
     */

    public List<CateBean> cate;

    /**
     * Reports item type 2, which sets it apart from CateBean (type 1) in a shared multi-item list.
     */
    public static class ListBean implements MultiItemEntity{
        public String tag;
        public int id;
        public String img;
        public String name;

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Reports item type 1. Unlike ListBean, its target id is a string, not an int.
     */
    public static class CateBean implements MultiItemEntity{
        public String targetId;
        public String name;
        public String img;

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Does not implement MultiItemEntity, so it is not meant to go into the multi-item list with
     * the other two types.
     */
    public static class AdsBean {
        public String name;
        public String targetId;
        public String type;
        public String img;
    }
}
