/*
 * Holds the ad banner list for the low-price section.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class LowPriceBannerVo extends BaseVo {


    /**
     * name : door-door
     * targetId : 2
     * type : PRODUCT_SPECIAL
     */

    public List<AdsBean> ads;

    /**
     * Each banner carries a name, a target id, a type string and an image.
     */
    public static class AdsBean {
        public String name;
        public String targetId;
        public String type;
        public String img;
    }
}
