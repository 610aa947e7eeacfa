/*
 * Shows shipment details in a centered dialog: a summary of item count and carrier, the waybill
 * number, a status text and a vertical list of steps. The constructor sets the layout, sizes the
 * window and looks up the views, so setData and setInfo work only on a constructed dialog. Each of
 * them fills its own views, and callers may use them in either order before show.
 */
package com.valrabex.redflydragon.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.widget.step.VerticalStepView;

import java.util.List;

/**
 * 运输dialog
 */

public class TransInfoDialog extends Dialog {
    private TextView tv_name;
    private TextView tv_no;
    private TextView tv_state;
    private VerticalStepView mVerticalStepView;

    public TransInfoDialog(@NonNull Context context) {
        super(context, R.style.AlertTipsDialogTheme);
        setContentView(R.layout.dialog_trans_info);
        // Touching outside does not close the dialog, so the close icon is the visible way out.
        setCanceledOnTouchOutside(false);
        // initView has to come after setContentView, because findViewById searches the layout that
        // setContentView inflated.
        initSize(context);
        initView();
    }

    public void setData(List<String> stepsBeanList, int state) {
        // The completing position is the last index, so every step is drawn as done; an empty list
        // passes -1. The attention icon depends on state: 0, 1 or 5 use origin, 3 uses
        // prompt_complete1, and any other value uses prompt_cloes.
        mVerticalStepView.setStepsViewIndicatorComplectingPosition(stepsBeanList.size() - 1)//设置完成的步数
                .setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(Color.parseColor("#e5e5e5"))//设置StepsViewIndicator完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(getContext(), R.color.textLesser))//设置StepsView text完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getContext(), R.drawable.origin))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getContext(), state == 0 || state == 1 || state == 5 ? R.drawable.origin : state == 3 ? R.drawable.prompt_complete1 : R.drawable.prompt_cloes));//设置StepsViewIndicator AttentionIcon
    }

    public void setInfo(int numberCount, String company, String number, String transport) {
        // For example, 3 and "X" produce "3件商品，由[X]承运".
        tv_name.setText(String.format("%1$d件商品，由[%2$s]承运", numberCount, company));
        tv_no.setText(String.format("运单编号：%1$s", number));
        tv_state.setText(transport);
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_no = findViewById(R.id.tv_no);
        tv_state = findViewById(R.id.tv_state);
        mVerticalStepView = findViewById(R.id.mVerticalStepView);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initSize(Context context) {
        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        //获取屏幕尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The width is 90 percent of the default display width, truncated to an int: a 1080 px
        // display gives 972. The height keeps the window's own value.
        Display display = wm.getDefaultDisplay();
        //获取对话框当前的参值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //控制对话框的宽度占据屏幕的百分比
        lp.width = (int) (display.getWidth() * 0.9);
        dialogWindow.setGravity(Gravity.CENTER);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }
}
