/*
 * Changes the logged-in user's password and then forces a fresh login. click validates the old,
 * new and repeated passwords in order and stops at the first failure with a toast; only then does
 * changeCipher post all three to api/member_setting/password. On success showContentView removes
 * the stored identity, password and login_enable preferences, clears the in-memory member, posts a
 * Logout event and closes the screen.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 修改密码
 */
public class CipherChangeActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.et_old_cipher)
    EditText et_old_cipher;
    @BindView(R.id.et_new_cipher)
    EditText et_new_cipher;
    @BindView(R.id.et_retry_cipher)
    EditText et_retry_cipher;

    @Override
    public int getViewLayout() {
        return R.layout.activity_cipher_change;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("修改密码");
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_setting/password")) {
            // The saved credentials no longer match after the change, so they are removed along
            // with the login_enable flag.
            PreferenceUtils.removePreference(mActivity, "identity");
            PreferenceUtils.removePreference(mActivity, "password");
            PreferenceUtils.removePreference(mActivity,"login_enable");
            // Clears the in-memory member before other screens receive the Logout event.
            WrapperApplication.setMember(null);
            showToast("修改成功，请重新登录", R.drawable.ic_complete);
            EventBus.getDefault().post(new Logout());
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick(R.id.btn_confirm)
    void click() {
        String old_cipher = et_old_cipher.getText().toString();
        // Checks run in field order and each failure shows one toast and returns.
        if (TextUtils.isEmpty(old_cipher)) {
            showToast("请输入原登录密码");
            return;
        }
        String new_cipher = et_new_cipher.getText().toString();
        if (TextUtils.isEmpty(new_cipher)) {
            showToast("请输入新密码");
            return;
        }
        // Only a minimum length of 6 chars is enforced.
        if (new_cipher.length() < 6) {
            showToast("密码长度小于6位");
            return;
        }
        String retry_cipher = et_retry_cipher.getText().toString();
        if (TextUtils.isEmpty(retry_cipher)) {
            showToast("请再次输入新密码");
            return;
        }
        // The match is checked here even though the repeated value is also sent as repassword.
        if (!new_cipher.equals(retry_cipher)) {
            showToast("两次输入的密码不匹配");
            return;
        }
        changeCipher(old_cipher, new_cipher, retry_cipher);

    }

    private void changeCipher(String old_cipher, String new_cipher, String retry_cipher) {
        // All three values are posted; the result comes back through showContentView.
        presenter.postData("api/member_setting/password", new ParamsMap()
                .put("oldPassword", old_cipher)
                .put("password", new_cipher)
                .put("repassword", retry_cipher)
                .get(), BaseVo.class);
    }
}
