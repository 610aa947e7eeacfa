/*
 * Plus-membership privileges response: whether the member holds a card, its end time, the card
 * offer, and a list of benefit articles with subject, description and image.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 会员PLUS：特权服务
 *
 */
public class PlusPrivilegeVo extends BaseVo {
    /**
     * hasCard : true
     * endTime : --
     * card : {"id":1,"price":188,"year":1,"sellerId":10008}
     * article : [{"subject":"100%领先奖励","description":"100%直推3人50%佣金 20%市场","image":"/Public/Public/static/leader/旅行会员/图标/1.png"},{"subject":"超赞服务","description":"分享可领取红包 游戏活动抽奖 注册有礼","image":"/Public/Public/static/leader/旅行会员/图标/2.png"},{"subject":"超级回馈","description":"每个月的四个晚上 都有好运在等您","image":"/Public/Public/static/leader/旅行会员/图标/3.png"},{"subject":"超低价格","description":"自动升级代理会员 尽享盛宴回馈","image":"/Public/Public/static/leader/旅行会员/图标/4.png"},{"subject":"超大佣","description":"超过1小时是收入","image":"/Public/Public/static/leader/旅行会员/图标/5.png"}]
     */

    public boolean hasCard;
    /**
     * Held as text because the sample value is a run of dashes rather than a date.
     */
    public String endTime;
    public CardBean card;
    public List<ArticleBean> article;

    /**
     * Card offer; the sample has price 188 for a year count of 1.
     */
    public static class CardBean {
        /**
         * id : 1
         * price : 188
         * year : 1
         * sellerId : 10008
         */

        public int id;
        public double price;
        public int year;
        public int sellerId;
    }

    /**
     * Articles are Serializable on their own while the outer response and CardBean are not, so a
     * single article can be serialized alone.
     */
    public static class ArticleBean implements Serializable{
        /**
         * subject : 100%领先奖励
         * description : 100%直推3人50%佣金 20%市场
         * image : /Public/Public/static/leader/旅行会员/图标/1.png
         */

        public String subject;
        public String description;
        public String image;
    }
}
