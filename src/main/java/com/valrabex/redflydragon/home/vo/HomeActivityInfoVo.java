/*
 * Carries the home activity sections as plain getter and setter pairs, with no logic of its own.
 * The sections are outdoor clubs (info, album and products each), today's info rows, a
 * time-limited sale's end time, recommended images and new products. Any section missing from the
 * data stays null, lists included, so readers must check before use. Only the types that can end
 * up in a shared Serializable list implement Serializable.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页活动 (older shape of api/index/activity; HomeCateVo models the current one). The underscore
 * names stand as the server sends them.
 */
public class HomeActivityInfoVo extends BaseVo {

    /**
     * Each entry bundles one club's info row, its album and its product list.
     */
    private List<ActivityOutdoorEntity> activity_outdoor;
    private ActivityTodayEntity activity_today;
    /**
     * A single object rather than a list; it only carries the sale's end time.
     */
    private ActivityTimeLimitationBean activity_time_limited;
    private List<ActivityRecommendationBean> activity_recommend;
    private ActivityNewEntity activity_new;

    public List<ActivityOutdoorEntity> getActivity_outdoor() {
        // The stored list itself is returned, so changes a caller makes to it show up in this
        // object.
        return activity_outdoor;
    }

    public void setActivity_outdoor(List<ActivityOutdoorEntity> activity_outdoor) {
        this.activity_outdoor = activity_outdoor;
    }

    public ActivityTodayEntity getActivity_today() {
        return activity_today;
    }

    public void setActivity_today(ActivityTodayEntity activity_today) {
        this.activity_today = activity_today;
    }

    public ActivityTimeLimitationBean getActivity_time_limited() {
        return activity_time_limited;
    }

    public void setActivity_time_limited(ActivityTimeLimitationBean activity_time_limited) {
        this.activity_time_limited = activity_time_limited;
    }

    public List<ActivityRecommendationBean> getActivity_recommend() {
        return activity_recommend;
    }

    public void setActivity_recommend(List<ActivityRecommendationBean> activity_recommend) {
        this.activity_recommend = activity_recommend;
    }

    public ActivityNewEntity getActivity_new() {
        return activity_new;
    }

    public void setActivity_new(ActivityNewEntity activity_new) {
        this.activity_new = activity_new;
    }

    /**
     * Outdoor-club rows share one List<Serializable> with today's InfoEntity rows, so both are
     * Serializable, and so are their members.
     */
    public static class ActivityOutdoorEntity implements Serializable {

        private InfoEntity info;
        private AlbumEntity album;
        private List<ProductEntity> product;

        public InfoEntity getInfo() {
            return info;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public AlbumEntity getAlbum() {
            return album;
        }

        public void setAlbum(AlbumEntity album) {
            this.album = album;
        }

        public List<ProductEntity> getProduct() {
            return product;
        }

        public void setProduct(List<ProductEntity> product) {
            this.product = product;
        }
    }

    /**
     * Not Serializable itself; only the InfoEntity rows inside it are.
     */
    public static class ActivityTodayEntity {

        private List<InfoEntity> list;

        public List<InfoEntity> getList() {
            return list;
        }

        public void setList(List<InfoEntity> list) {
            this.list = list;
        }
    }

    /**
     * Used both as an outdoor club's info and as a row of today's list.
     */
    public static class InfoEntity implements Serializable {

        /**
         * An absent id reads as 0.
         */
        private int id;
        private String name;
        private String img;
        private String tag;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public static class AlbumEntity implements Serializable {

        private String pic;
        private String subject;
        private String subtitle;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }

    /**
     * Shared by the outdoor and new-product sections.
     */
    public static class ProductEntity implements Serializable {

        private int productId;
        private String name;
        private String pic;
        /**
         * An absent price reads as 0.0.
         */
        private double price;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * Wraps the new products in a single list field named product.
     */
    public static class ActivityNewEntity {

        private List<ProductEntity> product;

        public List<ProductEntity> getProduct() {
            return product;
        }

        public void setProduct(List<ProductEntity> product) {
            this.product = product;
        }
    }

    public static class ActivityTimeLimitationBean {

        /**
         * End of the sale in seconds.
         */
        private int endTime;

        /**
         * When converting to milliseconds, multiply as a long (endTime * 1000L). In int
         * arithmetic, any value above 2,147,483 overflows once multiplied by 1000.
         */
        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * A recommendation entry carries only an image.
     */
    public static class ActivityRecommendationBean {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
