/*
 * Invite-history response: a count and entries of invitee avatar, name, mobile, show flag, total
 * profit and time.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 邀请好友记录
 *
 */
public class InviteListVo extends BaseVo {
    /**
     * count : 3
     * list : [{"avatar":"/Public/static/image/face.jpg","nickName":"","name":"测试","mobile":"","needShow":0},{"avatar":"/Public/static/image/face.jpg","nickName":"","name":"测试","mobile":"","needShow":0},{"avatar":"/Public/static/image/face.jpg","nickName":"","name":"测试","mobile":"","totalProfit":5,"time":"2019-04-19","needShow":1}]
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * avatar : /Public/static/image/face.jpg
         * nickName :
         * name : 测试
         * mobile :
         * needShow : 0
         * totalProfit : 5
         * time : 2019-04-19
         */

        public String avatar;
        public String name;
        public String mobile;
        /**
         * In the sample only the entry with needShow 1 carries totalProfit and time; the other
         * entries leave those fields at 0.0 and null.
         */
        public boolean needShow;
        public double totalProfit;
        public String time;
    }
}
