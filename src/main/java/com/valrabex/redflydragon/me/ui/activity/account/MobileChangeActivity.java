/*
 * Changes the signed-in member's phone number in two steps: tv_retry requests an SMS code for the
 * new number, and btn_confirm posts that number together with the code. Both clicks validate the
 * number and store it in the mobile field, which showContentView later masks for display. A
 * successful change clears the stored member and the saved identity and password, posts Logout and
 * finishes, so the user must sign in again. The handler runs a once-a-second countdown that keeps
 * tv_retry inactive through acquirable.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号码
 */

public class MobileChangeActivity extends SwipeWrapperActivity<MvpBasePresenter> {

	@BindView(R.id.et_new_mobile)
	EditText et_new_mobile;
	@BindView(R.id.et_code)
	EditText et_code;
	@BindView(R.id.tv_retry)
	TextView tv_retry;
	@BindView(R.id.tv_mobile)
	TextView tv_mobile;

	/**
	 * True while the resend countdown runs; tv_retry clicks are ignored during that time.
	 */
	private boolean acquirable;
	private String mobile;

	public static Intent getIntent(Context context, String mobile) {
		return new Intent(context, MobileChangeActivity.class).putExtra("mobile", mobile);
	}

	@Override
	public int getViewLayout() {
		return R.layout.activity_mobile_change;
	}

	@Override
	protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
		titleView.setCenterText("修改手机号码");
	}

	@Override
	protected void loadData(Bundle savedInstanceState, Intent intent) {

	}

	@Override
	public void showContentView(String url, BaseVo dataVo) {
		if (url.contains("api/common/sendMobileCode")) {
			showToast("验证码已发送");
			// The regex keeps the first three and last four of eleven digits, so 12345678901 is
			// shown as 123****8901; text with no such run of digits is shown unchanged.
			SpannableStringBuilder colorful = CommonTools.setColorful(String.format("您的手机号码 %1$s", mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")), getResources().getColor(R.color.textLesser), getResources().getColor(R.color.colorState), 6);
			tv_mobile.setText(colorful.toString());
			// The countdown starts at 89 only once the server confirms the send, not on the tap
			// itself.
			handler.sendEmptyMessageDelayed(89, 1000);
		} else if (url.contains("api/member_setting/modifyMobile")) {
			WrapperApplication.setMember(null);
			PreferenceUtils.removePreference(mActivity, "identity");
			PreferenceUtils.removePreference(mActivity, "password");
			PreferenceUtils.putPreference(mActivity, "login_enable", false);
			showToast("修改成功，请重新登录");
			EventBus.getDefault().post(new Logout());
			finish();
		}
	}

	@OnClick({R.id.iv_close, R.id.btn_confirm, R.id.tv_retry})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_close:
				et_new_mobile.setText("");
				break;
			case R.id.btn_confirm:
				mobile = et_new_mobile.getText().toString().trim();
				if (TextUtils.isEmpty(mobile)) {
					showToast("请输入要绑定的新手机号");
					break;
				}
				if (!CommonTools.matcherMobile(mobile)) {
					showToast("请输入有效的手机号码");
					break;
				}

				String smsCode = et_code.getText().toString().trim();
				if (TextUtils.isEmpty(smsCode)) {
					showToast("请输入验证码");
					break;
				}

				// Codes shorter than four characters are rejected locally; no upper length is
				// checked.
				if (smsCode.length() < 4) {
					showToast("请输入有效的验证码");
					break;
				}
				resetMobile(mobile, smsCode);
				break;
			case R.id.tv_retry:
				mobile = et_new_mobile.getText().toString().trim();
				if (TextUtils.isEmpty(mobile)) {
					showToast("请输入要绑定的新手机号");
					break;
				}
				if (!CommonTools.matcherMobile(mobile)) {
					showToast("请输入有效的手机号码");
					break;
				}
				// Taps during a running countdown are ignored; acquirable only becomes true at the
				// first tick, one second after the send reply.
				if (acquirable) {
					break;
				}
				acquireCode(mobile);
				break;
			default:
				break;
		}
	}

	private void resetMobile(String newMobile, String smsCode) {
		presenter.postData("api/member_setting/modifyMobile", new ParamsMap().put("mobile", newMobile)
																.put("code", smsCode)
																.get(), BaseVo.class);
	}

	/**
	 * Each message's what holds the seconds left: 89 shows the retry label with 89 and queues 88 a
	 * second later, continuing down to 1, which queues 0; at 0 the label resets, acquirable clears
	 * and any leftover messages are dropped.
	 */
	private Handler handler = new Handler() {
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

	@Override
	protected void onDestroy() {
		// Pending countdown messages are removed before destruction so that handleMessage does not
		// run against this screen's views afterward.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void acquireCode(String mobile) {
		presenter.getData("api/common/sendMobileCode", new ParamsMap().put("mobile", mobile)
																	  .put("t", "editMobile")
																	  .get(), BaseVo.class);
	}
}
