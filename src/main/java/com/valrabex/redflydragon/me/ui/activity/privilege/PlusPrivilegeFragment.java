/*
 * Main PLUS membership screen. loadData requests the member card info, and showContentView fills a
 * three-column grid of articles, sets the buy label and price, and passes the validity text to the
 * hosting PlusUpgradeActivity. Tapping an article opens PlusPrivilegeExplainFragment for it.
 * Tapping the buy bar posts an order for the card, and the order response starts PayActivity and
 * finishes the activity. A failed request hides the buy bar and gives the grid an empty view whose
 * button runs loadData again. privilegeVo links the info response to the buy click.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.cart.view.PayActivity;
import com.valrabex.redflydragon.cart.vo.CreateOrderVo;
import com.valrabex.redflydragon.cart.vo.GoodBean;
import com.valrabex.redflydragon.me.adapter.PlusPrivilegeAdapter;
import com.valrabex.redflydragon.me.bean.vo.PlusPrivilegeVo;
import com.valrabex.redflydragon.utils.ParamsMap;

import java.io.Serializable;

public class PlusPrivilegeFragment extends WrapperMvpFragment<MvpBasePresenter> implements View.OnClickListener {
    @BindView(R.id.rv_plus_privilege)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_buy1)
    LinearLayout layoutBuy;
    @BindView(R.id.tv_buy_type)
    TextView tvBuyType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    PlusPrivilegeAdapter adapter;
    /**
     * Set by the member card response; onClick hands its card to goPay, and the same response is
     * what makes the buy bar visible.
     */
    PlusPrivilegeVo privilegeVo;

    public static PlusPrivilegeFragment newInstance() {
        return new PlusPrivilegeFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_plus_privilege;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new PlusPrivilegeAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        // Takes the adapter's item at the tapped position and pushes an explain fragment for it
        // through start.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PlusPrivilegeVo.ArticleBean item = adapter.getItem(position);
                start(PlusPrivilegeExplainFragment.newInstance(item));
            }
        });
        layoutBuy.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        presenter.getData("api/member_card/info", PlusPrivilegeVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are told apart by request path, matching the strings passed to getData and
        // postData.
        if (url.contains("api/member_card/info")) {
            layoutBuy.setVisibility(View.VISIBLE);
            privilegeVo = (PlusPrivilegeVo) dataVo;
            ((PlusUpgradeActivity) _mActivity).setValidity(privilegeVo.hasCard ? String.format("有效期至\b%1$s", privilegeVo.endTime) : "未开通");
            adapter.setNewData(privilegeVo.article);
            tvBuyType.setText(privilegeVo.hasCard ? "续费" : "立即购买");
            // A one-year card omits the count. Price 199 with year 1 gives "￥199.00/年", and year 2
            // gives "￥199.00/2年".
            tvPrice.setText(String.format("￥%1$.2f/%2$s年", privilegeVo.card.price, privilegeVo.card.year == 1 ? "" : String.valueOf(privilegeVo.card.year)));
        } else if (url.contains("sales/order/generate")) {
            CreateOrderVo orderVo = (CreateOrderVo) dataVo;
            // Strips the square brackets from the string form of the order numbers, e.g. "[A1]"
            // becomes "A1", before passing it to PayActivity with type MALL_CARD.
            String orderNos = orderVo.getOrderNos().toString();
            startActivity(PayActivity.getPayIntent(getActivity(), "MALL_CARD", orderNos.replace("[", "").replace("]", ""), false));
            // Finishing the host closes the membership screen once payment has started.
            getActivity().finish();
        }
    }

    /**
     * Builds a one-item cart for the card, with quantity 1 and marked as chosen. It is sent as a
     * JSON array string under shoppingCart, e.g. "[{...}]", with type MALL_CARD to match the pay
     * intent.
     */
    private void goPay(PlusPrivilegeVo.CardBean card) {
        GoodBean goodBean = new GoodBean();
        goodBean.setId(card.id);
        goodBean.setSellerId(card.sellerId);
        goodBean.setQty(1);
        goodBean.setIsChoose(1);
        ArrayMap<String, Serializable> params = new ParamsMap().put("cop", 1).put("type", "MALL_CARD").
                put("shoppingCart", String.format("[%s]", JSON.toJSONString(goodBean))).get();
        presenter.postData("sales/order/generate", params, CreateOrderVo.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_buy1:
                goPay(privilegeVo.card);
                break;
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // The empty view's button calls loadData, which requests the card info again; a successful
        // reply shows the buy bar again.
        adapter.setEmptyView(getEmptyView(mRecyclerView));
        layoutBuy.setVisibility(View.GONE);
    }


    public View getEmptyView(RecyclerView mRecyclerView) {

        // The listener runs once the empty layout is inflated, so the retry button exists when it
        // is wired.
        return getInflateView(mRecyclerView, R.layout.empty_common_no_network1,
                new OnViewInflateLinstener() {
                    @Override
                    public void afterInflate(View inflateView) {
                        inflateView.findViewById(R.id.tv_fun).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(null);
                            }
                        });
                    }
                });
    }

}
