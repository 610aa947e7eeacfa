package com.valrabex.redflydragon.cart.vo;

import java.io.Serializable;

/**
 * One cart line as sent to the server, e.g. {"id":5,"sellerId":1,"qty":2,"isChoose":1}.
 * Serializable because ValetCartBean carries it in a Bundle.
 */
public class GoodBean implements Serializable {
    private int id;
    private int sellerId;
    private int qty;
    private int isChoose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
