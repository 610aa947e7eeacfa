/*
 * Shows a valet shopping cart that stays in sync with the server through one endpoint. Each call
 * to saveCartData posts the goods list, or no list, with an isLoad flag. Replies arrive in
 * showContentView, where a counter of pending full reloads decides whether the page is rebuilt or
 * only redrawn. Goods passed in the arguments are merged once, into the first full reload.
 * Selection, quantity changes, deletion and additions sent over EventBus all send the whole list
 * again and change mGoodList in place. Checkout passes the chosen goods to the order screen.
 */
package com.valrabex.redflydragon.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.alibaba.fastjson.JSON;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.StringUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.cart.adapter.CartAdapter;
import com.valrabex.redflydragon.cart.adapter.LikeAdapter;
import com.valrabex.redflydragon.cart.event.ValetCartEvent;
import com.valrabex.redflydragon.cart.event.ValetCartNumEvent;
import com.valrabex.redflydragon.cart.view.ConfirmOrderActivity;
import com.valrabex.redflydragon.cart.vo.CartListVo;
import com.valrabex.redflydragon.cart.vo.GoodBean;
import com.valrabex.redflydragon.cart.vo.LikeVo;
import com.valrabex.redflydragon.cart.vo.ValetCartBean;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives item taps from both recycler views and selection and quantity callbacks from the cart
 * adapter.
 */
