/*
 * Holds the home index data; only the slide ads are kept as a field.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class HomeIndexVo extends BaseVo {

    public IndexSlideBean indexSlide;

    /**
     * Neither StoreBean nor ActivityBean has fields, and no field of HomeIndexVo refers to them.
     */
    public static class StoreBean {}
    public static class ActivityBean {
    }

    public static class IndexSlideBean {
        public List<AdsListBean> adsList;

        /**
         * Each slide carries an image, a name, a link and a link type string.
         */
        public static class AdsListBean {

            public String img;
            public String name;
            public String url;
            public String urlType;
        }
    }
}
