/*
 * Lets the member move part or all of the available commission out, guarded by an SMS code.
 * loadData fetches the balance from api/member_profit/index into availableAmount and shows it. The
 * get-code button asks api/common/sendMobileCode to text the member's mobile. comfirmTransfer
 * checks the amount against availableAmount and requires a code before posting to
 * api/member_profit/exchange. showContentView tells the three replies apart by URL, and a
 * successful transfer opens the commission details screen and closes this one.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.CommissionOutVo;
import com.valrabex.redflydragon.me.bean.vo.TalentCommissionVo;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

/**
 * 类描述：佣金转出
 */

public class CommisionOutActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.et_roll_money)
    EditText et_roll_money;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    /**
     * Balance from the last index reply. It stays 0 until that reply arrives, so until then every
     * amount fails the range check in comfirmTransfer.
     */
    private double availableAmount;

    @Override
    public int getViewLayout() {
        return R.layout.activity_commision_out;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("佣金转出");
        tv_mobile.setText(WrapperApplication.getMember().mobile);

        /**
         *限制数字类型的editText的输入为小数点后最多2位
         */
        et_roll_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_roll_money.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // A dot typed into an empty field is replaced by 0., so the field never shows a
                // bare dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");

                    // The length counts the dot plus every digit after it. For 12.34, index is 2
                    // and .34 has length 3, so returning an empty string drops the new character;
                    // returning null keeps the input as typed.
                    int length = dest.toString().substring(index).length();
                    if (length == 3) {
                        return "";
                    }
                }

                return null;
            }
        }});
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.getData("api/member_profit/index", TalentCommissionVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_profit/index")) {//佣金页面
            TalentCommissionVo talentCommissionVo = (TalentCommissionVo) dataVo;
            availableAmount = talentCommissionVo.availableAmount;
            tv_money.setText(DoubleUtil.formatTwo(availableAmount));
        } else if (url.contains("api/member_profit/exchange")) {//佣金转出
            CommissionOutVo commissionOutVo = (CommissionOutVo) dataVo;
            // Code 0 means the exchange went through; any other code is reported in a toast.
            if (commissionOutVo.code == 0) {
                showToastInWhiteBg("成功转出", R.drawable.prompt_complete);
                startActivity(new Intent(mActivity, CommisionDetailsActivity.class));
                finish();
            } else {
                String msg = "佣金转出失败，原因：";
                // Only the two known server messages are shown as the reason; any other message is
                // reported as unknown.
                switch (commissionOutVo.msg) {
                    case "不可提取":
                        msg += "不可提取";
                        break;
                    case "短信验证码错误":
                        msg += "短信验证码错误";
                        break;
                    default:
                        msg += "未知";
                        break;
                }
                showToast(msg);
            }
        } else if (url.contains("api/common/sendMobileCode")) {//转出验证码
            showToast("验证码已发送到您手机，请注意查收");
        }
    }

    @OnClick({R.id.tv_all_rollout, R.id.btn_submit, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_rollout:
                // availableAmount + "" uses Double's own text, so 12.5 shows as 12.5 rather than
                // 12.50. The transfer is then sent at once with whatever code is already entered,
                // without a tap on the submit button.
                et_roll_money.setText(availableAmount + "");
                comfirmTransfer(availableAmount + "", et_sms_code.getText().toString());
                break;
            case R.id.tv_get_code://获取验证码
                ArrayMap<String, Serializable> params = new ArrayMap<>();
                params.put("mobile", WrapperApplication.getMember().mobile);
                params.put("t", "exchangeProfit");//佣金转出
                presenter.getData("api/common/sendMobileCode", params, BaseVo.class);
                break;
            case R.id.btn_submit:
                comfirmTransfer(et_roll_money.getText().toString(), et_sms_code.getText().toString());
                break;
        }

    }

    private void comfirmTransfer(String moneyTransfer, String code) {
        // Checks run in order, and the first one that fails shows a toast and returns, so nothing
        // is sent until both the amount and the code pass.
        moneyTransfer = moneyTransfer.trim();
        if (moneyTransfer.equals("")) {
            showToast("请输入转出金额");
            return;
        }

        double amount;
        try {
            // Text such as 1.2.3 passes the input filter but throws here, and it is reported as a
            // wrong amount.
            amount = Double.parseDouble(moneyTransfer);
        } catch (NumberFormatException e) {
            showToast("输入金额不正确");
            return;
        }
        // Zero, negative amounts and anything above the loaded balance are rejected; an amount
        // equal to availableAmount passes.
        if (amount <= 0 || amount > availableAmount) {
            showToast("输入金额不正确");
            return;
        }
        if (code.trim().equals("")) {
            showToast("请输入验证码");
            return;
        }
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        // The parsed double is sent rather than the raw text, so 05.50 goes out as 5.5.
        params.put("amount", amount);
        params.put("code", code);
        presenter.getData("api/member_profit/exchange", params, CommissionOutVo.class);
    }


    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // On failure the error view is added to the container, unless it is shown.
        showEmptyView1();
    }
}
