/*
 * Callback interface that passes a clicked view and its position to whoever handles item clicks.
 */
package com.valrabex.redflydragon.home.popwindow;

import android.view.View;

/**
 * 利用接口回调点击事件
 */
public interface MyOnclickListener {
    public void onItemClick(View view, int position);

}
