/*
 * Final step of registration, password reset and third-party account binding, chosen by the "sign"
 * extra: 10001, the default, registers; 10002 resets; 10003 binds. sign sets the button text and
 * whether the referral-code row shows, and click sends the trimmed password to the matching
 * endpoint. Register and bind responses then fetch member-center info, which stores the member,
 * opens MainActivity and posts MainEvent(4), plus GiftLoginChanged when id is nonzero. A reset
 * instead restarts at the login screen with the task cleared. A TextWatcher removes surrogate and
 * control chars from the password as they are typed.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.basic.bean.GiftLoginChanged;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 设置密码
 */
public class CipherSetActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.et_cipher)
    EditText et_cipher;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.et_recommend_code)
    EditText et_recommend_code;
    @BindView(R.id.layout_recommend_code)
    LinearLayout layout_recommend_code;

    /**
     * 0 means none; a nonzero id adds funSpecialId to registration and triggers GiftLoginChanged
     * after login.
     */
    private int id;
    private String mobile;
    private String sms;
    private int sign;

    public static Intent getIntent(Context context, String mobile, String sms, int sign) {
        return new Intent(context, CipherSetActivity.class)
                .putExtra("mobile", mobile)
                .putExtra("sms", sms)
                .putExtra("sign", sign);
    }

    /**
     * Same as the four-argument form but also carries the id used for funSpecialId.
     */
    public static Intent getIntent(Context context, String mobile, String sms, int sign, int id) {
        return new Intent(context, CipherSetActivity.class)
                .putExtra("mobile", mobile)
                .putExtra("sms", sms)
                .putExtra("sign", sign)
                .putExtra("id", id);
    }

    /**
     * Reset entry with no sms extra; sign 10002 leads to resetCipher, which does not send mobile
     * or sms.
     */
    public static Intent getIntent(Context context, String mobile) {
        return new Intent(context, CipherSetActivity.class)
                .putExtra("mobile", mobile)
                .putExtra("sign", 10002);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_cipher_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("设置密码");
        // A missing sign defaults to the registration flow.
        sign = intent.getIntExtra("sign", 10001);
        mobile = intent.getStringExtra("mobile");
        sms = intent.getStringExtra("sms");
        id = intent.getIntExtra("id",0);

        // E.g. 10001 gives "完成注册", 10003 gives "完成绑定", and any other value gives "提交".
        String s = sign == 10001 ? "完成注册" : sign == 10003 ? "完成绑定" : "提交";
        btn_confirm.setText(s);
        // The referral code is only collected for registration and binding.
        layout_recommend_code.setVisibility((sign == 10001 || sign == 10003) ? View.VISIBLE : View.GONE);

        et_cipher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the char just before the cursor is checked.
                int position = et_cipher.getSelectionStart() - 1;
                // Negative when the cursor is at the start or there is no selection, so nothing is
                // checked.
                if (position >= 0) {
                    if (isEmojiCharacter(editable.charAt(position))) {
                        Editable edit = et_cipher.getText();
                        // Deleting here fires afterTextChanged again, which checks the char now
                        // before the cursor, so both halves of a surrogate pair typed together are
                        // removed.
                        edit.delete(position, position + 1);
                    }
                }
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Registration alone does not store the member; fetching member-center info completes the
        // login.
        if (url.contains("api/regist/index")) {
            showToast("注册成功", R.drawable.ic_complete);
            getMemberCenterInfo();
        } else if (url.contains("api/login/resetpwd")) {
            showToast("找回成功，请登录", R.drawable.ic_complete);
            // The task is cleared so the user logs in again with the new password.
            startActivity(LoginActivity.getIntentClearTask(mActivity));
        } else if (url.contains("api/member_third/bind")) {

            // Binding, like registration, continues into member-center info.
            getMemberCenterInfo();
            showToast("绑定成功，登录中...", R.drawable.ic_complete);
        } else if (url.contains("api/member_center/index")) {
            // Stores the member first so MainActivity and MainEvent(4) subscribers see the
            // logged-in state.
            WrapperApplication.setMember((MemberVo) dataVo);
            startActivity(MainActivity.getIntent(mActivity));
            EventBus.getDefault().post(new MainEvent(4));
            // Only a screen opened with a nonzero id posts GiftLoginChanged.
            if (id!=0){
                EventBus.getDefault().post(new GiftLoginChanged());
            }
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }


    @OnClick({R.id.btn_confirm, R.id.iv_delete, R.id.iv_recommend_code_delete})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The password is trimmed before both checks and before sending; the referral code
                // is not.
                String cipher = et_cipher.getText().toString().trim();
                if (TextUtils.isEmpty(cipher)) {
                    showToast("请设置密码");
                    return;
                }
                // Rejects fewer than 6 chars after trimming.
                if (cipher.length() < 6) {
                    showToast("请输入6-16位有效长度的密码");
                    return;
                }
                String recommend_code;
                // A sign outside 10001, 10002 and 10003 sends nothing.
                switch (sign) {
                    case 10001:
                        recommend_code = et_recommend_code.getText().toString();
                        register(mobile, cipher, sms, recommend_code,id);
                        break;
                    case 10002:
                        resetCipher(cipher);
                        break;
                    case 10003:
                        recommend_code = et_recommend_code.getText().toString();
                        bind(mobile, cipher, sms, recommend_code);
                        break;
                }
                break;
            case R.id.iv_delete:
                et_cipher.setText("");
                break;
            case R.id.iv_recommend_code_delete:
                et_recommend_code.setText("");
                break;
        }
    }

    /**
     * 检测是否有emoji表情
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for control chars other than NUL, tab, LF and CR; and for 0xD800–0xDFFF and
        // 0xFFFE–0xFFFF. An emoji above U+FFFF reaches this method as two
        // surrogate chars, e.g. 0xD83D then 0xDE00, and both fall in the surrogate range.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF)));

    }


    /**
     * 用户第三方绑定
     * @param mobile           手机号码
     * @param cipher           密码
     * @param sms              验证码
     * @param recommend_code_bind 推荐码，可选
     */
    private void bind(String mobile, String cipher, String sms, String recommend_code_bind) {
        // The referral code goes through putWithoutEmpty under refCode, while register drops an
        // empty code itself and uses referrer_code.
        ParamsMap params = new ParamsMap()
                .put("mobile", mobile)
                .put("password", cipher)
                .put("code", sms)
                .putWithoutEmpty("refCode",recommend_code_bind);
        // The result arrives in the bind branch of showContentView.
        presenter.postData("api/member_third/bind", params.get(), BaseVo.class);
    }

    /**
     * 注册
     *
     * @param account          手机号码
     * @param cipher           密码
     * @param sms              验证码
     * @param recommend_code   推荐码
     */
    private void register(String account, String cipher, String sms, String recommend_code,int id) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("mobile", account);
        params.put("password", cipher);
        // The screen has one password field, so the same value is sent as password and repassword.
        params.put("repassword", cipher);
        params.put("code", sms);
        params.put("source", "APP_ANDROID");//注册来源
        // funSpecialId is only added for a nonzero id.
        if (id != 0) {
            params.put("funSpecialId", id);
        }
        if (!TextUtils.isEmpty(recommend_code)) {
            params.put("referrer_code", recommend_code);//推荐人
        }
        presenter.postData("api/regist/index", params, BaseVo.class);
    }

    /**
     * 重置密码
     */
    private void resetCipher(String cipher) {
        // Sends only the new password, twice.
        presenter.postData("api/login/resetpwd", new ParamsMap()
                .put("password", cipher)
                .put("repassword", cipher)
                .get(), BaseVo.class);
    }

    /**
     * 获取用户中心信息
     */
    private void getMemberCenterInfo() {
        // Fetched after register or bind; handled in the member_center branch.
        presenter.getData("api/member_center/index", MemberVo.class);
    }
}
