/*
 * Holds the time-limited sale header: the cycle entries for the time slots and the ad banners.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class LimitSaleHeaderVo extends BaseVo {

    public List<CycleListBean> cycleList;
    public List<AdsBean> ads;

    /**
     * Each cycle has a timestamp, a date string, a status label and two int time values; all the
     * times are 32-bit ints.
     */
    public static class CycleListBean {
        public int timestamp;
        public String date;
        public String statusName;
        public int endTime;
        public int nowTime;

    }

    public static class AdsBean {
        public String name;
        public String img;
        public String type;
        public String targetId;

        /**
         * Prints all four fields in quotes; a field that was never set prints as 'null'.
         */
        @Override
        public String toString() {
            return "AdsBean{" +
                    "name='" + name + '\'' +
                    ", img='" + img + '\'' +
                    ", type='" + type + '\'' +
                    ", targetId='" + targetId + '\'' +
                    '}';
        }
    }
}
