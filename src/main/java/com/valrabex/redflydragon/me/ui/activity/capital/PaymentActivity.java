/*
 * Shows an amount passed in by the launching intent and lets the user pick one of two payment
 * options before confirming. initView reads and formats the amount. Taps on the two option rows go
 * to setSelector, which stores the choice and toggles the two check images. The confirm tap checks
 * that a choice was made before passing selector and amount to recharge.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.widget.TitleView;

@Deprecated
public class PaymentActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.iv_check_0)
    ImageView iv_check_0;
    @BindView(R.id.iv_check_1)
    ImageView iv_check_1;
    @BindView(R.id.tv_amount)
    TextView tv_amount;

    /**
     * -1 means no option chosen yet; 0 and 1 match the two option rows in the order handled by
     * click.
     */
    private int selector = -1;
    private int amount = 0;

    @Override
    public int getViewLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("付款方式");
        // Amount is a whole number and falls back to 0 when the launching intent has no "amount"
        // extra.
        amount = intent.getIntExtra("amount", 0);
        // Formats with two decimals after widening to double, e.g. 50 becomes "￥ 50.00".
        tv_amount.setText(String.format("￥ %1$.2f", (double) amount));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick({R.id.layout_wechat_pay, R.id.layout_alipay, R.id.btn_confirm})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_wechat_pay:
                setSelector(0);
                break;
            case R.id.layout_alipay:
                setSelector(1);
                break;
            case R.id.btn_confirm:
                // selector keeps -1 until one of the rows is tapped, so confirming first only
                // shows the prompt toast.
                if (selector == -1)
                    showToast("请选择付款方式");
                else
                    recharge(selector, amount);
                break;
        }
    }

    private void setSelector(int position) {
        selector = position;
        // Only 0 and 1 update the check images; any other value would be stored but leave both
        // images unchanged.
        switch (selector) {
            case 0:
                iv_check_0.setSelected(true);
                iv_check_1.setSelected(false);
                break;
            case 1:
                iv_check_0.setSelected(false);
                iv_check_1.setSelected(true);
                break;
        }
    }

    private void recharge(int selector, int amount) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }
}
