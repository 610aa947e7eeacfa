/*
 * Shows the outcome of a payment and offers next steps. The "type" extra selects success (1) or
 * failure (2, the default), "orderType" adjusts the texts, and "isValet" marks talent-exclusive
 * orders, which post a ValetSuccessEvent on load. loadData also fetches other products to buy
 * based on the first order number and lists them; tapping one opens its detail page. The left and
 * right buttons route to the orders list, the main screen or the personal center, and this screen
 * closes whenever it starts another.
 */
package com.valrabex.redflydragon.cart.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.adapter.OtherAdapter;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.cart.event.ValetSuccessEvent;
import com.valrabex.redflydragon.cart.vo.LimitVo;
import com.valrabex.redflydragon.me.ui.activity.order.OrdersActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.TalentOrdersActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends SwipeWrapperActivity<MvpBasePresenter> implements FamiliarRecyclerView.OnItemClickListener{
    @BindView(R.id.result_iv)
    ImageView resultIv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.shop_recyclerView)
    FamiliarRecyclerView shopRecyclerView;

    private int mType;
    private boolean isValet;//是否来自人才专享订单
    private OtherAdapter adapter;
    private String mOrderNo;

    @Override
    public int getViewLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("付款结果");
        // A missing type extra falls back to 2, so the screen shows the failure texts unless the
        // caller passes 1.
        mType = intent.getIntExtra("type", 2);
        isValet = intent.getBooleanExtra("isValet",false);
        mOrderNo = intent.getStringExtra("orderNos");
        if (mType == 2) {
            resultIv.setImageResource(R.drawable.pay_results_failure);
            statusTv.setText("付款失败");
            messageTv.setText("请在1小时内完成付款");
            rightTv.setText("重新付款");
        }
        // Runs after the failure texts, so for MALL_POINT the status reads as an exchange success
        // even when type is 2; the orderType extra must be present because equals is called on it.
        if (intent.getStringExtra("orderType").equals("MALL_POINT")) {
            statusTv.setText("兑换成功");
        }else if(intent.getStringExtra("orderType").equals("MALL_CARD"))
        {
            // onViewClicked compares the left label with this exact text to choose the
            // personal-center route, so the two strings must stay identical.
            leftTv.setText("个人中心");
        }
        shopRecyclerView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        if(isValet){//人才专享订单支付完成后发送通知事件
            EventBus.getDefault().post(new ValetSuccessEvent());
        }
        adapter = new OtherAdapter();
        shopRecyclerView.setAdapter(adapter);
        shopRecyclerView.setOnItemClickListener(this);
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        // Only the first number of a comma-separated list is sent: "A1,B2" sends "A1". The
        // orderNos extra must be present.
        if (mOrderNo.contains(",")){
            params.put("no", mOrderNo.substring(0, mOrderNo.indexOf(",")));
        }else{
            params.put("no", mOrderNo);

        }
        LogUtils.d("bj===orderNos"+intent.getStringExtra("orderNos"));
        presenter.getData("api/product_product/otherBuy", params, LimitVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Other responses, such as the isSalesMode reply triggered by the right button, are
        // ignored here.
        if (url.contains("api/product_product/otherBuy")) {
            LimitVo limitVo = (LimitVo) dataVo;
            adapter.setNewData(limitVo.getList());
        }
    }

    @OnClick({R.id.left_tv, R.id.right_tv})
    public void onViewClicked(View view) {
        Intent intent=null;
        switch (view.getId()) {
            case R.id.left_tv:
                if (leftTv.getText().toString().equals("个人中心")){
                    // MainEvent(4) is posted first; CLEAR_TOP with SINGLE_TOP brings an existing
                    // main screen forward and removes the activities above it.
                    EventBus.getDefault().post(new MainEvent(4));
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }else if (isValet) {
                    //跳转到人才专享订单
                    intent = new Intent(this,TalentOrdersActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }else {
                    //跳转到订单界面
                    intent = new Intent(this, OrdersActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                break;
            case R.id.right_tv:
                // For talent orders, a request with set 0 is sent whatever the type is; its reply
                // is not acted on.
                if (isValet){
                    ArrayMap<String, Serializable> params = new ArrayMap<>();
                    params.put("set",0);
                    presenter.getData("sales/order/isSalesMode", params, BaseVo.class);
                }
                // On failure (type 2) no intent is built, so this screen stays open after the
                // click.
                if (mType == 1) {
                    EventBus.getDefault().post(new MainEvent(0));
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                break;
        }
        // Each route closes this screen after starting the next one, so back does not return here.
        if (intent != null) {
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        Intent intent = new Intent(this, GoodDetailActivity.class);
        // The screen closes after opening the product, so going back from the detail page skips
        // this result.
        intent.putExtra("good_id",adapter.getItem(position).getId());
        startActivity(intent);
        finish();
    }
}
