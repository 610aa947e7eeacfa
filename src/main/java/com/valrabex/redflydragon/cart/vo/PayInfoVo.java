package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * Reply of createPay: the payment to settle, its amount and the wallet balance.
 */
public class PayInfoVo extends BaseVo {
    /**
     * paymentId : 1024
     * amount : 99.00
     * walletAmount : 0.00
     */
    private int paymentId;
    private double amount;
    private double walletAmount;

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(double walletAmount) {
        this.walletAmount = walletAmount;
    }
}
