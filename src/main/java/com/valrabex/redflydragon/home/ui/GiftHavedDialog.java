/*
 * Dialog offering an unclaimed new-user gift. The constructor sets the layout, blocks dismissal by
 * touching outside, sizes and centres the window, and wires the close and claim views. setData
 * stores the claim url and writes the price into two text views, and it returns the dialog so
 * calls can be chained. Claiming opens the url in WebViewActivity titled "新人有礼"; closing calls
 * Beta.init. Both actions then dismiss the dialog.
 */
package com.valrabex.redflydragon.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.tencent.bugly.beta.Beta;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 新人有礼未领取dialog
 */

public class GiftHavedDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the close action can reach the application context for Beta.init.
     */
    private Context context;
    TextView tv_received_num, tv_gift_amount;
    String url;

    public GiftHavedDialog(@NonNull Context context) {
        super(context, R.style.AlertTipsDialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_gift_haved);
        setCanceledOnTouchOutside(false);
        // Runs after setContentView, so the window's size and gravity apply to the inflated
        // layout.
        initParams();
        tv_received_num = findViewById(R.id.tv_received_num);
        tv_gift_amount = findViewById(R.id.tv_gift_amount);
        this.findViewById(R.id.iv_close).setOnClickListener(this);
        this.findViewById(R.id.v_claim).setOnClickListener(this);
    }

    /**
     * Call this before the dialog is shown, because the claim action reads url, which stays null
     * until set here.
     */
    public GiftHavedDialog setData(String url, String price) {
        this.url = url;
        // For price "10" the first view reads "10元", and the second view shows the bare "10".
        tv_received_num.setText(String.format("%1$s元", price));
        tv_gift_amount.setText(price);
        return this;
    }

    private void initParams() {
        Window dialogWindow = getWindow();//获取窗口对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取窗口属性
        lp.width = AutoUtils.getPercentWidthSize(530);
        lp.height = AutoUtils.getPercentHeightSize(815);
        /**
         * 将属性设置给窗体
         */
        dialogWindow.setGravity(Gravity.CENTER); //设置对话框位置为屏幕居中
        // Writes the edited width, height and centre gravity back to the window so the dialog is
        // laid out at these scaled sizes.
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Passes the application context and false to Beta.init before dismissing.
                Beta.init(context.getApplicationContext(), false);
                dismiss();
                break;
            case R.id.v_claim:
                getContext().startActivity(WebViewActivity.getIntent(getContext(), url, "新人有礼"));
                dismiss();
                break;
        }
    }

}
