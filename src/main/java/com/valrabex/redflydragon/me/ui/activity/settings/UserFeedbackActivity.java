/*
 * Feedback form that checks the content and contact fields and posts them to the feedback
 * endpoint. It closes itself once the presenter reports success through showContentView. The
 * submit click checks content first, then contact, and stops at the first empty field with a
 * toast, so submit only runs when both are filled.
 */
package com.valrabex.redflydragon.me.ui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

public class UserFeedbackActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.et_content)
    EditText et_content;//反馈意见内容
    @BindView(R.id.et_contact)
    EditText et_contact;//联系方式


    @Override
    public int getViewLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setCenterText("意见反馈");
    }

    @Override
    public void showContentView(String apiKey, BaseVo data) {
        if (apiKey.contains("api/member_feedback/add")) {
            showToast("反馈信息提交成功");
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick(R.id.btn_submit)
    void click() {
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }

        String contact = et_contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系方式");
            return;
        }
        submit(content, contact);
    }

    /**
     * Sends the content under "question" and the contact under "contact", using the map that
     * ParamsMap builds as the post parameters.
     */
    private void submit(String content, String contact) {
        presenter.postData("api/member_feedback/add",
                new ParamsMap()
                        .put("question", content)
                        .put("contact", contact == null ? "" : contact)
                        .get(),
                BaseVo.class);
    }
}
