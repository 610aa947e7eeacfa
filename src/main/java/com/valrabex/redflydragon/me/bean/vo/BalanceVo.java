package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 红飞豆余额
 *
 */
public class BalanceVo extends BaseVo {

    /**
     * wallet : 0
     */

    public double wallet;
}
