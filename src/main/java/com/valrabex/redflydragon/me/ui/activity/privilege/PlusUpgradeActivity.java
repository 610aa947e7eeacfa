/*
 * Host activity for the PLUS membership screens. It titles the page and wires the right title icon
 * to open the PLUS explanation article. It also darkens the container and places
 * PlusPrivilegeFragment in layout_container. tv_validity belongs to this activity, but its text
 * comes from the fragment through setValidity.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.widget.TitleView;

public class PlusUpgradeActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.layout_container)
    FrameLayout layout_container;
    @BindView(R.id.plus_layout)
    FrameLayout plusLayout;
    @BindView(R.id.tv_validity)
    TextView tv_validity;


    int sign;

    public static Intent getIntent(Context context, int sign) {
        return new Intent(context, PlusUpgradeActivity.class).putExtra("sign", sign);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_plus_upgrade;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("PLUS会员").setRightImage(R.drawable.exchange_description).title_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PlusArticleActivity.getIntent(mActivity, "whatPLUS", "PLUS会员说明"));
            }
        });
        // Falls back to 10001 when the intent carries no "sign" extra.
        sign = intent.getIntExtra("sign", 10001);
        getContainerView().setBackgroundColor(Color.parseColor("#2d2b29"));
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null)
            loadRootFragment(R.id.layout_container, PlusPrivilegeFragment.newInstance());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    protected View.OnClickListener onBackClick() {
        return super.onBackClick();
    }

    /**
     * Called by PlusPrivilegeFragment when the member card info arrives.
     */
    public void setValidity(CharSequence msg) {
        tv_validity.setText(msg);
    }
}
