/*
 * Holds one coupon as six string fields read and written through plain getters and setters.
 * GiftData fills these fields for display.
 */
package com.valrabex.redflydragon.home.vo;

/**
 * 优惠券vo
 */

public class GiftVo {

    /**
     * Can hold either label text or a bare amount such as "10", as GiftData sets it, so it is not
     * always a number.
     */
    private String couponName;
    private String couponTitle;
    /**
     * Kept as a string even though it is a count; GiftData sets it to "3" on one coupon only.
     */
    private String couponNum;
    private String couponRemake;
    private String couponDate;
    private String couponArea;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponRemake() {
        return couponRemake;
    }

    public void setCouponRemake(String couponRemake) {
        this.couponRemake = couponRemake;
    }

    public String getCouponDate() {
        return couponDate;
    }

    public void setCouponDate(String couponDate) {
        this.couponDate = couponDate;
    }

    public String getCouponArea() {
        return couponArea;
    }

    public void setCouponArea(String couponArea) {
        this.couponArea = couponArea;
    }

    /**
     * Prints every field in quotes, in declaration order; a field that was never set prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "GiftVo{" +
                "couponName='" + couponName + '\'' +
                ", couponTitle='" + couponTitle + '\'' +
                ", couponNum='" + couponNum + '\'' +
                ", couponRemake='" + couponRemake + '\'' +
                ", couponDate='" + couponDate + '\'' +
                ", couponArea='" + couponArea + '\'' +
                '}';
    }
}
