package com.valrabex.redflydragon.cart.event;

/**
 * 代客操作成功事件
 */

public class ValetSuccessEvent {
}
