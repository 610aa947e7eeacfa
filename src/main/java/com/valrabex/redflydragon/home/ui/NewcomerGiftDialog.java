/*
 * Centered dialog for a newcomer gift that shows how many users have claimed it, with a close icon
 * and a button that opens login. Callers construct it, call setData (which returns this for
 * chaining), then show it; the id stored by setData is forwarded to LoginActivity.
 */
package com.valrabex.redflydragon.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.tencent.bugly.beta.Beta;
import com.zhy.autolayout.utils.AutoUtils;

public class NewcomerGiftDialog extends Dialog implements View.OnClickListener {
    private Context context;
    TextView tv_received_num;
    int id;

    public NewcomerGiftDialog(@NonNull Context context) {
        super(context, R.style.AlertTipsDialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_newcomer_gift);
        // Touches outside do not close it, so the two buttons are the on-screen ways out.
        setCanceledOnTouchOutside(false);
        initParams();
        tv_received_num = findViewById(R.id.tv_received_num);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.dialog_newuser).setOnClickListener(this);

    }

    public NewcomerGiftDialog setData(String price, String num,int id) {
        this.id = id;
        // num is placed inside a colored font tag, and the markup is rendered by Html.fromHtml.
        String tip = "已有" + "<font color='#fee5ad'>" + num + "</font>" + "用户领取";
        tv_received_num.setText(Html.fromHtml(tip));
        return this;
    }


    private void initParams() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = AutoUtils.getPercentWidthSize(WindowManager.LayoutParams.WRAP_CONTENT);
        lp.height = AutoUtils.getPercentHeightSize(WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Passes the application context rather than the dialog's context, then closes the
                // dialog.
                Beta.init(context.getApplicationContext(), false);
                dismiss();
                break;
            case R.id.dialog_newuser:
                // Forwards the id from setData; it is 0 if setData was never called.
                getContext().startActivity(LoginActivity.getIntent(getContext(),id));
                dismiss();
                break;
            default:
                break;
        }
    }
}
