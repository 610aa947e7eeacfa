/*
 * Lets the user pick one of the host strings from the R.array.hosts resource and then go on to
 * SplashActivity with that host. The list is shown through TestingAdapter. A tap stores the
 * position in the "testing_selected" preference and marks it in the adapter, so the choice
 * survives restarts. The login button copies the chosen string into the static ApiConfig.HOST,
 * starts SplashActivity and finishes this screen. If no row is selected (index -1), it shows a
 * toast instead.
 */
package com.valrabex.redflydragon.testing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.utils.PackageUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.SplashActivity;
import com.valrabex.redflydragon.basic.base.WrapperActivity;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.divider.RecycleDivider;

import java.util.Arrays;

import me.winds.widget.tips.ToastView;

public class TestingActivity extends WrapperActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_mark)
    TextView tv_mark;


    /**
     * Holds both the host list and the selected index that onViewClicked reads.
     */
    TestingAdapter adapter;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_testing;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("请选择要进入的站点");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        adapter = new TestingAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayout.HORIZONTAL, 1, Color.parseColor("")));
        adapter.setNewData(Arrays.asList(getResources().getStringArray(R.array.hosts)));
        // Restores the last saved position. The default -1 means no choice yet, which is the value
        // onViewClicked rejects.
        adapter.setSelected(PreferenceUtils.getPreference(mActivity, "testing_selected", -1));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Saved before the adapter is updated, so the next launch restores this row.
                PreferenceUtils.putPreference(mActivity, "testing_selected", position);
                adapter.setSelected(position);
            }
        });
        tv_mark.setText(String.format("", PackageUtils.getVersionCode(), PackageUtils.getVersionName(), ""));
    }


    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        if (adapter.selected == -1) {
            ToastView.showStyleToast(mActivity, "请选择要进入的站点", 0);
        } else {
            // Set before SplashActivity starts, so code that later reads ApiConfig.HOST sees the
            // chosen host.
            ApiConfig.HOST = adapter.getItem(adapter.selected);
            startActivity(new Intent(mActivity, SplashActivity.class));
            // Finishing removes the picker from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }
}
