/*
 * Shows the shopping cart, either the regular one or the isValet one chosen by the fragment
 * argument, and keeps it in step with the server through the single sales/shoppingCart/sync
 * endpoint. Local edits such as selecting, select-all and quantity changes post the whole cart
 * with isLoad 0. Reloads, deletes, login, logout and adds from a product page post with isLoad 1
 * and raise mReloadPending, and only those replies replace the list. After a reload the fragment
 * recounts quantities, saves and posts the count, and recomputes selection, total and the
 * select-all icon through isAllSelect. An empty cart shows the empty layout and loads a LikeVo
 * list into the second recycler view.
 */
package com.valrabex.redflydragon.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.cart.adapter.CartAdapter;
import com.valrabex.redflydragon.cart.adapter.LikeAdapter;
import com.valrabex.redflydragon.cart.event.CartEvent;
import com.valrabex.redflydragon.cart.event.CartNumEvent;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.cart.view.ConfirmOrderActivity;
import com.valrabex.redflydragon.cart.vo.CartListVo;
import com.valrabex.redflydragon.cart.vo.GoodBean;
import com.valrabex.redflydragon.cart.vo.LikeVo;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CartFragment extends WrapperMvpFragment<MvpBasePresenter> implements FamiliarRecyclerView.OnItemClickListener
        , CartAdapter.CartAdapterCallback {
    @BindView(R.id.all_iv)
    ImageView allIv;
    @BindView(R.id.sumAmount_tv)
    TextView sumAmountTv;
    @BindView(R.id.editor_tv)
    TextView editorTv;
    @BindView(R.id.settlement_tv)
    TextView settlementTv;
    @BindView(R.id.swipe_target)
    FamiliarRecyclerView swipeTarget;
    @BindView(R.id.empty_lay)
    LinearLayout emptyLay;
    @BindView(R.id.like_recycler_view)
    FamiliarRecyclerView likeRecyclerView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;

    /**
     * In edit mode the settlement button deletes the selected rows instead of checking out.
     */
    private boolean isEditor;
    /**
     * Set when a CartEvent carries a good, so the next reload posts CartNumEvent with its true
     * flag; cleared once that post is made.
     */
    private boolean isDetailAdd;
    private AlertTipsDialog deleteDialog;
    private CartAdapter mAdapter;
    private LikeAdapter mLikeAdapter;
    private List<CartListVo.GoodsListBean> mGoodList;
    private CartListVo cartListVo;
    private LikeVo mLikeVo;
    private ArrayMap<String, Serializable> mParams;
    /**
     * Shared buffer that getCartData clears and refills, so every caller receives this same list
     * object.
     */
    private List<GoodBean> list = new ArrayList<>();
    /**
     * Sum of price times quantity over selected VALID rows, set by isAllSelect; checkout requires
     * it to be above 0.
     */
    private double mCartAmount;
    /**
     * The last isLoad mode sent; the retry button on the error view reuses it.
     */
    private int isLoad = 1;
    /**
     * Number of isLoad 1 syncs still awaiting a reply or an error; each reply or matching error
     * takes one off.
     */
    private int mReloadPending;
    /**
     * Selected rows, including ones that are not VALID; shown on the delete label.
     */
    private int mCartSelectCount;
    /**
     * Total quantity over all rows, stored in preferences and posted in CartNumEvent.
     */
    private int mCartGoodNum;
    private boolean isValet;

    /**
     * isValet is passed as an argument so initView can read it back from getArguments.
     */
    public static CartFragment newInstance(boolean isValet) {
        CartFragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isValet", isValet);
        cartFragment.setArguments(bundle);
        return cartFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes the bar placeholder to the status bar height.
        int statusHeight = Utils.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams params = llBar.getLayoutParams();
        params.height = statusHeight;
        llBar.setLayoutParams(params);
        mAdapter = new CartAdapter();
        mAdapter.setCartCallback(this);
        swipeTarget.setAdapter(mAdapter);
        swipeTarget.setOnItemClickListener(this);
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeRecyclerView.setHasFixedSize(true);
        likeRecyclerView.setOnItemClickListener(this);

        // The flag also decides the back button, the title, the go_browse action and which
        // preference key holds the count.
        isValet = getArguments().getBoolean("isValet");
        if (isValet) {
            backIv.setVisibility(View.VISIBLE);
            titleTv.setText("代客购物车");
        } else {
            backIv.setVisibility(View.GONE);
            titleTv.setText("购物车");
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mParams = new ArrayMap<>();
        if (isValet) {
            presenter.setNeedDialog(true);
            saveCartData(null, isLoad);
        }

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof LikeVo) {
            mLikeVo = (LikeVo) dataVo;
            // The like adapter is created on the first LikeVo reply and reused afterwards.
            if (mLikeAdapter == null) {
                mLikeAdapter = new LikeAdapter();
                likeRecyclerView.setAdapter(mLikeAdapter);
            }
            likeRecyclerView.setVisibility(View.VISIBLE);
            mLikeAdapter.setNewData(mLikeVo.getList());
        } else if (dataVo instanceof CartListVo) {
            // A pending full reload (sent with isLoad 1): replace the list, recount and repost the cart count.
            // Otherwise a background sync whose reply only triggers a redraw of the local data.
            if (mReloadPending > 0) {
                mReloadPending--;
                cartListVo = (CartListVo) dataVo;
                mGoodList = cartListVo.getGoodsList();
                mAdapter.setNewData(mGoodList);
                // Calls the initView(int) overload, which switches between the list and the empty
                // layout.
                initView(mGoodList.size());
                getCartGoodNum();
                if (isDetailAdd) {
                    EventBus.getDefault().post(new CartNumEvent(mCartGoodNum, true));
                    isDetailAdd = false;
                } else {
                    EventBus.getDefault().post(new CartNumEvent(mCartGoodNum));
                }
                isAllSelect();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sums qty over every row, so rows with qty 1 and 3 give 4. The result goes under
     * VALET_CART_NUM or CART_NUM depending on isValet.
     */
    private void getCartGoodNum() {
        mCartGoodNum = 0;
        for (CartListVo.GoodsListBean good : mGoodList) {
            mCartGoodNum += good.getQty();
        }

        if (isValet) {
            PreferenceUtils.putPreference(_mActivity, "VALET_CART_NUM", mCartGoodNum);
        } else {
            PreferenceUtils.putPreference(_mActivity, "CART_NUM", mCartGoodNum);
        }

    }

    @OnClick({R.id.back_iv, R.id.go_browse, R.id.editor_tv, R.id.all_iv, R.id.settlement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.go_browse:
                if (isValet) {
                    getActivity().finish();
                } else {
                    EventBus.getDefault().post(new MainEvent(0));
                }
                break;
            // The labels are chosen from the old isEditor value before it is flipped; the delete
            // label shows the current selected count.
            case R.id.editor_tv:
                if (!isEditor) {
                    editorTv.setText("完成");
                    settlementTv.setText(String.format("删除(%s)", mCartSelectCount));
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
                // If every row is selected, all are cleared; otherwise all are selected.
                if (isAllSelect()) {
                    setAllChoose(0);
                } else {
                    setAllChoose(1);
                }

                break;
            case R.id.settlement_tv:
                if (isEditor) {
                    if (mCartSelectCount > 0) {
                        showDelete();
                    } else {
                        showToast("请选择需要删除的商品");
                    }
                } else {
                    // Checkout needs a logged-in user; otherwise the login screen opens and
                    // nothing else happens.
                    if (!WrapperApplication.isLogin()) {
                        startActivity(LoginActivity.getIntent(getContext(), 4, 1));
                        return;
                    }

                    // Because mCartAmount counts only VALID rows, a selection of only non-VALID
                    // rows shows the toast instead.
                    if (mCartAmount > 0) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ConfirmOrderActivity.class);
                        intent.putExtra("type", "MALL_ORDER");
                        // getCartData(3) sends only the selected VALID rows as JSON.
                        intent.putExtra("data", JSON.toJSONString(getCartData(3)));
                        intent.putExtra("isValet", isValet);
                        startActivity(intent);
                    } else {
                        showToast("请选择需要购买的商品");
                    }
                }
                break;
        }
    }

    /**
     * mParams is reused between calls, so a null list removes the old "data" and a reload then
     * sends only isLoad. A list is wrapped as {"goodsList":[...]}. Only isLoad 1 counts as a
     * pending reload.
     */
    private void saveCartData(List<GoodBean> list, int isLoad) {
        if (list == null) {
            mParams.remove("data");
        } else {
            mParams.put("data", String.format("{\"goodsList\":%s}", JSON.toJSONString(list)));
        }
        mParams.put("isLoad", isLoad);
        if (isLoad == 1) {
            mReloadPending++;
        }
        presenter.postData("sales/shoppingCart/sync", mParams, CartListVo.class);

    }

    /**
     * A non-empty list leaves edit mode and shows the list. An empty list hides the edit button
     * and the list, shows the empty layout and requests the LikeVo data.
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
            presenter.getData("api/product_product/guessULike", LikeVo.class);
            editorTv.setVisibility(View.GONE);
            swipeTarget.setVisibility(View.GONE);
            emptyLay.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Walks every row: unselected rows clear isAll and set the normal icon, and selected rows add
     * to count and, if VALID, add price times qty to money. Example: a selected VALID row at 2.5
     * with qty 2, a selected non-VALID row and an unselected row give count 2, money 5.0 and
     * false. An empty list gives count 0 equal to size 0, so the check icon is shown and true is
     * returned.
     */
    private boolean isAllSelect() {
        boolean isAll = true;
        double money = 0;
        int count = 0;
        for (CartListVo.GoodsListBean goodsListBean : mGoodList) {
            if (goodsListBean.getIsChoose() != 1) {
                allIv.setImageResource(R.drawable.ic_choice_normal);
                isAll = false;
            } else {
                ++count;
                if (goodsListBean.getStatus().equals("VALID")) {
                    money += DoubleUtil.mul(goodsListBean.getActualPrice(), goodsListBean.getQty());
                }

            }
        }
        if (count == mGoodList.size()) {
            allIv.setImageResource(R.drawable.ic_choice_check);
        }
        mCartAmount = money;
        mCartSelectCount = count;
        // The delete label is refreshed only in edit mode, while the total text is always
        // refreshed.
        if (isEditor) {
            settlementTv.setText(String.format("删除(%s)", mCartSelectCount));
        }
        sumAmountTv.setText(StringUtils.getValueText("#bd362f", "合计", String.format("￥%s", DoubleUtil.decimalToString(money))));
        return isAll;
    }

    /**
     * isAllSelect runs afterwards and sets the final select-all icon from the new flags. The
     * change goes out as a background sync of the whole cart with isLoad 0 and no dialog, so its
     * reply only redraws.
     */
    private void setAllChoose(int isChoose) {
        for (CartListVo.GoodsListBean goodsListBean : mGoodList) {
            if (isChoose == 1) {
                allIv.setImageResource(R.drawable.option);
            } else {
                allIv.setImageResource(R.drawable.option_press);
            }
            goodsListBean.setIsChoose(isChoose);
        }
        mAdapter.notifyDataSetChanged();
        isAllSelect();
        isLoad = 0;
        presenter.setNeedDialog(false);
        saveCartData(getCartData(1), isLoad);
    }

    @Override
    public void onItemSelected(int position, int isChoose) {
        mGoodList.get(position).setIsChoose(isChoose);
        mAdapter.notifyDataSetChanged();
        isAllSelect();
        isLoad = 0;
        presenter.setNeedDialog(false);
        saveCartData(getCartData(1), isLoad);
    }

    @Override
    public void onPlusAndMins(boolean isPlus, int num, int position) {
        mGoodList.get(position).setQty(num);
        mAdapter.notifyDataSetChanged();
        if (isPlus) {
            mCartGoodNum += 1;
        } else {
            mCartGoodNum -= 1;
        }
        if (isValet) {
            PreferenceUtils.putPreference(_mActivity, "VALET_CART_NUM", mCartGoodNum);
        } else {
            EventBus.getDefault().post(new CartNumEvent(mCartGoodNum));
            PreferenceUtils.putPreference(_mActivity, "CART_NUM", mCartGoodNum);
        }
        isAllSelect();
        isLoad = 0;
        presenter.setNeedDialog(false);
        saveCartData(getCartData(1), isLoad);
    }

    /**
     * type 2 keeps the unselected rows, which are what remains after a delete. type 3 keeps the
     * selected VALID rows for checkout. Any other value, such as 1, keeps every row. The shared
     * list field is cleared and returned.
     */
    private List<GoodBean> getCartData(int type) {
        if (list.size() > 0) {
            list.clear();
        }
        for (CartListVo.GoodsListBean goodsListBean : mGoodList) {
            GoodBean goodBean = new GoodBean();
            if (type == 2) {
                if (goodsListBean.getIsChoose() == 0) {
                    goodBean.setId(goodsListBean.getId());
                    goodBean.setSellerId(goodsListBean.getSellerId());
                    goodBean.setQty(goodsListBean.getQty());
                    goodBean.setIsChoose(goodsListBean.getIsChoose());
                    list.add(goodBean);
                }
            } else if (type == 3) {
                if (goodsListBean.getIsChoose() == 1 && goodsListBean.getStatus().equals("VALID")) {
                    goodBean.setId(goodsListBean.getId());
                    goodBean.setSellerId(goodsListBean.getSellerId());
                    goodBean.setQty(goodsListBean.getQty());
                    goodBean.setIsChoose(goodsListBean.getIsChoose());
                    list.add(goodBean);
                }
            } else {
                goodBean.setId(goodsListBean.getId());
                goodBean.setSellerId(goodsListBean.getSellerId());
                goodBean.setQty(goodsListBean.getQty());
                goodBean.setIsChoose(goodsListBean.getIsChoose());
                list.add(goodBean);
            }

        }
        return list;

    }

    @Subscribe
    public void onEvent(CartEvent event) {
        isLoad = 1;
        // event.isLoad means a plain reload with the progress dialog.
        if (event.isLoad) {
            presenter.setNeedDialog(true);
            saveCartData(null, isLoad);
        } else {
            if (event.getGoodBean() != null) {
                isDetailAdd = true;
                boolean isAdd = false;
                // Merges the added quantity into rows with the same id, capped at stock. Stock 10,
                // held 3, add 2 gives 10 > 5, so qty becomes 5. Stock 5, held 3, add 2 fails the
                // strict test, so qty is set to 5, the stock.
                for (CartListVo.GoodsListBean goodsListBean : mGoodList) {
                    if (goodsListBean.getId() == event.getGoodBean().getId() ) {
                        if(goodsListBean.getStockQty() > event.getGoodBean().getQty() + goodsListBean.getQty()) {
                            goodsListBean.setQty(goodsListBean.getQty() + event.getGoodBean().getQty());
                        } else {
                            goodsListBean.setQty(goodsListBean.getStockQty());
                        }
                        isAdd = true;

                    }
                }
                // The rebuilt list carries the merged quantities; the event's bean is appended
                // only when no row matched.
                list = getCartData(1);
                if (!isAdd) {
                    list.add(event.getGoodBean());
                }
                presenter.setNeedDialog(false);
                saveCartData(list, isLoad);
            }
        }
    }

    /**
     * Logout and login both reload the cart without sending data.
     */
    @Subscribe
    public void onEvent(Logout logout) {
        isLoad = 1;
        saveCartData(null, isLoad);
    }

    @Subscribe
    public void login(Login login) {
        isLoad = 1;
        saveCartData(null, isLoad);
    }


    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        Intent intent = new Intent(getContext(), GoodDetailActivity.class);
        // The recycler view that was tapped decides which adapter supplies the good id.
        if (familiarRecyclerView.getId() == R.id.swipe_target) {
            intent.putExtra("good_id", mAdapter.getItem(position).getId());
        } else {
            intent.putExtra("good_id", mLikeAdapter.getItem(position).getId());
        }
        startActivity(intent);
    }

    private void showDelete() {
        // The dialog and its cancel action are built once; the confirm action is set again on
        // every show.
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
                // Sends only the unselected rows with isLoad 1, so the reply reloads a list
                // without the selected rows.
                isLoad = 1;
                saveCartData(getCartData(2), isLoad);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Only a failed sync call releases one pending reload, so the reply count stays matched.
        if (responseInfo.getUrl().contains("sales/shoppingCart/sync") && mReloadPending > 0) {
            mReloadPending--;
        }
        mAdapter.setEmptyView(getEmptyView1(swipeTarget));
    }

    @Override
    public View getEmptyView1(RecyclerView mRecyclerView) {
        return getInflateView(mRecyclerView, R.layout.empty_common_no_network, new OnViewInflateLinstener() {

            @Override
            public void afterInflate(View inflateView) {
                inflateView.findViewById(R.id.tv_fun).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry sends a sync without data using the last isLoad, which counts as a
                        // pending reload only when that value is 1.
                        saveCartData(null, isLoad);
                    }
                });
            }
        });
    }
}
