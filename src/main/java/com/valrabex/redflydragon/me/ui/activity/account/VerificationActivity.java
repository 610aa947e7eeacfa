/*
 * Second step shared by registration, binding and password recovery: it shows the masked number,
 * collects the SMS code and checks it with the server. The sign extra chooses the flow. With 10001
 * or 10003 the code is validated through api/common/validCode and CipherSetActivity is opened with
 * the code; any other value posts to api/login/findpwd and continues with only the number. The
 * countdown starts in initView because the previous screen has already requested a code, and the
 * handler keeps tv_retry inactive until the count reaches zero.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

/**
 * 验证界面
 */

public class VerificationActivity extends SwipeWrapperActivity<MvpBasePresenter> {
	@BindView(R.id.et_code)
	EditText et_code;
	@BindView(R.id.tv_retry)
	TextView tv_retry;
	@BindView(R.id.tv_mobile)
	TextView tv_mobile;
	@BindView(R.id.btn_confirm)
	Button btn_confirm;

	private String mobile;
	private int sign;
	private int id;

	private boolean acquirable;

	public static Intent getIntent(Context context, String mobile, int sign) {
		return new Intent(context, VerificationActivity.class).putExtra("mobile", mobile)
															  .putExtra("sign", sign);
	}

	public static Intent getIntent(Context context, String mobile, int sign, int id) {
		return new Intent(context, VerificationActivity.class).putExtra("mobile", mobile)
															  .putExtra("sign", sign)
															  .putExtra("id", id);
	}

	@Override
	public int getViewLayout() {
		return R.layout.activity_verification;
	}

	@Override
	protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
		titleView.setCenterText("填写验证码");
		// Requires the mobile extra, which both getIntent factories set; a missing extra would
		// fail at trim().
		mobile = intent.getStringExtra("mobile").trim();
		sign = intent.getIntExtra("sign", 10001);
		// Defaults to 0 and is only forwarded in the 10001 flow.
		id = intent.getIntExtra("id", 0);
		SpannableStringBuilder colorful = CommonTools.setColorful(String.format("您的手机号码 %1$s", mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")), getResources().getColor(R.color.textLesser), getResources().getColor(R.color.colorState), 6);
		tv_mobile.setText(colorful.toString());
		handler.sendEmptyMessageDelayed(89, 1000); // 一进来就开始短信计时
	}

	@Override
	protected void loadData(Bundle savedInstanceState, Intent intent) {

	}

	@Override
	public void showContentView(String url, BaseVo dataVo) {
		if (url.contains("api/common/sendMobileCode")) {
			showToast("验证码发送成功", R.drawable.ic_complete);
			handler.sendEmptyMessageDelayed(89, 1000);
		} else if (url.contains("api/login/findpwd")) {
			showToast("验证通过，请输入新密码", R.drawable.ic_complete);
			startActivity(CipherSetActivity.getIntent(mActivity, mobile));
		} else if (url.contains("api/common/validCode")) {
			showToast("验证通过", R.drawable.ic_complete);
			if (sign == 10001) {
				// Passes the sms field, which holds the code from the most recent confirm click.
				startActivity(CipherSetActivity.getIntent(mActivity, mobile,sms,10001,id));
			} else if (sign == 10003) {
				startActivity(CipherSetActivity.getIntent(mActivity, mobile,sms,10003));
			}
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@OnClick({R.id.btn_confirm, R.id.tv_retry})
	void click(View view) {
		switch (view.getId()) {
			case R.id.btn_confirm:
				// Kept in a field rather than a local because showContentView needs the code after
				// the validCode reply.
				sms = et_code.getText().toString();
				if (TextUtils.isEmpty(sms)) {
					showToast("请输入验证码");
					break;
				}

				if (sms.length() < 4) {
					showToast("请输入有效的验证码");
					break;
				}
				// 10001 and 10003 both go through validCode and differ only in the type sent;
				// every other sign uses the password-recovery check.
				if (sign == 10001) {
					validCode(mobile, "regist", sms);
				} else if (sign == 10003) {
					validCode(mobile, "bindMobile", sms);
				} else {
					checkCode(mobile, sms);
				}
				break;
			case R.id.tv_retry:
				if (acquirable) break;
				acquireCode(mobile);
				break;
			default:
				break;
		}
	}

	// handler定时器计时 倒计时
	private Handler handler = new Handler() {
		// Counts what down from 89 to 0, one message per second, showing each value on tv_retry;
		// acquirable stays true until 0 resets the label and clears the queue.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what <= 0) {
				acquirable = false;
				tv_retry.setText("获取验证码");
				handler.removeCallbacksAndMessages(null);
			} else {
				acquirable = true;
				tv_retry.setText(String.format("重新发送(%1$d)", msg.what));
				handler.sendEmptyMessageDelayed(--msg.what, 1000);
			}
		}
	};
	/**
	 * Code from the latest confirm click; null until the first click.
	 */
	String sms;

	/**
	 * 索取验证码
	 *
	 * @param mobile
	 */
	private void acquireCode(String mobile) {
		ArrayMap<String, Serializable> params = new ArrayMap<>();
		params.put("mobile", mobile);
		// The code purpose follows sign: 10001 gives regist, 10003 gives bindMobile and anything
		// else gives findpwd, matching the branch chosen on confirm.
		params.put("t", sign == 10001 ? "regist" : sign == 10003 ? "bindMobile" : "findpwd");
		presenter.postData("api/common/sendMobileCode", params, BaseVo.class);
	}

	/**
	 * 检查验证码
	 *
	 * @param mobile
	 * @param code
	 */
	private void checkCode(String mobile, String code) {
		presenter.postData("api/login/findpwd", new ParamsMap().put("mobile", mobile)
															 .put("code", code)
															 .get(), BaseVo.class);
	}

	/**
	 * 验证码验证
	 */
	private void validCode(String phoneNum, String type, String code) {
		// Sends the number as identity and the flow name as type, so the server checks the code
		// against the purpose it was requested for.
		presenter.postData("api/common/validCode", new ParamsMap().put("identity", phoneNum)
																.put("code", code)
																.put("type", type)
																.put("needWithoutDelete", "1")
																.get(), BaseVo.class);
	}
}
