/*
 * Change notice with one flag: the no-argument constructor leaves isSwitch false, and the other
 * sets it as given.
 */
package com.valrabex.redflydragon.me.bean;

/**
 * 个人信息发生变化，请刷新界面
 *
 */
public class InfoChanged {

    public boolean isSwitch;

    public InfoChanged(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public InfoChanged() {
        this.isSwitch = false;
    }
}
