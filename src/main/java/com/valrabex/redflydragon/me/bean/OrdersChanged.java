/*
 * Order-count change notice whose constructor turns on one flag by code: 1 cancel, 2 pay, 3
 * receipt, 4 avaluate, 5 refund.
 */
package com.valrabex.redflydragon.me.bean;

/**
 * 订单数量发生变化，请刷新界面
 *
 */
public class OrdersChanged {
    public boolean cancel, pay, receipt, avaluate, refund;

    /**
     * Any other code leaves every flag false; new OrdersChanged(3) sets only receipt.
     */
    public OrdersChanged(int sign) {
        switch (sign) {
            case 1:
                cancel = true;
                break;
            case 2:
                pay = true;
                break;
            case 3:
                receipt = true;
                break;
            case 4:
                avaluate = true;
                break;
            case 5:
                refund = true;
                break;
        }
    }
}
