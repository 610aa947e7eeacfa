/*
 * First step of phone registration or binding: it validates a number, requests an SMS code for it
 * and opens VerificationActivity once the server reports the code as sent. The sign extra picks
 * the mode. 10001, which is also the default, means registration and also reads the id extra; any
 * other value means binding, which changes the title, the hint and the code purpose sent to the
 * server.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

/**
 * 注册界面
 */

public class RegisterActivity extends SwipeWrapperActivity<MvpBasePresenter> {
	@BindView(R.id.et_mobile)
	EditText et_mobile;

	/**
	 * 10001 selects registration; any other value is treated as binding.
	 */
	private int sign;
	/**
	 * Read only in registration mode and passed on to VerificationActivity.
	 */
	private int id;
	private String mobile;

	public static Intent getIntent(Context context, int sign) {
		return new Intent(context, RegisterActivity.class).putExtra("sign", sign);
	}

	public static Intent getIntent(Context context, int sign, int id) {
		return new Intent(context, RegisterActivity.class).putExtra("sign", sign)
														  .putExtra("id", id);
	}

	@Override
	public int getViewLayout() {
		return R.layout.activity_register;
	}

	@Override
	protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
		sign = intent.getIntExtra("sign", 10001);
		if (sign == 10001) id = intent.getIntExtra("id", 0);
		titleView.setCenterText(sign == 10001 ? "手机号注册" : "手机号绑定");
		et_mobile.setHint(sign == 10001 ? "请输入要注册的手机号码" : "请输入要绑定的手机号码");
	}

	@Override
	protected void loadData(Bundle savedInstanceState, Intent intent) {

	}

	@Override
	public void showContentView(String url, BaseVo dataVo) {
		if (url.contains("api/common/sendMobileCode")) {
			showToast("验证码发送成功");
			// In registration the id is forwarded with sign 10001; otherwise VerificationActivity
			// receives 10003 whatever sign this screen got, such as the 10002 from LoginActivity.
			if (sign == 10001)
				startActivity(VerificationActivity.getIntent(mActivity, mobile, sign == 10001 ? 10001 : 10003,id));
			else
				startActivity(VerificationActivity.getIntent(mActivity, mobile, sign == 10001 ? 10001 : 10003));
		}
	}

	@OnClick({R.id.btn_confirm, R.id.iv_delete})
	void click(View view) {
		switch (view.getId()) {
			case R.id.btn_confirm:
				mobile = et_mobile.getText().toString();
				if (TextUtils.isEmpty(mobile)) {
					showToast("请输入手机号码");
					break;
				}

				if (!CommonTools.matcherMobile(mobile)) {
					showToast("请输入有效的手机号码");
					break;
				}
				// The untrimmed text is validated and kept in mobile, but the trimmed form is
				// sent; VerificationActivity trims its copy again.
				acquireCode(mobile.trim());
				break;
			case R.id.iv_delete:
				et_mobile.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * 检索短信
	 *
	 * @param mobile
	 */
	private void acquireCode(String mobile) {
		ArrayMap<String, Serializable> params = new ArrayMap<>();
		params.put("mobile", mobile);
		// The t value tells the server what the code is for: regist in registration mode,
		// bindMobile otherwise.
		params.put("t", sign == 10001 ? "regist" : "bindMobile");
		presenter.postData("api/common/sendMobileCode", params, BaseVo.class);
	}
}
