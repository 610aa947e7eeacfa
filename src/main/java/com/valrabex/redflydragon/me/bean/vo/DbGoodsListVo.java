/*
 * Store home-page response holding slide ads and products. Each slide ad has an image, a link, a
 * name and a link type, and each product has an id, an image, a name, a point cost and a sale
 * price.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 红飞豆首页
 *
 */
public class DbGoodsListVo extends BaseVo {
    public List<SlideAdsBean> slideAds;
    public List<ProductListBean> productList;

    public static class SlideAdsBean {
        /**
         * img : /Public/static/upload/Picture/201901/57_c37bc4448de78aa553f056ef88b0ff9b.jpg
         * url : www.baidu.com
         * name : 游家湾
         * urlType : 1
         */

        public String img;
        public String url;
        public String name;
        public String urlType;
    }

    public static class ProductListBean {
        /**
         * id : 4251
         * img : SPU1843503PR11688723.jpg
         * name : 拖出小孩尸体
         * point : 9999999
         * salePrice : 9999999.00
         */
        public int id;
        public String img;
        public String name;
        /**
         * An int covers the sample's 9999999, but values above 2147483647 would not fit.
         */
        public int point;
        public double salePrice;
    }
}
