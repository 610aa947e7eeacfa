package com.valrabex.redflydragon.me.bean;

/**
 * 成功登出通知
 *
 */
public class Logout {
}
