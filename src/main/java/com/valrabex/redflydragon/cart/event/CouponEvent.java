package com.valrabex.redflydragon.cart.event;

/**
 * 优惠券event
 */

public class CouponEvent {
}
