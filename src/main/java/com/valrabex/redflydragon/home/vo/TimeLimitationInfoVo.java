package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 限时抢购: banner ads and the time-slot list.
 */
public class TimeLimitationInfoVo extends BaseVo {

    private List<AdsEntity> ads;
    private List<CycleListEntity> cycleList;

    public List<AdsEntity> getAds() {
        return ads;
    }

    public void setAds(List<AdsEntity> ads) {
        this.ads = ads;
    }

    public List<CycleListEntity> getCycleList() {
        return cycleList;
    }

    public void setCycleList(List<CycleListEntity> cycleList) {
        this.cycleList = cycleList;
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

    public static class CycleListEntity {

        /**
         * timestamp is the slot start in seconds, sent back as "startTime" for its products.
         */
        private int timestamp;
        private String date;
        private String statusName;
        /**
         * The selected tab. The slot checked in the response is loaded first; a tap moves the mark.
         */
        private boolean checkStatus;

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public boolean isCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(boolean checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
