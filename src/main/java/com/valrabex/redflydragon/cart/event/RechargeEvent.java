package com.valrabex.redflydragon.cart.event;

/**
 * 充值event
 */

public class RechargeEvent {
}
