/*
 * Member-growth response: the current growth value and the experience still needed.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 会员成长
 *
 */
public class GrowthVo extends BaseVo {

    /**
     * growth : 46
     * needExp : 18
     */

    public int growth;
    public int needExp;
}
