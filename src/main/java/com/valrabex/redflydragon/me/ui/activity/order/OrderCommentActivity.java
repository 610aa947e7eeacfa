/*
 * Loads one order's details by id, turns each product into an editable comment row in a
 * RecyclerView, and adds a submit-button footer below the rows. showContentView tells the two
 * server replies apart by URL. The order-info reply either fills the form or, if the order is
 * already evaluated, shows a toast and closes. The evaluate reply shows a toast, posts an
 * OrdersChanged(4) event on EventBus and closes. detailsVo is set by the info reply and read again
 * on submit, so submitting depends on a successful load.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.OrderCommentAdapter;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.bean.TempCommentBean;
import com.valrabex.redflydragon.me.bean.TempUploadBean;
import com.valrabex.redflydragon.me.bean.vo.OrderDetailsVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    OrderCommentAdapter adapter;

    /**
     * Order id taken from the "id" extra, -1 when the extra is absent; it is sent as the info
     * request's id parameter.
     */
    int id;

    OrderDetailsVo detailsVo;

    /**
     * Puts the order id under the "id" key that loadData reads back.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, OrderCommentActivity.class)
                .putExtra("id", id);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("评价");
        adapter = new OrderCommentAdapter(Glide.with(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Matches by substring against the same paths that refresh and addComment request.
        if (url.contains("sales/order/getInfo")) {
            detailsVo = (OrderDetailsVo) dataVo;
            // Any status other than "EVALUATED" shows the form.
            if (!detailsVo.evaluateStatus.equals("EVALUATED")) {
                adapter.setNewData(convert(detailsVo));
                adapter.addFooterView(getFooterView());
            } else {
                showToast("当前订单已经评价过了", R.drawable.ic_complete);
                finish();
            }
        } else if (url.contains("api/member_evaluate/do")) {
            showToast("评价成功", R.drawable.ic_complete);
            EventBus.getDefault().post(new OrdersChanged(4));
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        id = intent.getIntExtra("id", -1);
        refresh();

    }

    /**
     * Keeps productList order, one row per product with its id, picture, name, sales price and
     * quantity. submit relies on this order when it numbers items in its prompt.
     */
    private List<TempCommentBean> convert(OrderDetailsVo detailsVo) {
        List<TempCommentBean> list = new ArrayList<>();
        for (OrderDetailsVo.ProductListBean bean : detailsVo.productList) {
            list.add(new TempCommentBean(bean.product.id, bean.pic, bean.name, bean.salesPrice, bean.itemQty));
        }
        return list;
    }

    private void refresh() {
        presenter.getData("sales/order/getInfo", new ParamsMap().put("id", id).get(), OrderDetailsVo.class);
    }

    private View getFooterView() {
        return getInflateView(mRecyclerView, R.layout.footer_btn, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
            }
        });
    }

    /**
     * goods is the JSON array built by submit, and orderId comes from the loaded details; isApp is
     * always sent as true.
     */
    private void addComment(int orderId, String goods) {
        ParamsMap paramsMap = new ParamsMap().put("isApp", true)
                .put("orderId", orderId)
                .put("goods", goods);
        presenter.postData("api/member_evaluate/do", paramsMap.get(), BaseVo.class);
    }

    /**
     * Walks the rows in order and stops at the first one with empty content, posting nothing. For
     * example, if the second row is blank, i is 1 and the toast asks about item 2. Only when every
     * row has content is the whole list sent. An empty product list would send "[]".
     */
    private void submit() {
        List<TempCommentBean> data = adapter.getData();
        List<TempUploadBean> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TempCommentBean bean = data.get(i);
            if (TextUtils.isEmpty(bean.content)) {
                showToast(String.format("请说说第%1$d个商品的优缺点吧", i + 1));
                return;
            }
            list.add(new TempUploadBean(bean.id, bean.score, bean.content, bean.anonymous));
        }
        // Uses the id returned in the loaded details, not the id extra, so this needs detailsVo
        // from a successful info reply.
        addComment(detailsVo.id, JSON.toJSONString(list));
    }

    @Override
    public void onError(ResponseInfo error) {
        super.onError(error);
        // Adds an empty-state view to the container after the base class has handled the error.
        container.addView(getEmptyView1());
    }
}
