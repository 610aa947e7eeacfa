/*
 * Holds the hot search keyword text alongside the BaseVo fields, through a plain getter and
 * setter.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

public class HotSearchVo extends BaseVo {

    private String hotSearchKeywords;

    public String getHotSearchKeywords() {
        return hotSearchKeywords;
    }

    public void setHotSearchKeywords(String hotSearchKeywords) {
        this.hotSearchKeywords = hotSearchKeywords;
    }
}
