/*
 * Signs a member in either with an account and password or through WeChat authorization, and
 * finishes once member data is stored in WrapperApplication. click() validates the typed fields
 * and posts to api/login/index, while umLogin() and thirdLogin() take the WeChat route to
 * api/thirdBind/thirdLogin. Every server reply returns through showContentView, which branches on
 * a substring of the request URL, so each request path must stay distinguishable. The type and
 * index extras read in initView decide, inside setBackResult, whether a result is returned or an
 * event posted before the screen finishes.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.basic.bean.GiftLoginChanged;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.vo.LoginVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends SwipeWrapperActivity<MvpBasePresenter> {
	@BindView(R.id.et_account)
	EditText et_account;
	@BindView(R.id.et_cipher)
	EditText et_cipher;
	@BindView(R.id.layout_account)
	LinearLayout layout_account;
	@BindView(R.id.layout_cipher)
	LinearLayout layout_cipher;
	@BindView(R.id.btn_login)
	Button      btn_login;
	@BindView(R.id.btn_register)
	Button      btn_register;
	@BindView(R.id.layout_wecaht)
	LinearLayout layout_wecaht;
	@BindView(R.id.iv_close)
	ImageView   iv_close;
	@BindView(R.id.tv_forget)
	TextView    tv_forget;
	@BindView(R.id.iv_cipher_seeable)
	ImageView   iv_cipher_seeable;

	/**
	 * True while the password field shows plain text; setSeeable keeps this flag, the input type
	 * and the icon in step.
	 */
	private boolean seeable;
	/**
	 * Returned to the caller as the activity result only when type is 1 and this is above zero.
	 */
	private int index;
	/**
	 * Launch mode taken from the intent: 1 by default, 3 when started through getIntent(Context,
	 * int).
	 */
	private int type;
	/**
	 * Read from the intent only when type is 3, otherwise it stays 0; it is forwarded to
	 * RegisterActivity when the register button is clicked.
	 */
	private int id = 0;

	public static Intent getIntent(Context context, int index, int type) {
		return new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
													   .putExtra("index", index)
													   .putExtra("type", type);
	}

	public static Intent getIntent(Context context, int id) {
		return new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
													   .putExtra("id", id)
													   .putExtra("type", 3);
	}

	/**
	 * Sets no extras, so initView falls back to type 1 and index 0, and setBackResult finishes
	 * without setting a result.
	 */
	public static Intent getIntentClearTask(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	public int getViewLayout() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
		titleView.setCenterText("登录");
		// Starts with the password hidden and the matching icon shown, so the seeable flag agrees
		// with the field from the first toggle.
		setSeeable(false);
		index = intent.getIntExtra("index", 0);
		type = intent.getIntExtra("type", 1);
		if (type == 3) id = intent.getIntExtra("id", 0);
	}

	@Override
	protected void loadData(Bundle savedInstanceState, Intent intent) {

	}

	@Override
	public void showContentView(String url, BaseVo dataVo) {
		// Password login succeeded: the member is stored before the Login event is posted, and
		// login_enable is set back to true after login() cleared it.
		if (url.contains("api/login/index")) {
			MemberVo memberVo = (MemberVo) dataVo;
			WrapperApplication.setMember(memberVo);
			PreferenceUtils.putPreference(mActivity, "login_enable", true);
			showToast("登录成功");
			EventBus.getDefault().post(new Login());
			if (memberVo.growth <= 0) EventBus.getDefault().post(new GiftLoginChanged());
			Beta.init(getApplicationContext(), false);
			// finish() only schedules teardown, so the client-type request below is still issued
			// through the presenter.
			setBackResult();
			presenter.getData("api/common/setClientType", new ParamsMap().put("type", "MALL_MOBILE_ANDROID")
																		 .get(), BaseVo.class);
		} else if (url.contains("api/thirdBind/thirdLogin")) {
			LoginVo loginVo = (LoginVo) dataVo;
			// Bound WeChat accounts fetch the member profile, which is answered in the
			// api/member_center/index branch; unbound ones go to RegisterActivity with sign 10002,
			// which that screen runs in its binding mode.
			if (loginVo.isBind) {
				getMemberCenterInfo();
			} else {
				startActivity(RegisterActivity.getIntent(mActivity, 10002));
			}
		} else if (url.contains("api/member_center/index")) {
			WrapperApplication.setMember((MemberVo) dataVo);
			setBackResult();
		}
	}

	/**
	 * The login case checks the account first and then the password, stopping at the first empty
	 * one with a toast, so login() only runs with both filled.
	 */
	@OnClick({R.id.iv_close, R.id.iv_cipher_seeable, R.id.btn_login, R.id.tv_forget, R.id.btn_register, R.id.layout_wecaht})
	void click(View view) {
		switch (view.getId()) {
			case R.id.iv_close:
				et_account.setText("");
				break;
			case R.id.iv_cipher_seeable:
				setSeeable(!seeable);
				break;
			case R.id.btn_login:
				String account = et_account.getText().toString();
				if (TextUtils.isEmpty(account)) {
					showToast("请输入帐号");
					break;
				}

				String cipher = et_cipher.getText().toString();
				if (TextUtils.isEmpty(cipher)) {
					showToast("请输入密码");
					break;
				}
				login(account, cipher);
				break;
			case R.id.tv_forget:
				startActivity(new Intent(mActivity, CipherFindActivity.class));
				break;
			case R.id.btn_register:
				// Passes on the id taken from the intent, which is 0 unless type was 3.
				startActivity(RegisterActivity.getIntent(this, 10001,id));
				break;
			case R.id.layout_wecaht:
				umLogin();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the Umeng SDK so that the WeChat authorization started in
		// umLogin can deliver its callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onStopLoading();
		UMShareAPI.get(this).release();
	}

	/**
	 * Marks login_enable false before posting; showContentView sets it back to true only when the
	 * api/login/index reply arrives, so a failed attempt leaves it false.
	 */
	private void login(String identity, String password) {
		ArrayMap<String, Serializable> params = new ArrayMap<>();
		params.put("identity", identity);
		params.put("password", password);
		params.put("isData", true);
		PreferenceUtils.putPreference(mActivity, "identity", identity);
		PreferenceUtils.putPreference(mActivity, "password", password);
		PreferenceUtils.putPreference(mActivity, "login_enable", false);
		presenter.postData("api/login/index", params, MemberVo.class);
	}

	/**
	 * 控制密码是否可见
	 *
	 * @param visible
	 */
	private void setSeeable(boolean visible) {
		seeable = visible;
		// Both states keep TYPE_CLASS_TEXT and only swap the variation, so toggling changes
		// visibility without switching the keyboard class.
		et_cipher.setInputType(visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		iv_cipher_seeable.setImageResource(visible ? R.drawable.login_display : R.drawable.login_hide);
	}

	/**
	 * 微信登陆
	 */
	private void umLogin() {
		// Requests WeChat user info through Umeng; each of the completion, error and cancel
		// callbacks ends the loading view that onStart showed.
		UMShareAPI.get(this)
				  .getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
					  @Override
					  public void onStart(SHARE_MEDIA share_media) {
						  showLoadingView();
					  }

					  @Override
					  public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
						  onStopLoading();
						  showToast("授权成功");
						  String temp = "";
						  // 只记录键名，不记录令牌等值
						  for (String tt : map.keySet()) {
							  temp += tt + "\n";
						  }
						  LogUtils.info("--> " + temp);
						  // The uid entry is sent as unionId with type WECHAT, and the
						  // authorization is then deleted, so the next tap asks WeChat to
						  // authorize again.
						  String uid = map.get("uid");
						  thirdLogin(uid, "WECHAT");
						  UMShareAPI.get(mActivity)
									.deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, null);
					  }

					  @Override
					  public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
						  onStopLoading();
						  showToast("授权异常");
					  }

					  @Override
					  public void onCancel(SHARE_MEDIA share_media, int i) {
						  onStopLoading();
						  showToast("授权取消");
					  }
				  });
	}

	/**
	 * 微信之类的登录
	 *
	 * @param weChatUId
	 * @param type
	 */
	private void thirdLogin(String weChatUId, String type) {
		presenter.postData("api/thirdBind/thirdLogin", new ParamsMap().put("unionId", weChatUId)
																	.put("type", type)
																	.get(), LoginVo.class);
	}

	/**
	 * 返回
	 */
	private void setBackResult() {
		// Type 1 with a positive index returns that index with RESULT_OK, and type 3 posts
		// GiftLoginChanged; any other combination just finishes.
		if (type == 1 && index > 0) setResult(RESULT_OK, new Intent().putExtra("index", index));
		if (type == 3) EventBus.getDefault().post(new GiftLoginChanged());
		finish();
	}

	private void getMemberCenterInfo() {
		presenter.getData("api/member_center/index", MemberVo.class);
	}
}
