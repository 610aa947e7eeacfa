/*
 * Builds a centered tip dialog that callers configure by chaining the setters, each of which
 * returns the dialog, before calling show(). The constructor applies the layout, sizes the window
 * and then binds the views, so the setters work right after construction. setCancel, setConfirm
 * and showImage force their view VISIBLE. Both buttons run their optional listener and then
 * dismiss the dialog.
 */
package com.valrabex.redflydragon.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrabex.redflydragon.R;

public class AlertTipsDialog extends Dialog {
	private TextView tv_confirm;
	private TextView tv_title;
	private TextView tv_content;
	private ImageView iv_iamge;
	private TextView btn_cancel;
	private OnAlertClickListener confirmListener;
	private OnAlertClickListener cancelListener;

	/**
	 * setContentView must run before initView, because findViewById finds the views only once the
	 * layout is set; touches outside the dialog do not cancel it.
	 */
	public AlertTipsDialog(@NonNull Context context) {
		super(context, R.style.AlertTipsDialogTheme);
		setContentView(R.layout.dialog_alert_tips);
		setCanceledOnTouchOutside(false);
		initParams(context);
		initView();
	}

	private void initParams(Context context) {
		Window dialogWindow = this.getWindow();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 85% of the default display width, e.g. 1080 px gives (int) 918.0 = 918 px; the
		// height keeps its existing attribute.
		lp.width = (int) (display.getWidth() * 0.85);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
	}

	private void initView() {
		tv_title = findViewById(R.id.tv_title);
		tv_content = findViewById(R.id.tv_content);
		btn_cancel = findViewById(R.id.btn_cancel);
		tv_confirm = findViewById(R.id.tv_confirm);
		iv_iamge = findViewById(R.id.iv_iamge);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss(), and a null listener still lets the button
				// close the dialog.
				if (cancelListener != null) {
					cancelListener.onClick();
				}
				dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick();
				}
				dismiss();
			}
		});
	}

	public AlertTipsDialog showImage() {
		iv_iamge.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertTipsDialog setContent(String content) {
		tv_content.setText(content);
		return this;
	}

	/**
	 * Passing a null listener still shows the button, and a click then only dismisses the dialog.
	 */
	public AlertTipsDialog setCancel(String cancel, OnAlertClickListener listener) {
		btn_cancel.setVisibility(View.VISIBLE);
		btn_cancel.setText(cancel);
		cancelListener = listener;
		return this;
	}

	public AlertTipsDialog setConfirm(String confirm,  OnAlertClickListener listener) {
		tv_confirm.setVisibility(View.VISIBLE);
		tv_confirm.setText(confirm);
		confirmListener = listener;
		return this;
	}

	public interface OnAlertClickListener {
		void onClick();
	}
}
