/*
 * Shows the member's wallet balance and links to the recharge, withdraw and spending-detail
 * screens. loadData and each RechargeEvent call getInfo, which asks the presenter for the assets
 * endpoint. The reply comes back through showContentView, which fills the amount text.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.RechargeEvent;
import com.valrabex.redflydragon.me.bean.vo.BalanceVo;
import com.valrabex.redflydragon.widget.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 我的余额
 */

public class MyBalanceActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.tv_account_num)
    TextView tv_account_num;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("我的余额");
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Replies are matched by substring on the url, and only the assets reply is cast to
        // BalanceVo.
        if (url.contains("api/member_assets/index")) {
            BalanceVo balanceVo = (BalanceVo) dataVo;
            // Formatted with two decimals, so a wallet of 12.5 shows as "12.50".
            tv_account_num.setText(String.format("%1$.2f", balanceVo.wallet));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getInfo();
    }

    /**
     * All three rows share one handler, which picks the target screen by the id of the tapped
     * view.
     */
    @OnClick({R.id.layout_recharge, R.id.layout_withdraw, R.id.layout_details})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_recharge:
                startActivity(new Intent(mActivity, RechargeActivity.class));
                break;
            case R.id.layout_withdraw:
                startActivity(new Intent(mActivity, WithdrawActivity.class));
                break;
            case R.id.layout_details:
                startActivity(new Intent(mActivity, SpendDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    private void getInfo() {
        presenter.getData("api/member_assets/index", BalanceVo.class);
    }

    /**
     * On each RechargeEvent the balance is requested again, and it is redrawn when the reply
     * arrives in showContentView.
     */
    @Subscribe
    public void onEvent(RechargeEvent e) {
        getInfo();
    }
    /**
     * After the base error handling, an empty view is added to the container so the screen isn't
     * left blank, unless it is already shown.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        showEmptyView1();
    }
}
