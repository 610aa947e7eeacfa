/*
 * Area-list response whose nested ListBean declares no fields.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 地区列表
 *
 */
public class AreaListVo extends BaseVo {

    public static class ListBean {
    }
}
