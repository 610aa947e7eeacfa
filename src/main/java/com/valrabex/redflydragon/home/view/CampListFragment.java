/*
 * Lists camps from one api/camp/list request and opens CampInfoDetailActivity for the tapped row.
 * loadData starts the request, showContentView builds or refills the adapter, and row clicks read
 * the item back from that adapter by position.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.CampInfoAdapter;
import com.valrabex.redflydragon.camp.bean.CampListVo;

import java.util.List;

/**
 * 营地
 */
@Deprecated
public class CampListFragment extends WrapperMvpFragment<MvpBasePresenter> implements AdapterView.OnItemClickListener {


    @BindView(R.id.camp_lv)
    ListView campLv;
    private CampInfoAdapter campInfoAdapter;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_camp_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clicks go to onItemClick; the adapter itself is set only when the list answer arrives.
        campLv.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        presenter.getData("api/camp/list", CampListVo.class);
    }

    /**
     * Only api/camp/list is requested, so every response is cast to CampListVo. The adapter is
     * created on the first response and refilled after that.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        CampListVo campInfoListVo = (CampListVo) dataVo;
        List<CampListVo.ListBean> campInfoEntities = campInfoListVo.list;

        if (campInfoAdapter == null) {
            campInfoAdapter = new CampInfoAdapter(campInfoEntities, getContext());
            campLv.setAdapter(campInfoAdapter);
        } else {
            campInfoAdapter.updateAll(campInfoEntities);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes the adapter directly, as this list has no header rows. The
        // camp's id goes in the "id" extra, which the detail screen reads with a default of 0.
        Intent intent = new Intent(getContext(),CampInfoDetailActivity.class);
        CampListVo.ListBean campInfoEntity =  campInfoAdapter.getItem(i);
        intent.putExtra("id",campInfoEntity.id);
        startActivity(intent);
    }
}
