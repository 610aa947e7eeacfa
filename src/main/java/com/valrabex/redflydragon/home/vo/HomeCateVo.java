/*
 * Holds the home-page activity sections: a today block, a new-products block, a time-limited
 * window, recommendation targets and ad floors. Two nested types implement MultiItemEntity and
 * return different item types, 2 and 1, so a multi-item adapter can mix today items and floor
 * blocks in one list and choose a layout for each.
 */
package com.valrabex.redflydragon.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class HomeCateVo extends BaseVo {


    /**
     * Single object, not a list; it holds a subject line and a list of items.
     */
    public ActivityTodayBean activity_today;

    /**
     * Pairs one info record with its list of products.
     */
    public ActivityNewBean activity_new;
    /**
     * start_time : 1503650245
     * end_time : 1503993601
     */

    public ActivityTimeLimitedBean activity_time_limited;
    /**
     * target_id : 9
     * type : PRODUCT_SPECIAL
     */

    public List<ActivityRecommendBean> activity_recommend;

    /**
     * Each element is a whole floor with its own products, info and one album image, and each
     * reports item type 1.
     */
    public List<ActivityOutdoorBean> ads_floor;

    public static class ActivityTodayBean {

        public InfoBeanX info;
        /**
         * id : 3
         * name : 金庸作品
         * tag : 奇门藏宝盒
         */

        public List<ListBean> list;

        public static class InfoBeanX {
            public String subject;
            public String subtitle;
        }

        /**
         * Reports item type 2, which sets it apart from ActivityOutdoorBean (type 1) when both go
         * into one multi-item list.
         */
        public static class ListBean implements MultiItemEntity {
            public int id;
            public String name;
            public String img;
            public String tag;

            @Override
            public int getItemType() {
                return 2;
            }
        }
    }

    public static class ActivityNewBean {
        /**
         * id : 3
         * name : 金庸作品
         */

        public InfoBean info;
        /**
         * productId : 68
         * name : 清风入怀 绿茶花茶汤片
         * price : 3.3
         */

        public List<ProductBean> product;

        public static class InfoBean {
            public int id;
            public String name;
        }

        public static class ProductBean {
            public int productId;
            public String name;
            public String pic;
            public double price;
        }
    }

    /**
     * Holds only the window bounds, as ints.
     */
    public static class ActivityTimeLimitedBean {
        public int startTime;
        public int endTime;
    }


    /**
     * Refers to a target by id and type string only; it carries no display fields.
     */
    public static class ActivityRecommendBean{
        public String targetId;
        public String type;
    }

    public static class ActivityOutdoorBean implements MultiItemEntity{

        public List<ProductBeanX> product;

        public InfoBeanXX info;

        public AlbumBean album;

        /**
         * Carries both price and sales_price as doubles, unlike ProductBean, which has only price.
         */
        public static class ProductBeanX {
            public int productId;
            public String name;
            public String pic;
            public double price;
            public double sales_price;
        }

        public static class InfoBeanXX {
            public int id;
            public String name;
        }

        /**
         * A floor has one album object with a single pic, not a list.
         */
        public static class AlbumBean{
            public String pic;
        }

        /**
         * Returns 1, the value that tells a floor apart from today items in a shared adapter.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
