package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 单推佣金：明细
 *
 */
public class SingleCommissionDetailVo extends BaseVo {
    /**
     * dateTime : 2018-12-25 14:19:25
     * type : 购买商品
     * orderNo : DI18122690053
     * productNames : 【进口食玩】零食外卖盲盒！吃错盒开始控腹.....等不及我不吃
     * productQty : 1
     * orderAmount : 9.90
     * orderBuyer :
     * profitType : 直接奖励
     * amount : 0.90
     */

    public String dateTime;
    public String type;
    public String orderNo;
    public String productNames;
    public int productQty;
    public double orderAmount;
    public String orderBuyer;
    public String profitType;
    /**
     * The reward on this order, such as 0.90 on an orderAmount of 9.90. It comes from the server
     * and is not computed here.
     */
    public double amount;
}
