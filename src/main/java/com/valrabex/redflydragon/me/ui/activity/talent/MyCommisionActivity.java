/*
 * Shows the member's commission summary and links to the screens that act on it. loadData fetches
 * api/member_profit/index, and showContentView writes four amounts from the reply, each to two
 * decimals. Taps open the records, estimate or transfer screens, and the title bar's right image
 * opens the commission usage article.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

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
import com.valrabex.redflydragon.me.bean.vo.TalentCommissionVo;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusArticleActivity;
import com.valrabex.redflydragon.widget.TitleView;

public class MyCommisionActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_transfer)
    TextView tv_transfer;
    @BindView(R.id.tv_preestimate_money)
    TextView tv_preestimate_money;

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_commission;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("我的佣金");
        // The object returned by setRightImage exposes title_iv_right, which gets the click
        // listener that opens the article under the key commission_description.
        titleView.setRightImage(R.drawable.exchange_description).title_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PlusArticleActivity.getIntent(mActivity,"commission_description","佣金使用说明"));
            }
        });

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.getData("api/member_profit/index", TalentCommissionVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Replies from other URLs are ignored; this screen sends only the index request.
        if (url.contains("api/member_profit/index")) {
            TalentCommissionVo talentCommissionVo = (TalentCommissionVo) dataVo;
            // %1$.2f formats the first argument with two decimals, so 3.456 shows as 3.46 and 5.0
            // shows as 5.00.
            tv_money.setText(String.format("%1$.2f", talentCommissionVo.availableAmount));
            tv_total.setText(String.format("%1$.2f", talentCommissionVo.historyAmount));
            tv_transfer.setText(String.format("%1$.2f", talentCommissionVo.exchangeAmount));
            tv_preestimate_money.setText(String.format("%1$.2f", talentCommissionVo.estimateAmount));
        }
    }


    @OnClick({R.id.layout_details, R.id.layout_preestimate, R.id.btn_rollout})
    public void click(View view) {
        // Each of the three ids listed in @OnClick opens its own screen with a plain Intent that
        // carries no extras.
        switch (view.getId()) {
            case R.id.layout_details:
                startActivity(new Intent(mActivity, CommisionDetailsActivity.class));
                break;
            case R.id.layout_preestimate:
                startActivity(new Intent(mActivity, CommisionPreestimateActivity.class));
                break;
            case R.id.btn_rollout:
                startActivity(new Intent(mActivity, CommisionOutActivity.class));
                break;
        }
    }


    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // On failure the error view is added to the container, unless it is already shown.
        showEmptyView1();
    }
}
