/*
 * Camp article detail from the server: the article's fields plus the products that become the
 * first rows of CampDetailsAdapter.
 */
package com.valrabex.redflydragon.camp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class CampDetailsVo extends BaseVo {

    public ArticleBean article;
    public List<ProductListBean> productList;

    public static class ArticleBean {

        public int id;
        public String subject;
        public String source;
        public String createTime;
        public String description;
        public String attachment;
        /**
         * good, hasGood and hasComment are copied into the TempZanBean header by setProductList.
         */
        public int good;
        public boolean hasGood;
        public boolean hasComment;
        public String subhead;
        public String shareUrl;
    }

    public static class ProductListBean implements MultiItemEntity {

        public int id;
        public String name;
        public String img;
        public double price;
        public String selling_point;

        @Override
        public int getItemType() {
            // Type 1 selects the product layout and branch in CampDetailsAdapter.
            return 1;
        }
    }
}
