package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 会员中心
 *
 */
public class MemberVo extends BaseVo {

    /**
     * name : 121
     * avatar : /Public/static/upload/PhotoA/mem_2036/56e091b39a5c28f1ea411666e6bb2061.jpg
     * unreadMessageNum : 0
     * level : 3
     * isVip : true
     * isExpert : true
     * growth : 234
     * mobile :
     * isEmployee : false true/false  是否为业务员
     * canApplyExpert : false,   true/false  是否能申请成为达人
     */

    public String name;
    public String avatar;
    public int unreadMessageNum;
    public int level;
    public boolean isVip;
    public boolean isExpert;
    public int growth;
    public String mobile;
    public boolean isEmployee;
    public boolean canApplyExpert;
    public String sex;
    /**
     * Both stay null unless the response fills them, so check them before reading.
     */
    public AssetsBean assets;
    public OrderBean order;

    public static class AssetsBean {
        /**
         * availableAmount : ￥45.20
         * totalPoint : 46262
         * voucherCount : 26
         * totalProfit：5001
         */

        public double availableAmount;
        /**
         * An int, so this count cannot pass 2147483647.
         */
        public int totalPoint;
        public double totalProfit;
        public int voucherCount;

    }

    /**
     * Each count is an int and is 0 when the response leaves it out.
     */
    public static class OrderBean {
        /**
         * backQty : 0
         * sendQty : 1
         * waitEvaluateQty : 1
         * waitPayQty : 1
         * waitSendQty : 1
         */

        public int backQty;
        public int sendQty;
        public int waitEvaluateQty;
        public int waitPayQty;
        public int waitSendQty;
    }
}
