/*
 * Top-up screen that posts a typed whole-number amount to the generate endpoint and then opens the
 * payment screen for the returned order. loadData fills in the logged-in member's avatar and
 * nickname. The confirm tap validates the input and calls recharge. The presenter's reply comes
 * back through showContentView, which matches it by URL, starts PayActivity with the order number
 * and finishes this screen.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.view.PayActivity;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.bean.vo.RechargeVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

public class RechargeActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;

    @Override
    public int getViewLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("余额充值");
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
        // Replies are matched by URL substring, and the cast holds because recharge asks the
        // presenter for RechargeVo.
        if (url.contains("api/member_assets/generate")) {
            RechargeVo rechargeVo = (RechargeVo) dataVo;
            startActivity(PayActivity.getPayIntent(mActivity, "MALL_RECHARGE", rechargeVo.orderNo, false));
            // Finishing removes this screen from the back stack, so backing out of payment does
            // not land here again.
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        fillMemberInfo();
    }

    @OnClick(R.id.btn_confirm)
    void click() {
        String num = et_num.getText().toString();
        if (TextUtils.isEmpty(num)) {
            showToast("请输入充值金额");
            return;
        }
        // parseInt throws on non-digit text and on values beyond int range, e.g. "12.5" or
        // "3000000000"; both reach the catch and get the same toast.
        try {
            int money = Integer.parseInt(num);
            // Zero and negative input such as "-5" parse fine, so they are rejected here.
            if (money <= 0) {
                showToast("请输入有效充值金额");
            } else {
                recharge(money);
            }
        } catch (Exception e) {
            showToast("请输入有效充值金额");
        }

    }

    private void recharge(int money) {
        // The amount goes as an int under key "money", and RechargeVo.class tells the presenter
        // which type to deliver to showContentView.
        presenter.postData("api/member_assets/generate", new ParamsMap().put("money", money).get(), RechargeVo.class);
    }
}
