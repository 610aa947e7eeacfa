/*
 * Form for applying for expert status. On load, it fetches the current application state and,
 * depending on that state, refills the form from the earlier application or from the logged-in
 * member and shows or hides the submit button. Gender is held in the selector field, which the two
 * layout rows and the loaded data set through setSelector. Submitting checks the fields in order,
 * and the first one that fails stops the submit with a toast. A successful post closes the screen.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.bean.vo.TalentStatusVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

public class ApplyTalentActivty extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_nick_name)
    EditText et_nick_name;
    @BindView(R.id.et_qq)
    EditText et_qq;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.layout_man)
    LinearLayout layout_man;
    @BindView(R.id.iv_picker_0)
    ImageView iv_picker_0;
    @BindView(R.id.layout_woman)
    LinearLayout layout_woman;
    @BindView(R.id.iv_picker_1)
    ImageView iv_picker_1;

    /**
     * -1 means no gender chosen yet, 0 is man and 1 is woman; submit refuses while it is still -1.
     */
    int selector = -1;

    @Override
    public int getViewLayout() {
        return R.layout.activity_apply_talent;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("申请成为达人");
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are told apart by a substring of the request URL: the apply post closes the
        // screen, the status fetch fills the form.
        if (url.contains("mobile/member_expert/apply")) {
            showToast("提交成功", R.drawable.ic_complete);
            finish();
        } else if (url.contains("api/member_expert/index")) {
            handleTalentInfo(dataVo);
        }
    }

    private void handleTalentInfo(BaseVo dataVo) {
        TalentStatusVo statusVo = (TalentStatusVo) dataVo;
        // APPLYING and PASS hide submit so the loaded data is only shown; REJECT keeps submit
        // visible so the old data can be edited and sent again; UN_APPLY fills in member defaults
        // instead. Any other status changes nothing.
        switch (statusVo.status) {
            case "APPLYING":
                showToast("当前申请正在审核中");
                btn_submit.setVisibility(View.GONE);
                fillTalentInfo(statusVo);
                break;
            case "PASS":
                showToast("审核已通过");
                btn_submit.setVisibility(View.GONE);
                fillTalentInfo(statusVo);
                break;
            case "REJECT":
                showToast("审核被拒绝，请重新申请");
                btn_submit.setVisibility(View.VISIBLE);
                fillTalentInfo(statusVo);
                break;
            case "UN_APPLY":
                showToast("请输入您的审核信息");
                fillMemberInfo();
                break;
        }

    }

    private void fillTalentInfo(TalentStatusVo statusVo) {
        et_name.setText(statusVo.realName);
        et_nick_name.setText(statusVo.nickName);
        et_qq.setText(statusVo.qq);
        et_email.setText(statusVo.email);
        et_phone.setText(statusVo.contact);
        et_content.setText(statusVo.reason);
        // Only the exact string "MAN" selects man; any other non-null value selects woman.
        setSelector(statusVo.sex.equals("MAN") ? 0 : 1);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The status fetch is the only request on load; the form contents depend on its answer.
        getTalentInfo();
    }

    private void fillMemberInfo() {
        // If not logged in, the form stays blank and the gender stays unselected.
        if (WrapperApplication.isLogin()) {
            MemberVo memberVo = WrapperApplication.getMember();
            et_nick_name.setText(memberVo.name);
            et_phone.setText(memberVo.mobile);
            // Only an exact "WOMEN" from the member data selects woman; anything else, including
            // null, selects man.
            if ("WOMEN".equals(memberVo.sex)) {
                setSelector(1);
            } else {
                setSelector(0);
            }
        }
    }

    @OnClick({R.id.layout_man, R.id.layout_woman, R.id.btn_submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.layout_man:
                setSelector(0);
                break;
            case R.id.layout_woman:
                setSelector(1);
                break;
            // The checks run in this fixed order: name, nickname, gender, QQ, email, phone
            // present, phone valid, reason. The first one that fails shows its toast and returns
            // without sending.
            case R.id.btn_submit://申请达人
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入您的真实姓名");
                    return;
                }
                String nick_name = et_nick_name.getText().toString();
                if (TextUtils.isEmpty(nick_name)) {
                    showToast("请输入您的昵称");
                    return;
                }

                if (selector == -1) {
                    showToast("请选择您的性别");
                    return;
                }

                String qq = et_qq.getText().toString();
                if (TextUtils.isEmpty(qq)) {
                    showToast("请输入您的QQ");
                    return;
                }

                String email = et_email.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    showToast("请输入您的邮箱地址");
                    return;
                }

                String phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                // Format is checked only after the empty check, so an empty phone gets the "enter
                // phone" message rather than the "invalid" one.
                if (!CommonTools.matcherMobile(phone)) {
                    showToast("请输入有效的手机号码");
                    return;
                }
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请说说您的申请理由");
                    return;
                }
                // Maps selector 0 to "MAN" and 1 to "WOMAN"; -1 cannot reach here because of the
                // earlier check.
                applyTalent(selector == 0 ? "MAN" : "WOMAN", name, nick_name, email, qq, phone, content);
                break;
        }
    }

    /**
     * Stores the position first, then marks one of the two icons as selected; a position other
     * than 0 or 1 is stored but leaves both icons unchanged.
     */
    private void setSelector(int position) {
        this.selector = position;
        switch (position) {
            case 0:
                iv_picker_0.setSelected(true);
                iv_picker_1.setSelected(false);
                break;
            case 1:
                iv_picker_0.setSelected(false);
                iv_picker_1.setSelected(true);
                break;
        }
    }

    private void getTalentInfo() {
        // GET with no parameters; the answer is routed by URL to handleTalentInfo.
        presenter.getData("api/member_expert/index", TalentStatusVo.class);
    }

    /**
     * The phone number is sent under "contact", the same name fillTalentInfo reads it back from.
     */
    private void applyTalent(String sex, String realName, String nickName, String email, String qq, String contact, String reason) {
        ParamsMap paramsMap = new ParamsMap()
                .put("sex", sex)
                .put("realName", realName)
                .put("nickName", nickName)
                .put("email", email)
                .put("qq", qq)
                .put("contact", contact)
                .put("reason", reason);
        // On success, showContentView matches this URL, shows the toast and finishes the activity.
        presenter.postData("mobile/member_expert/apply", paramsMap.get(), BaseVo.class);
    }
}
