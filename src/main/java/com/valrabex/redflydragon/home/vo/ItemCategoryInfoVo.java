/*
 * Holds the 新品首发 response as two lists: banner images and category tabs given by id and name. It
 * has no logic, and a list missing from the data stays null.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 新品首发: banner ads and the category tabs.
 */
public class ItemCategoryInfoVo extends BaseVo {

    private List<AdsEntity> ads;
    private List<CateEntity> cate;

    public List<AdsEntity> getAds() {
        return ads;
    }

    public void setAds(List<AdsEntity> ads) {
        this.ads = ads;
    }

    public List<CateEntity> getCate() {
        return cate;
    }

    public void setCate(List<CateEntity> cate) {
        this.cate = cate;
    }

    public static class AdsEntity {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public static class CateEntity {

        /**
         * An absent id reads as 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
