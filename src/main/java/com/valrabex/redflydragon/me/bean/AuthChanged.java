package com.valrabex.redflydragon.me.bean;

/**
 * 列表发生变化，请刷新界面
 *
 */
public class AuthChanged {
}