public class ValetCartFragment extends WrapperMvpFragment<MvpBasePresenter> implements FamiliarRecyclerView.OnItemClickListener, CartAdapter.CartAdapterCallback {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.editor_tv)
    TextView editorTv;
    @BindView(R.id.swipe_target)
    FamiliarRecyclerView swipeTarget;
    @BindView(R.id.all_iv)
    ImageView allIv;
    @BindView(R.id.sum_amount_tv)
    TextView sumAmountTv;
    @BindView(R.id.settlement_tv)
    TextView settlementTv;
    @BindView(R.id.empty_lay)
    LinearLayout emptyLay;
    @BindView(R.id.like_recyclerview)
    FamiliarRecyclerView likeRecyclerView;
    private CartAdapter mAdapter;
    private LikeAdapter mLikeAdapter;
    /**
     * Holds the latest reply that triggered a full rebuild; mGoodList is its goods list and is
     * edited in place by the callbacks below.
     */
    private CartListVo cartListVo;
    private List<CartListVo.GoodsListBean> mGoodList;
    /**
     * One map is reused for every sync request, so each call to saveCartData must set or remove
     * both keys.
     */
    private ArrayMap<String, Serializable> mParams;
    private boolean isEditor;
    private AlertTipsDialog deleteDialog;
    private LikeVo mLikeVo;
    //商品总价
    private double mCartAmount;
    //购物车商品总数
    private int mCartGoodNum;
    //选中购物车商品总数
    private int mCartSelectCount;
    //向服务端提交的购物车列表
    private List<GoodBean> list = new ArrayList<>();
    //代客购物车传来的数据
    private ValetCartBean valetCartBean;
    //详情页添加购物车
    private boolean isDetailAdd;
    //代客购物车待合并的商品数据
    private List<GoodBean> mValetList;

    //1：返回后刷新整个购物车列表，0：只刷新当前列表
    private int isLoad = 1;
    //已发出、尚未返回的整页刷新请求（isLoad=1）数量
    private int mReloadPending;

    /**
     * The object is stored under "valetCart", and initView casts it back to ValetCartBean, so
     * anything else fails with a ClassCastException when the view is created.
     */
    public static ValetCartFragment newInstance(Serializable valetCartBean) {
        ValetCartFragment fragment = new ValetCartFragment();
        Bundle args = new Bundle();
        args.putSerializable("valetCart", valetCartBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment is both the adapter callback and the item click listener for the two lists;
        // onItemClick tells them apart by view ID.
        mAdapter = new CartAdapter();
        mAdapter.setCartCallback(this);
        swipeTarget.setAdapter(mAdapter);
        swipeTarget.setOnItemClickListener(this);
        likeRecyclerView.setOnItemClickListener(this);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("代客购物车");
        valetCartBean = (ValetCartBean) getArguments().getSerializable("valetCart");
        // Requires arguments made by newInstance; the list kept here is merged and then cleared
        // after the first full reload.
        mValetList = valetCartBean.getValetList();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // saveCartData writes into this map, so it must exist before the first sync in onResume.
        mParams = new ArrayMap<>();


    }

    @Override
    public void onResume() {
        // The sync that follows uses the current isLoad value. After a checkbox or quantity change
        // has set it to 0, returning to the page sends 0, and the reply only redraws the list.
        super.onResume();
        //保存数据，并且取出服务端的购物车数据
        saveCartData(null, isLoad);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof LikeVo) {
            // The suggestions adapter is created on the first LikeVo reply and reused after that.
            mLikeVo = (LikeVo) dataVo;

            //猜你喜欢
            if (mLikeAdapter == null) {
                mLikeAdapter = new LikeAdapter();
                likeRecyclerView.setAdapter(mLikeAdapter);
            }
            likeRecyclerView.setVisibility(View.VISIBLE);
            mLikeAdapter.setNewData(mLikeVo.getList());
        } else if (dataVo instanceof CartListVo) {
            //第一次进入页面，再次回到页面，进入商品详情页,isLoad=1
            // A pending full reload (sent with isLoad 1) rebuilds the page, whatever isLoad is now.
            if (mReloadPending > 0) {
                // This decrement pairs with the increment in saveCartData, so each full-reload
                // request uses up one reply.
                mReloadPending--;
                cartListVo = (CartListVo) dataVo;
                mGoodList = cartListVo.getGoodsList();
                //有代客数据先合并保存，否则刷新购物车
                if (mValetList != null && mValetList.size() > 0) {
                    // getCartData(4) builds the merged payload before the clear, so clearing
                    // afterwards does not affect it. The next reply, also sent with isLoad 1,
                    // finds the list empty and renders the cart.
                    saveCartData(getCartData(4), 1);
                    mValetList.clear();
                } else {
                    // Calls the int overload, not the lifecycle initView, to switch between the
                    // list and the empty layout.
                    initView(mGoodList.size());
                    // The count is recalculated from the server quantities before it is posted, so
                    // other screens see the server's total.
                    getCartGoodNum();
                    //更新购物车商品数量
                    EventBus.getDefault().post(new ValetCartNumEvent(mCartGoodNum));
                    mAdapter.setNewData(mGoodList);
                    // Recalculates the selected count, the amount and the select-all icon for the
                    // new list.
                    isAllSelect();
                }
            } else {
                //勾选或修改数量后只刷新列表
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取购物车商品数量
     */
    private void getCartGoodNum() {
        // Sums quantities rather than counting rows, so two goods with quantities 2 and 3 give 5.
        mCartGoodNum = 0;
        for (CartListVo.GoodsListBean good : mGoodList) {
            mCartGoodNum += good.getQty();
        }
    }


    @OnClick({R.id.back_iv, R.id.editor_tv, R.id.all_iv, R.id.settlement_tv, R.id.go_browse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.go_browse:
                getActivity().finish();
                break;
            case R.id.editor_tv:
                // Edit mode changes the settle button into a delete button and hides the total;
                // the adapter redraws its rows for the new mode.
                if (!isEditor) {
                    editorTv.setText("完成");
                    settlementTv.setText("删除");
                    sumAmountTv.setVisibility(View.GONE);
                } else {
                    editorTv.setText("编辑");
                    settlementTv.setText("结算");
                    sumAmountTv.setVisibility(View.VISIBLE);
                }
                isEditor = !isEditor;
                mAdapter.setIsEditor(isEditor);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.all_iv:
                // With an empty list isAllSelect returns true, so a tap deselects the nonexistent
                // items and changes nothing visible.
                if (isAllSelect()) {
                    setAllChoose(0);
                } else {
                    setAllChoose(1);
                }
                break;
            case R.id.settlement_tv:
                if (isEditor) {
                    // mCartSelectCount holds the value from the last isAllSelect run, which every
                    // selection change triggers.
                    if (mCartSelectCount > 0) {
                        showDelete();
                    } else {
                        showToast("请选择需要删除的商品");
                    }
                } else {
                    //选中商品
                    if (mCartAmount > 0) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ConfirmOrderActivity.class);
                        intent.putExtra("type", "MALL_ORDER");
                        intent.putExtra("data", JSON.toJSONString(getCartData(3)));
                        intent.putExtra("isValet", true);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        showToast("请选择需要购买的商品");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存购物车数据
     *
     * @param list
     */
    private void saveCartData(List<GoodBean> list, int isLoad) {
        // A null list removes any list left from an earlier request, so the server returns its
        // stored cart unchanged.
        if (list == null) {
            mParams.remove("data");
        } else {
            mParams.put("data", String.format("{\"goodsList\":%s}", JSON.toJSONString(list)));
        }
        mParams.put("isLoad", isLoad);
        // Only requests sent with isLoad 1 are counted, because only their replies rebuild the
        // page; others just redraw the list.
        if (isLoad == 1) {
            mReloadPending++;
        }
        // The reply reaches showContentView as a CartListVo, or onError, which undoes the pending
        // count.
        presenter.postData("sales/shoppingCart/sync", mParams, CartListVo.class);
    }

    /**
     * With goods present, edit mode is reset so a rebuilt list always starts in settle mode.
     */
    private void initView(int size) {
        if (size > 0) {
            isEditor = false;
            mAdapter.setIsEditor(isEditor);
            editorTv.setText("编辑");
            settlementTv.setText("结算");
            sumAmountTv.setVisibility(View.VISIBLE);
            editorTv.setVisibility(View.VISIBLE);
            swipeTarget.setVisibility(View.VISIBLE);
            emptyLay.setVisibility(View.GONE);
        } else {
            // The suggestions reply is handled by the LikeVo branch of showContentView.
            presenter.getData("api/product_product/guessULike", LikeVo.class);
            editorTv.setVisibility(View.GONE);
            swipeTarget.setVisibility(View.GONE);
            emptyLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 未勾选的item影响全选按钮 成交金额 购物车商品选中量
     */
    private boolean isAllSelect() {
        // Example: three goods, two of them chosen at 10 with quantity 2 and at 5 with quantity 1,
        // give count 2 and amount 25 and return false. An empty list returns true with amount 0.
        boolean isAll = true;
        int count = 0;
        double money = 0;
        for (CartListVo.GoodsListBean goodBean : mGoodList) {
            if (goodBean.getIsChoose() != 1) {
                allIv.setImageResource(R.drawable.ic_choice_normal);
                isAll = false;
            } else {
                count++;
                money += DoubleUtil.mul(goodBean.getActualPrice(), goodBean.getQty());
            }
        }
        // The check icon is set only when every row is chosen; otherwise the normal icon set in
        // the loop stays.
        if (count == mGoodList.size()) {
            allIv.setImageResource(R.drawable.ic_choice_check);
        }
        mCartAmount = money;
        mCartSelectCount = count;
        //删除按钮显示选中的数量
        if (isEditor) {
            settlementTv.setText(String.format("删除(%s)", mCartSelectCount));
        }
        sumAmountTv.setText(StringUtils.getValueText("#bd362f", "合计", String.format("￥%s", DoubleUtil.decimalToString(money))));
        return isAll;
    }

    /**
     * 全选
     *
     * @param isChoose
     */
    private void setAllChoose(int isChoose) {
        // For a non-empty list, the isAllSelect call below replaces the icon set in this loop. An
        // empty list leaves the icon as it was.
        for (CartListVo.GoodsListBean goodBean : mGoodList) {
            if (isChoose == 1) {
                allIv.setImageResource(R.drawable.option);
            } else {
                allIv.setImageResource(R.drawable.option_press);
            }
            goodBean.setIsChoose(isChoose);
        }
        mAdapter.notifyDataSetChanged();
        isAllSelect();
        //勾选商品不显示加载dialog
        isLoad = 0;
        presenter.setNeedDialog(false);
        // The whole list is sent with isLoad 0, so the reply only redraws the list and does not
        // rebuild the page.
        saveCartData(getCartData(1), isLoad);
    }

    /**
     * 单个商品选中状态
     *
     * @param position
     * @param isChoose
     */
    @Override
    public void onItemSelected(int position, int isChoose) {
        // position comes from the adapter, which shows mGoodList, so the index refers to the same
        // entry.
        mGoodList.get(position).setIsChoose(isChoose);
        mAdapter.notifyDataSetChanged();
        isAllSelect();
        //勾选商品不显示加载dialog
        isLoad = 0;
        presenter.setNeedDialog(false);
        saveCartData(getCartData(1), isLoad);
    }

    /**
     * 加减
     *
     * @param isPlus
     * @param position
     */
    @Override
    public void onPlusAndMins(boolean isPlus, int num, int position) {
        // The total count moves by exactly one per call whatever num is, which matches a single
        // plus or minus tap. It is then posted and saved under VALET_CART_NUM.
        mGoodList.get(position).setQty(num);
        mAdapter.notifyDataSetChanged();
        if (isPlus) {
            mCartGoodNum++;
        } else {
            mCartGoodNum--;
        }
        EventBus.getDefault().post(new ValetCartNumEvent(mCartGoodNum));
        PreferenceUtils.putPreference(_mActivity, "VALET_CART_NUM", mCartGoodNum);
        isAllSelect();
        //修改数量不显示加载dialog
        isLoad = 0;
        presenter.setNeedDialog(false);
        saveCartData(getCartData(1), isLoad);
    }

    /**
     * 获取需要保存的商品数据（2：去掉选中商品，3：只取选中商品，4：合并代客商品，其他：全部商品）
     *
     * @param type
     * @return
     */
    private List<GoodBean> getCartData(int type) {
        // Returns the shared field list after clearing it, so each call overwrites any earlier
        // result that a caller still holds.
        if (list.size() > 0) {
            list.clear();
        }
        for (CartListVo.GoodsListBean goodBean : mGoodList) {
            GoodBean good = new GoodBean();
            // Type 2 keeps only unchosen goods, which is the list left after deletion. Type 3
            // keeps only chosen goods for checkout.
            if (type == 2) {
                if (goodBean.getIsChoose() == 0) {
                    good.setId(goodBean.getId());
                    good.setSellerId(goodBean.getSellerId());
                    good.setQty(goodBean.getQty());
                    good.setIsChoose(goodBean.getIsChoose());
                    list.add(good);
                }
            } else if (type == 3) {
                if (goodBean.getIsChoose() == 1) {
                    good.setId(goodBean.getId());
                    good.setSellerId(goodBean.getSellerId());
                    good.setQty(goodBean.getQty());
                    good.setIsChoose(goodBean.getIsChoose());
                    list.add(good);
                }
            } else {
                good.setId(goodBean.getId());
                good.setSellerId(goodBean.getSellerId());
                good.setQty(goodBean.getQty());
                good.setIsChoose(goodBean.getIsChoose());
                list.add(good);
            }
        }
        // Example of the type 4 cap: with stock 10 and cart quantity 3, adding 4 valet items gives
        // 7 because 10 > 7, while adding 7 hits the else branch and gives 10.
        if (type == 4) {
            //代客
            for (GoodBean good : mValetList) {
                boolean isAdd = false;
                // Index i reaches only the first mGoodList.size() entries, which for type 4 are
                // copies of mGoodList in the same order, so valet goods appended earlier are not
                // matched again.
                for (int i = 0; i < mGoodList.size(); i++) {
                    if (good.getId() == list.get(i).getId()) {
                        if (mGoodList.get(i).getStockQty() > good.getQty() + list.get(i).getQty()) {
                            list.get(i).setQty(good.getQty() + list.get(i).getQty());
                        } else {
                            list.get(i).setQty(mGoodList.get(i).getStockQty());
                        }
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    // A valet good with no matching cart entry is appended as it is, not copied.
                    list.add(good);
                }
            }
        }
        return list;
    }

    @Subscribe
    public void onEvent(ValetCartEvent event) {
        //默认是第一次进入，再次进入购物车页面,商品详情页isLoad=1
        isLoad = 1;
        // A reload event syncs without a list and shows the loading dialog; the reply rebuilds the
        // page because isLoad is 1.
        if (event.isLoad) {
            presenter.setNeedDialog(true);
            saveCartData(null, isLoad);
        } else {
            if (event.getGoodBean() != null) {
                isDetailAdd = true;
                boolean isAdd = false;
                //详情页添加购物车
                for (CartListVo.GoodsListBean good : mGoodList) {
                    // The merge uses a strict comparison, so with stock 5 and 3 in the cart,
                    // adding 2 caps the quantity at 5 through the else branch.
                    if (good.getId() == event.getGoodBean().getId()) {
                        if (good.getStockQty() > (event.getGoodBean().getQty() + good.getQty())) {
                            good.setQty(good.getQty() + event.getGoodBean().getQty());
                        } else {
                            good.setQty(good.getStockQty());
                        }
                        isAdd = true;
                    }
                }
                // The list is built after the in-place merge so it carries the new quantities;
                // assigning it to the field keeps the same shared object.
                list = getCartData(1);
                if (!isAdd) {
                    list.add(event.getGoodBean());
                }
                //不显示加载dialog
                presenter.setNeedDialog(false);
                // Sent with isLoad 1, so the reply counts as a full reload and rebuilds the page
                // with the server's view of the addition.
                saveCartData(list, isLoad);
            }
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        Intent intent = new Intent(getContext(), GoodDetailActivity.class);
        // Cart rows and suggestion rows open the same detail screen; only the adapter that
        // supplies the good ID differs.
        if (familiarRecyclerView.getId() == R.id.swipe_target) {
            intent.putExtra("good_id", mAdapter.getItem(position).getId());
        } else {
            intent.putExtra("good_id", mLikeAdapter.getItem(position).getId());
        }
        intent.putExtra("isValet", true);
        startActivity(intent);
    }

    private void showDelete() {
        // The dialog and its cancel action are created once; the confirm action is attached again
        // on every show.
        if (deleteDialog == null) {
            deleteDialog = new AlertTipsDialog(getContext());
            deleteDialog.setContent("确定删除该商品吗？");
            deleteDialog.showImage();
            deleteDialog.setCancel("取消", new AlertTipsDialog.OnAlertClickListener() {

                @Override
                public void onClick() {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
            @Override
            public void onClick() {
                //选择删除商品
                isLoad = 1;
                // Sends only the unchosen goods with isLoad 1, so the reply rebuilds the page
                // without the deleted rows.
                saveCartData(getCartData(2), isLoad);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Only a failed sync undoes a pending count, so a later reply is not treated as a full
        // reload by mistake.
        if (responseInfo.getUrl().contains("sales/shoppingCart/sync") && mReloadPending > 0) {
            mReloadPending--;
        }
        mAdapter.setEmptyView(getEmptyView1(swipeTarget));
    }
}
