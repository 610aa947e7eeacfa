/*
 * Withdrawal screen that shows the logged-in member's avatar and nickname and checks the amount
 * typed into a text field when confirm is tapped. loadData fills the member header, and the
 * confirm tap runs the input checks.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.widget.TitleView;

import me.winds.widget.round.ImageViewPlus;

public class WithdrawActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.iv_header)
    ImageViewPlus iv_header;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;

    @Override
    public int getViewLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("提现");
    }

    private void fillMemberInfo() {
        // When no member is logged in, the header image and name keep whatever the layout shows.
        if (WrapperApplication.isLogin()) {
            MemberVo memberVo = WrapperApplication.getMember();
            Glide.with(this).load(memberVo.avatar).into(iv_header);
            tv_nick_name.setText(memberVo.name);
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        fillMemberInfo();
    }

    @OnClick(R.id.btn_confirm)
    void click() {
        String num = et_num.getText().toString();
        if (TextUtils.isEmpty(num)) {
            showToast("请输入提现金额");
            return;
        }
        // Non-digit text, decimals and values beyond int range make parseInt throw, and the catch
        // shows the same prompt as empty input.
        try {
            int money = Integer.parseInt(num);
            // Zero and negative amounts get the same prompt as empty input.
            if (money <= 0) {
                showToast("请输入提现金额");
            }
        } catch (Exception e) {
            showToast("请输入提现金额");
        }

    }
}
