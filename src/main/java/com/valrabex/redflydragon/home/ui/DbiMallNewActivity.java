/*
 * Shows the D-coin mall. It requests the product list from api/product_product/d through the
 * presenter, removes products with a duplicate id, and lists the rest in a RecyclerView. The list
 * has a header that shows the coin count passed in the "dbiNum" intent extra and links to
 * MyDbiNewActivity. Tapping an item, or a child view of an item, opens the goods detail with type
 * 2, and the title's right text opens an explanation article. A failed request adds an empty view
 * to the container.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.DbiMallAdapter;
import com.valrabex.redflydragon.me.bean.vo.DbGoodsListVo;
import com.valrabex.redflydragon.me.ui.activity.capital.MyDbiNewActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusArticleActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.WrapperLinearLayoutManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:首页D币商城
 * */
public class DbiMallNewActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initView, then read by the touch listener to resolve the tapped product and by
     * setData to replace the list.
     */
    DbiMallAdapter adapter;
    /**
     * Holds the last successful response from the product endpoint.
     */
    private DbGoodsListVo listVo;
    /**
     * Ids already kept during the current setData call; it is rebuilt on every call.
     */
    private List<Integer> idList;
    /**
     * Coin count taken from the intent extra, or 0 when the extra is absent.
     */
    private int dbiNum;


    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("D币商城");
        titleView.title_tv_right.setText("说明");
        titleView.title_tv_right.setTextColor(Color.parseColor("#707070"));
        titleView.title_tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
        titleView.title_tv_right.setVisibility(View.VISIBLE);
        // This must run before getHeaderView below, because the header's afterInflate copies
        // dbiNum into its text view.
        dbiNum = intent.getIntExtra("dbiNum", 0);
        mRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(this));
        adapter = new DbiMallAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(getHeaderView());


        // Both callbacks do the same thing, so a tap on a child view and a tap on the whole row
        // open the same product detail.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startActivity(GoodDetailActivity.getIntent(mActivity,
                        ((DbGoodsListVo.ProductListBean) adapter.getItem(position)).id, 2));
            }

            @Override
            public void onItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
                startActivity(GoodDetailActivity.getIntent(mActivity,
                        ((DbGoodsListVo.ProductListBean) adapter.getItem(position)).id, 2));
            }
        });

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses from other urls are ignored. The match uses contains, so any url holding this
        // path is accepted.
        if (url.contains("api/product_product/d")) {
            listVo = (DbGoodsListVo) dataVo;
            setData(listVo.productList);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The result arrives later through showContentView, or through onError if the request
        // fails.
        presenter.getData("api/product_product/d", DbGoodsListVo.class);
    }

    /**
     * @描述: 得到头部view
     * */
    private View getHeaderView() {
        return getInflateView(mRecyclerView, R.layout.activity_dbi_mall, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {

                TextView dbiNumTv = view.findViewById(R.id.nav_dbi_used);
                // Concatenating with "" makes a String; passing the bare int to setText would
                // treat it as a string resource id.
                dbiNumTv.setText("" + dbiNum);

                view.findViewById(R.id.niv_plus_privilege).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DbiMallNewActivity.this, MyDbiNewActivity.class));
                    }
                });
            }
        });
    }

    @OnClick(R.id.title_tv_right)
    void goUpgrade(View view) {
        // The single case falls through to default, which only breaks, so the article opens
        // exactly once.
        switch (view.getId()) {
            case R.id.title_tv_right:
                startActivity(PlusArticleActivity.getIntent(mActivity, "d_introduce ", "D币商城"));
            default:
                break;
        }
    }

    //去重
    public void setData(List<DbGoodsListVo.ProductListBean> list) {
        idList = new ArrayList<Integer>();
        List<DbGoodsListVo.ProductListBean> data = new ArrayList<DbGoodsListVo.ProductListBean>();
        Log.e("数据到达", "已到达");
        if (list != null) {
            for (DbGoodsListVo.ProductListBean sdl : list) {
                if (idList != null && !idList.contains(sdl.id)) {
                    idList.add(sdl.id);
                    data.add(sdl);
                }
            }
        }
        // setNewData replaces the whole data set rather than appending to it.
        adapter.setNewData(data);
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // The base error handling runs first. The empty view is added to the container, and the
        // adapter's existing data is left unchanged.
        container.addView(getEmptyView1());
    }
}
