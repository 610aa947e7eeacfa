package com.valrabex.redflydragon.me.bean;

/**
 * 成功登陆通知
 *
 */
public class OnLoginEvent {
}
