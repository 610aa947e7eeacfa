/*
 * Holds a list of ad entries for a home item section.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class HomeItemAdsListVo extends BaseVo {

    public List<AdsBean> ads;

    public static class AdsBean {
        /**
         * name : Navy 更多海军风单品
         * url : product/detail?id=36
         */

        public String name;
        public String subtitle;
        public String img;
        public String url;
        /**
         * Kept apart from url; the sample url in the comment above is a relative path with a
         * query.
         */
        public String urlType;
    }
}
