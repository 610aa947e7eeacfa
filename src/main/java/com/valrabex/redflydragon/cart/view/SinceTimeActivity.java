package com.valrabex.redflydragon.cart.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpActivity;
import com.valrabex.redflydragon.cart.adapter.SinceTimeAdapter;
import com.valrabex.redflydragon.cart.vo.SinceTiemVo;
import com.valrabex.redflydragon.widget.TitleView;

/**
 * Lists the pickup times passed in as "sinceTime". Tapping one returns its "time" and "txt" to
 * the caller with RESULT_OK and closes this screen.
 */
public class SinceTimeActivity extends WrapperMvpActivity<MvpBasePresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SinceTimeAdapter mAdapter;

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("选择自提时间");
        mAdapter = new SinceTimeAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SinceTiemVo.ListBean item = mAdapter.getItem(position);
                setResult(RESULT_OK, new Intent().putExtra("time", item.time).putExtra("txt", item.txt));
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The caller passes null when the time list has not come back yet; the list is then empty.
        SinceTiemVo sinceTiemVo = (SinceTiemVo) intent.getSerializableExtra("sinceTime");
        mAdapter.setNewData(sinceTiemVo == null ? null : sinceTiemVo.list);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }
}
