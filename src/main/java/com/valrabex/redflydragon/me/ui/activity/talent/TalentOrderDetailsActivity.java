package com.valrabex.redflydragon.me.ui.activity.talent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrabex.redflydragon.me.bean.vo.OrderDetailsVo;
import com.valrabex.redflydragon.me.ui.activity.order.MallOrderDetailsActivity;
import com.valrabex.redflydragon.widget.TitleView;

/**
 * 代客订单详情: the mall order details, plus the customer the order was placed for and the
 * talent's commission on it.
 */
public class TalentOrderDetailsActivity extends MallOrderDetailsActivity {

    /**
     * type is the kind of order the list opens it for (TalentOrdersFragment passes 2); it travels
     * as the extra "type".
     */
    public static Intent getIntent(Context context, int orderId, int type) {
        return new Intent(context, TalentOrderDetailsActivity.class).putExtra("id", orderId).putExtra("type", type);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setCenterText("代客订单详情");
    }

    @Override
    protected void showDetails(OrderDetailsVo vo) {
        super.showDetails(vo);
        layout_talent.setVisibility(View.VISIBLE);
        tv_customer.setText(String.format("下单会员：%1$s", vo.buyer.nickName));
        tv_commission.setText(String.format("佣金：￥%1$.2f", vo.commission));
    }
}
