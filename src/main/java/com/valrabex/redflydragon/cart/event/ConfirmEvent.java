package com.valrabex.redflydragon.cart.event;

/**
 * 确认订单事件
 */

public class ConfirmEvent {
}
