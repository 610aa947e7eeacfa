/*
 * Pays for one or more orders or for a wallet recharge. loadData fetches payment info (amount,
 * wallet balance, payment id) from a createPay endpoint chosen by order type. The response
 * preselects a method, and the user may switch among wallet (0), WeChat (1) and Alipay (2),
 * tracked in mPayType. Pressing pay posts to the matching pay endpoint: SDK responses go to
 * AliPayUtil or WXPayUtil, whose outcome returns as a PayEvent, while a wallet payment completes
 * on the server reply. Success either closes a recharge or opens PayResultActivity, and back is
 * guarded by a confirmation dialog.
 */
package com.valrabex.redflydragon.cart.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.payment.alipay.AliPayUtil;
import com.valrabex.mvp.payment.weixin.WXPayUtil;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.PayEvent;
import com.valrabex.redflydragon.cart.event.RechargeEvent;
import com.valrabex.redflydragon.cart.vo.AliPayVo;
import com.valrabex.redflydragon.cart.vo.PayInfoVo;
import com.valrabex.redflydragon.cart.vo.WxPayVo;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.pay_ok_wallet)
    ImageView payOkWallet;
    @BindView(R.id.pay_ok_wechat)
    ImageView payOkWechat;
    @BindView(R.id.pay_ok_alipay)
    ImageView payOkAlipay;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.ll_wallet)
    RelativeLayout llWallet;

    private int mPayType;//0:余额、1：微信、2:支付宝
    private ArrayMap<String, Serializable> mParams;
    private String mPassword = "123456";
    /**
     * Null until the createPay response arrives; while it is null, goPay refetches it instead of
     * paying.
     */
    private PayInfoVo payInfoVo;
    private AlertTipsDialog msgDialog;
    private String mOrderType;//订单类型
    private AlertTipsDialog deleteDialog;
    private String mLoadUrl;


    @Override
    public int getViewLayout() {
        return R.layout.activity_pay;
    }

    /**
     * @param orderType 订单类型
     * @param orderNos  订单号
     * @param isValet   是否是人才专享
     */
    public static Intent getPayIntent(Context context,String orderType,String orderNos,boolean isValet){
        // The extras written here are read back by initView, getData and paySuccess; "orderType"
        // must be present because those methods call equals on it.
        Intent intent = new Intent(context,PayActivity.class);
        intent.putExtra("orderType",orderType);
        intent.putExtra("orderNos",orderNos);
        intent.putExtra("isValet",isValet);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("在线支付");
        mOrderType = intent.getStringExtra("orderType");
        // A recharge preselects WeChat (1) because the wallet row is hidden; for other types
        // mPayType stays at its default 0 until the payment info arrives and picks a method.
        if (mOrderType.equals("MALL_RECHARGE"))//充值的情况下隐藏钱包支付
        {
            mPayType = 1;
            llWallet.setVisibility(View.GONE);
        } else {
            llWallet.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        mParams = new ArrayMap<>();
        getData();
    }

    private void getData() {
        // orderNos is put again on each call because setPayType clears the map before goPay may
        // call back into this method.
        mParams.put("orderNos", getIntent().getStringExtra("orderNos"));
        if (mOrderType.equals("MALL_RECHARGE"))//充值的请求地址
        {
            presenter.getData("sales/recharge_payment/createPay", mParams, PayInfoVo.class);
        } else {
            presenter.getData("sales/order_payment/createPay", mParams, PayInfoVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof PayInfoVo) {
            payInfoVo = (PayInfoVo) dataVo;
            orderMoney.setText(String.format("\uffe5%s", DoubleUtil.decimalToString(payInfoVo.getAmount())));
            amountTv.setText(String.format("(可用余额%s)", DoubleUtil.decimalToString(payInfoVo.getWalletAmount())));
            if (!mOrderType.equals("MALL_RECHARGE"))//如果不是充值的情况下可选钱包支付，否则只可选微信、支付宝
            {
                // The wallet is preselected only when its balance is strictly greater than the
                // amount: balance 100 and amount 80 selects 0, while 80 and 80 selects WeChat (1),
                // even though goPay accepts an equal balance.
                if (payInfoVo.getWalletAmount() > payInfoVo.getAmount()) {
                    mPayType = 0;
                } else {
                    mPayType = 1;
                }
            }
            updateSeleceted(mPayType);
        } else if (url.contains("sales/order/pay") || url.contains("sales/recharge_payment/pay")) {
            if (dataVo instanceof AliPayVo) {//支付宝支付
                AliPayVo aliPayVo = (AliPayVo) dataVo;
                new AliPayUtil(this, aliPayVo.signParams);
            } else if (dataVo instanceof WxPayVo) {//微信支付
                WxPayVo wxPayVo = (WxPayVo) dataVo;
                new WXPayUtil(this, wxPayVo.getSignParams());
            } else {//钱包余额支付
                paySuccess();
            }
        }
    }

    @OnClick({R.id.ll_wallet, R.id.ll_wechat, R.id.ll_alipay, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet:
                mPayType = 0;
                updateSeleceted(mPayType);
                break;
            case R.id.ll_wechat:
                mPayType = 1;
                updateSeleceted(mPayType);
                break;
            case R.id.ll_alipay:
                mPayType = 2;
                updateSeleceted(mPayType);
                break;
            case R.id.btn_pay:
                // Pay uses whichever method was selected last, whether by a tap or by the
                // preselection in showContentView.
                setPayType(mPayType);
                break;
        }
    }

    /**
     * Any value other than 0 or 1 shows Alipay as selected, matching goPay, which also treats
     * every other value as Alipay.
     */
    private void updateSeleceted(int payType) {
        if (payType == 0) {
            payOkWallet.setSelected(true);
            payOkAlipay.setSelected(false);
            payOkWechat.setSelected(false);
        } else if (payType == 1) {
            payOkWallet.setSelected(false);
            payOkAlipay.setSelected(false);
            payOkWechat.setSelected(true);
        } else {
            payOkWallet.setSelected(false);
            payOkAlipay.setSelected(true);
            payOkWechat.setSelected(false);
        }
    }

    private void setPayType(int payType) {
        // Clearing drops orderNos and any earlier payCode, so each pay request carries only the
        // fields goPay puts.
        mParams.clear();
        goPay(payType);
    }

    @Override
    protected View.OnClickListener onBackClick() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelete();
            }
        };
    }

    @Override
    public void onBackPressedSupport() {
        showDelete();
    }

    private void showDelete() {

        // The dialog and its cancel action are built once and reused; the confirm action is set
        // again on every call.
        if (deleteDialog == null) {
            deleteDialog = new AlertTipsDialog(this);
            deleteDialog.setContent("确定取消支付吗？");
            deleteDialog.showImage();
            deleteDialog.setCancel("取消", new AlertTipsDialog.OnAlertClickListener() {
                @Override
                public void onClick() {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
            @Override
            public void onClick() {
                deleteDialog.dismiss();
                // Calls the superclass method directly, because the override in this class would
                // only reopen the dialog.
                PayActivity.super.onBackPressedSupport();
            }
        });
        deleteDialog.show();
    }

    private void goPay(int payType) {
        if (payInfoVo == null) {
            // Without payment info nothing is paid; the info is requested again, and the user must
            // press pay once more after it loads.
            getData();
        } else {
            mParams.put("orderType", mOrderType);
            mParams.put("paymentId", payInfoVo.getPaymentId());
            mParams.put("password", mPassword);
            if (mOrderType.equals("MALL_RECHARGE"))//充值的请求地址
            {
                mLoadUrl = "sales/recharge_payment/pay";
            } else {
                mLoadUrl = "sales/order/pay";
            }
            if (payType == 0) {
                // A balance equal to the amount is enough: balance 50 and amount 50 goes on to
                // post WALLET, while a balance of 49.99 shows the low-balance dialog and sends
                // nothing.
                if (payInfoVo.getWalletAmount() < payInfoVo.getAmount()) {
                    showMessage();
                } else {
                    mParams.put("payCode", "WALLET");
                    presenter.postData(mLoadUrl, mParams, BaseVo.class);
                }
            } else if (payType == 1) {
                mParams.put("payCode", "WXPAYSDK");
                // The class passed here decides which branch of showContentView starts the
                // matching SDK.
                presenter.postData(mLoadUrl, mParams, WxPayVo.class);
            } else {
                mParams.put("payCode", "ALIPAYSDK");
                presenter.postData(mLoadUrl, mParams, AliPayVo.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // Only payResult 1 counts; any other value leaves the user on this screen to retry or pick
        // another method.
        if (event.payResult == 1) {
            paySuccess();
        }
    }

    private void paySuccess() {
        // OrdersChanged is posted for every successful payment, whether or not it is a recharge.
        EventBus.getDefault().post(new OrdersChanged(2));
        if (mOrderType.equals("MALL_RECHARGE")) {
            EventBus.getDefault().post(new RechargeEvent());
            finish();
        } else {
            // Passing type 1 makes PayResultActivity skip its failure texts; it falls back to 2
            // when the extra is missing.
            startActivity(new Intent(this, PayResultActivity.class)
                    .putExtra("type", 1)
                    .putExtra("orderNos", getIntent().getStringExtra("orderNos"))
                    .putExtra("isValet", getIntent().getBooleanExtra("isValet", false))
                    .putExtra("orderType", mOrderType));
            finish();
        }
    }

    private void showMessage() {
        if (msgDialog == null) {
            // Built on the first shortage and shown again for each later one.
            msgDialog = new AlertTipsDialog(this)
                    .setContent("余额不足,请换一种方式支付").showImage()
                    .setCancel("重新支付", null);

        }

        msgDialog.show();
    }
}
