/*
 * Reads a courier code and a waybill number from its intent and asks carrier/express_api/query
 * once on load. It shows the reply's state, carrier and number, and turns its records into steps
 * with DeliveryDetailsVo.toNorms. A failed request shows the error view.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.DeliveryDetailsVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.step.VerticalStepView;

import java.util.List;

/**
 * Shipment tracking for one waybill: asks carrier/express_api/query with the courier code and
 * the waybill number, and shows the records as steps, the way TransInfoDialog does.
 */
public class TransInfoActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.mVerticalStepView)
    VerticalStepView mVerticalStepView;

    public static Intent getIntent(Context context, String code, String no) {
        return new Intent(context, TransInfoActivity.class).putExtra("code", code).putExtra("no", no);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_trans_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("物流信息");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Both values come only from the extras set by getIntent.
        presenter.getData("carrier/express_api/query", new ParamsMap().put("code", intent.getStringExtra("code"))
                .put("no", intent.getStringExtra("no")).get(), DeliveryDetailsVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // This screen makes one kind of request, so the reply is cast without checking the path.
        DeliveryDetailsVo vo = (DeliveryDetailsVo) dataVo;
        tv_state.setText(vo.stateName);
        tv_name.setText(String.format("承运公司：%1$s", vo.name));
        tv_no.setText(String.format("运单编号：%1$s", vo.no));
        // Same steps and icons as TransInfoDialog.setData: every record completed, the latest one
        // marked by the state icon.
        List<String> steps = vo.toNorms();
        int state = vo.state;
        // toNorms sorts oldest first, so steps.size() - 1 is the latest record: three records give
        // position 2. The attention icon follows state, so state 3 shows prompt_complete1, states
        // 0, 1 and 5 reuse the completed icon, and any other state shows prompt_cloes.
        mVerticalStepView.setStepsViewIndicatorComplectingPosition(steps.size() - 1)
                .setStepViewTexts(steps)
                .setTextSize(12)
                .setStepsViewIndicatorCompletedLineColor(Color.parseColor("#e5e5e5"))
                .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.textLesser))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.origin))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, state == 0 || state == 1 || state == 5 ? R.drawable.origin : state == 3 ? R.drawable.prompt_complete1 : R.drawable.prompt_cloes));
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // The error view's button removes it and asks again. It is added only when not already shown.
        showEmptyView1();
    }
}
