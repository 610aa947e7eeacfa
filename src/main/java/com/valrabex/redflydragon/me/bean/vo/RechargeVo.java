/*
 * Recharge response returning the new order number as text.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class RechargeVo extends BaseVo {

    /**
     * orderNo : 1
     */

    public String orderNo;
}
