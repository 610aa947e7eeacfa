package com.valrabex.redflydragon.cart.vo;

/**
 * Plain mutable bean for per-seller order choices: a remark, a seller id, two integer flags and a
 * pickup time as a long. The setters do no checks, so any value is accepted; fields never set stay
 * null or 0.
 */
public class OrderGoodBean {
    private String remark;
    private int sellerId;
    private int isPickup;
    private int isSelect;
    private long pickupTime;//自提时间

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(int isPickup) {
        this.isPickup = isPickup;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
    }
}
