/*
 * Builds fixed sample data for the coupon and first-order gift lists. The data is created in code
 * on each call, with no input.
 */
package com.valrabex.redflydragon.home.vo;

import java.util.ArrayList;
import java.util.List;

public class GiftData{

    /**
     * Returns three new GiftVo coupons in a fixed order. The first has a text name and a count of
     * "3". The second and third hold a numeric amount, "10" or "50", as their name string.
     */
    public static List<GiftVo> getAdapterData() {
        List<GiftVo> moduleBeans = new ArrayList<>();
        GiftVo giftVo = new GiftVo();
        giftVo.setCouponName("全场免邮券");
        giftVo.setCouponNum("3");
        giftVo.setCouponRemake("");
        giftVo.setCouponTitle("免邮券");
        giftVo.setCouponDate("2017.10.1-2017.12.31");
        giftVo.setCouponArea("圣诞节专场使用");
        moduleBeans.add(giftVo);

        giftVo = new GiftVo();
        giftVo.setCouponName("10");
        giftVo.setCouponNum("");
        giftVo.setCouponRemake("全球购满100元使用");
        giftVo.setCouponTitle("满100元使用");
        giftVo.setCouponDate("2017.10.1-2017.12.31");
        giftVo.setCouponArea("全场使用");
        moduleBeans.add(giftVo);

        giftVo = new GiftVo();
        giftVo.setCouponName("50");
        giftVo.setCouponNum("");
        giftVo.setCouponRemake("专场满99元使用");
        giftVo.setCouponTitle("专场满99元使用");
        giftVo.setCouponDate("2017.10.1-2017.12.31");
        giftVo.setCouponArea("境外区域使用");
        moduleBeans.add(giftVo);


        return moduleBeans;
    }

    /***************************************************
     * 首单福利
     * @return
     */
    public static List<UserGiftVo> getUserGiftData(){
        // Returns four UserGiftVo entries in display order. Each price is a ready-made display
        // string with its unit or wording already inside, such as "￥88" or "满39包邮", so it cannot
        // be parsed as a number.
        List<UserGiftVo> info = new ArrayList<>();
        UserGiftVo vo = new UserGiftVo();
        vo.setGiftPrice("￥88");
        vo.setGiftDesc("新人购物礼金");
        info.add(vo);

        vo = new UserGiftVo();
        vo.setGiftPrice("300D币");
        vo.setGiftDesc("领D币兑换超值好礼");
        info.add(vo);

        vo = new UserGiftVo();
        vo.setGiftPrice("0元领取");
        vo.setGiftDesc("APP新人专享");
        info.add(vo);

        vo = new UserGiftVo();
        vo.setGiftPrice("满39包邮");
        vo.setGiftDesc("营地会员专享");
        info.add(vo);

        return info;
    }
}
