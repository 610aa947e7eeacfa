package com.valrabex.redflydragon.me.bean;

/**
 * 退款信息发生变更
 *
 */
public class RefundChanged {
}
