/*
 * Category-page ads in two lists, topAd and recommend, both of SortAdsBean. Each bean pairs an
 * image and name with a url that only makes sense together with urlType, so code handling a tap
 * must look at urlType before using url.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 分类页广告 api/product_category/ads
 */
public class SortAdsVo extends BaseVo {
    /**
     * Both lists are null when the reply leaves them out.
     */
    private List<SortAdsBean> topAd;
    private List<SortAdsBean> recommend;

    public List<SortAdsBean> getTopAd() {
        return topAd;
    }

    public void setTopAd(List<SortAdsBean> topAd) {
        this.topAd = topAd;
    }

    public List<SortAdsBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<SortAdsBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * One ad: img to show, name as label, and a target given by url and urlType together.
     */
    public static class SortAdsBean {
        private String img;
        private String name;
        /**
         * An id for CATE, PRODUCT and PRODUCT_CATE, a web address for URL.
         */
        private String url;
        /**
         * URL, CATE, PRODUCT or PRODUCT_CATE
         */
        private String urlType;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A String even when it holds an id, so the id types need converting to a number before
         * use.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlType() {
            return urlType;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }
    }
}
