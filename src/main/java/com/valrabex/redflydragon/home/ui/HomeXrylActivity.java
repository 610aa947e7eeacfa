/*
 * Shows a new-user gift page with three lists: a fixed coupon list and four price/description
 * pairs from GiftData, plus two product lists loaded over the network. loadData sends two
 * requests, and showContentView tells the replies apart by URL substring to fill either the
 * de-duplicated product list or the free-item list. Each onResume, the member held by
 * WrapperApplication decides whether the login prompt or the logged-in panel shows. Clicks on free
 * items and on the prompt lead to login when no member is present; otherwise they open the product
 * detail page.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.home.adapter.NewUserGift_CouponAdapter;
import com.valrabex.redflydragon.home.adapter.NewUserGift_DbiAdapter;
import com.valrabex.redflydragon.home.adapter.NewUserGift_FreeAdapter;
import com.valrabex.redflydragon.home.vo.GiftData;
import com.valrabex.redflydragon.home.vo.GiftVo;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;
import com.valrabex.redflydragon.home.vo.UserGiftVo;
import com.valrabex.redflydragon.me.bean.vo.DbGoodsListVo;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeXrylActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.dbi_list)
    FamiliarRecyclerView dbilist;
    @BindView(R.id.coupon_list)
    FamiliarRecyclerView couponList;

    @BindView(R.id.newuser_list)
    FamiliarRecyclerView freeList;

    @BindView(R.id.gift_price1)
    TextView price1;
    @BindView(R.id.gift_price2)
    TextView price2;
    @BindView(R.id.gift_price3)
    TextView price3;
    @BindView(R.id.gift_price4)
    TextView price4;

    @BindView(R.id.gift_desc1)
    TextView desc1;
    @BindView(R.id.gift_desc2)
    TextView desc2;
    @BindView(R.id.gift_desc3)
    TextView desc3;
    @BindView(R.id.gift_desc4)
    TextView desc4;

    @BindView(R.id.getgift_default)
    TextView unLogin;
    @BindView(R.id.userdesc_txt)
    TextView userDesc;
    @BindView(R.id.logined_lin)
    LinearLayout logined;

    /**
     * Coupon entries from GiftData.getAdapterData(), kept once initData hands them to the coupon
     * adapter.
     */
    private List<GiftVo> moduleBeans;
    /**
     * Ids already accepted by setData; it is rebuilt on every call, so de-duplication only applies
     * within one response.
     */
    private List<Integer> idList;
    private NewUserGift_DbiAdapter dBiAdapter;
    private NewUserGift_CouponAdapter mAdapter;
    private NewUserGift_FreeAdapter freeAdapter;

    @Override
    public int getViewLayout() {
        return R.layout.activity_home_xryl;
    }

    /**
     * Rechecked on every resume rather than once at creation, so returning from LoginActivity
     * switches the panel without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (WrapperApplication.getMember() == null) {
            unLogin.setVisibility(View.VISIBLE);
            logined.setVisibility(View.GONE);
        } else {
            unLogin.setVisibility(View.GONE);
            logined.setVisibility(View.VISIBLE);
            // A non-zero member level selects the first message and level 0 the second; the same
            // level test gates the toast on free-item clicks.
            if (WrapperApplication.getMember().level != 0) {
                userDesc.setText("此特权仅限新用户领取哦");
            } else {
                userDesc.setText("您已领取新人大礼包");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("新人有礼");

        // The adapters must exist before initData runs below, because it calls
        // mAdapter.setNewData.
        dBiAdapter = new NewUserGift_DbiAdapter();
        mAdapter = new NewUserGift_CouponAdapter();
        freeAdapter = new NewUserGift_FreeAdapter();
        dbilist.setAdapter(dBiAdapter);
        // Nested scrolling is turned off on all three lists, presumably so they scroll together
        // with the page rather than on their own.
        dbilist.setNestedScrollingEnabled(false);
        couponList.setAdapter(mAdapter);
        couponList.setNestedScrollingEnabled(false);
        freeList.setAdapter(freeAdapter);
        freeList.setNestedScrollingEnabled(false);

        freeList.setHasFixedSize(true);
        couponList.setHasFixedSize(true);
        dbilist.setHasFixedSize(true);

        initData();
        freeList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // The item is fetched before the login check but only used in the logged-in
                // branch.
                SpecialProductListVo.ListBean listBean = freeAdapter.getItem(position);
                if (WrapperApplication.getMember() == null) {
                    startActivity(LoginActivity.getIntent(mActivity, -1, 2));
                } else {
                    if (WrapperApplication.getMember().level != 0) {
                        // The toast only warns; the detail page still opens for any logged-in
                        // member.
                        showToast("您已超过活动等级要求，将使用原价购买商品");
                    }
                    startActivity(GoodDetailActivity.getIntent(mActivity, listBean.id));
                }
            }
        });

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Routing is by substring of the request path, so these literals must stay in step with
        // the ones passed to presenter.getData in loadData.
        if (url.contains("api/product_product/d")) {
            DbGoodsListVo tVo = (DbGoodsListVo) dataVo;
            setData(tVo.productList);
        } else if (url.contains("mobile/activity/specialProduct")) {
            SpecialProductListVo cVo = (SpecialProductListVo) dataVo;
            // Free items are handed to the adapter unfiltered, unlike the product list, which goes
            // through setData for de-duplication.
            freeAdapter.setNewData(cVo.list);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.getData("api/product_product/d", DbGoodsListVo.class);
        // Asks for page 1 with 10 items of type "one"; no later page is ever requested here.
        presenter.getData("mobile/activity/specialProduct", new ParamsMap().put("page", 1).put("pagesize", 10).put("type", "one").get(), SpecialProductListVo.class);
    }


    /**
     * Assumes getUserGiftData returns at least four entries: index 0 fills price1/desc1 through
     * index 3 for price4/desc4, and a shorter list throws IndexOutOfBoundsException from List.get.
     */
    private void initData() {
        List<UserGiftVo> userGiftVos = GiftData.getUserGiftData();
        price1.setText(userGiftVos.get(0).getGiftPrice());
        price2.setText(userGiftVos.get(1).getGiftPrice());
        price3.setText(userGiftVos.get(2).getGiftPrice());
        price4.setText(userGiftVos.get(3).getGiftPrice());

        desc1.setText(userGiftVos.get(0).getGiftDesc());
        desc2.setText(userGiftVos.get(1).getGiftDesc());
        desc3.setText(userGiftVos.get(2).getGiftDesc());
        desc4.setText(userGiftVos.get(3).getGiftDesc());

        moduleBeans = GiftData.getAdapterData();
        mAdapter.setNewData(moduleBeans);
    }


    /**
     * Both clickable views share one handler and are told apart by view id.
     */
    @OnClick({R.id.go_home, R.id.getgift_default})
    void goUpgrade(View view) {
        switch (view.getId()) {
            case R.id.go_home:
                // The activity finishes first, then MainEvent(0) is posted through the default
                // EventBus for whatever subscriber handles it.
                finish();
                EventBus.getDefault().post(new MainEvent(0));
                break;
            case R.id.getgift_default:
                startActivity(LoginActivity.getIntent(mActivity, -1, 2));
                break;
        }

    }

    /**
     * Keeps the first product for each id and drops later repeats in order, e.g. ids 5, 7, 5
     * become 5, 7. A null result gives the adapter an empty list, which clears it.
     */
    public void setData(List<DbGoodsListVo.ProductListBean> result) {
        idList = new ArrayList<>();
        List<DbGoodsListVo.ProductListBean> productListBeans = new ArrayList<>();
        Log.e("数据到达", "已到达");
        if (result != null) {
            for (DbGoodsListVo.ProductListBean productListBean : result) {
                if (idList != null && !idList.contains(productListBean.id)) {
                    idList.add(productListBean.id);
                    productListBeans.add(productListBean);
                }
            }
        }
        dBiAdapter.setNewData(productListBeans);
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Each error call appends another empty view to container after the superclass handling.
        container.addView(getEmptyView1());
    }
}
