/*
 * First step of password recovery: it validates a mobile number and asks the server to send a
 * verification code. It reuses the registration layout and only swaps the hint. On success it
 * opens VerificationActivity with the mobile and sign 10002, the value CipherSetActivity handles
 * as resetting the password.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * @Description 找回密码
 */
public class CipherFindActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.et_mobile)
    EditText et_mobile;

    /**
     * Kept in a field so the success callback can pass it to the next screen.
     */
    private String mobile;

    @Override
    public int getViewLayout() {
        // Shared with registration; initView replaces the input hint.
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("找回密码");
        et_mobile.setHint("请输入注册时的手机号码");
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/common/sendMobileCode")) {
            showToast("验证码发送成功");
            startActivity(VerificationActivity.getIntent(mActivity, mobile, 10002));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }


    @OnClick({R.id.btn_confirm, R.id.iv_delete})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                mobile = et_mobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入要注册的手机号码");
                    return;
                }
                // Format check through CommonTools.matcherMobile after the empty check.
                if (!CommonTools.matcherMobile(mobile)) {
                    showToast("请输入有效的手机号码");
                    return;
                }
                acquireCode(mobile);
                break;
            case R.id.iv_delete:
                et_mobile.setText("");
                break;
        }
    }

    private void acquireCode(String mobile) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("mobile", mobile);
        // The t parameter marks this code request as password recovery.
        params.put("t", "findpwd");
        presenter.postData("api/common/sendMobileCode", params, BaseVo.class);
    }
}
