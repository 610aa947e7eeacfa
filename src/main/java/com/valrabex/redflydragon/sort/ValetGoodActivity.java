/*
 * Lets a salesperson pick goods for a customer. The screen first switches the server into sales
 * mode, then pages through a searchable two-column product grid, and a tap on a product fetches
 * its detail and opens a bottom spec dialog. The isValet flag ties the flow together: when a mode
 * request succeeds, showContentView loads page 1 if the flag is 1 and closes the screen if it is
 * 0, so back navigation finishes only after the exit request returns. In the dialog, initSpecView
 * selects the first value of each spec group into mSpecKey, and setSpecData joins those values
 * into a key that resolves the matching product's id, price and stock. Chosen goods either merge
 * into valetList, which the cart icon hands to ValetCartActivity, or go straight to
 * ConfirmOrderActivity as JSON.
 */
package com.valrabex.redflydragon.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpActivity;
import com.valrabex.redflydragon.cart.event.ValetCartNumEvent;
import com.valrabex.redflydragon.cart.event.ValetSuccessEvent;
import com.valrabex.redflydragon.cart.view.ConfirmOrderActivity;
import com.valrabex.redflydragon.cart.vo.GoodBean;
import com.valrabex.redflydragon.cart.vo.ValetCartBean;
import com.valrabex.redflydragon.sort.adapter.GoodAdapter;
import com.valrabex.redflydragon.sort.vo.GoodDetailVo;
import com.valrabex.redflydragon.sort.vo.GoodListVo;
import com.valrabex.redflydragon.utils.CommonUtil;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for dialog clicks, grid taps, load-more and pull-to-refresh, so every
 * callback below reads and writes the shared fields directly.
 */
public class ValetGoodActivity extends WrapperMvpActivity<MvpBasePresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.cart_num_tv)
    TextView cartNumTv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nested_refreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private GoodAdapter goodAdapter;
    /**
     * Last product-list response; its count is the server total that decides whether more pages
     * exist and whether item taps fetch details.
     */
    private GoodListVo mGoodListVo;
    /**
     * 1-based list page; reset to 1 on search, refresh and mode entry, raised by load-more, and
     * stepped back when a later page fails.
     */
    private int mPage = 1;
    private String mKeyword;
    /**
     * Badge count, seeded from the stored preference and raised locally on each add to cart.
     */
    private int mCartNum;
    private GoodDetailVo mGoodDetailVo;
    //规格数据
    private ImageView specGoodIv;
    private TextView specPriceTv;
    private TextView specNameTv;
    private LinearLayout spacLay;
    private ImageView reduceIv;
    private ImageView increaseIv;
    private EditText goodNumEt;
    /**
     * Reused buffer for the joined spec key; setSpecData empties it before each rebuild.
     */
    private StringBuilder mSpecKeyword = new StringBuilder();
    //规格商品的id
    private int mSpecGoodId;
    //各规格选中的值
    private String[] mSpecKey;
    //规格库存
    private int mStockQty;
    /**
     * Built on the first detail response and reused for every later product.
     */
    private MaterialDialog specDialog;
    /**
     * Request map shared by every call; getData and onItemClick clear it before filling it, while
     * setValet only adds the set flag.
     */
    private ArrayMap<String, Serializable> mParams;
    /**
     * Goods added this session, merged by spec product id; emptied when handed to the cart screen.
     */
    private List<GoodBean> valetList;
    /**
     * 1 while entering sales mode, 0 once leaving; read when the isSalesMode response arrives to
     * choose between loading goods and closing.
     */
    private int isValet;

    @Override
    public int getViewLayout() {
        return R.layout.activity_valet_good;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        valetList = new ArrayList<>();
        titleView.setCenterText("选择代客商品");
        // The badge starts from the stored count, default 0, and unlike onEvent this value is
        // shown without the 99 cap.
        mCartNum = PreferenceUtils.getPreference(this, "VALET_CART_NUM", 0);
        cartNumTv.setText(String.valueOf(mCartNum));
        //初始化recyclerView
        goodAdapter = new GoodAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(goodAdapter);
        goodAdapter.setOnLoadMoreListener(this, mRecyclerView);
        goodAdapter.setOnItemClickListener(this);
        mNestedRefreshLayout.setOnRefreshListener(this);
        //监听软键盘搜索事件
        searchEt.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts over from page 1 with the typed text, and empty text drops the
                // keyword filter in getData. Returning true consumes the action; other IME actions
                // return false so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = searchEt.getText().toString();
                    mPage = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    /**
     * Empty-state view for a list total of zero, inflated with the search image and a not-found
     * tip.
     */
    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_search);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("很抱歉,没有找到相关产品");
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Created before setValet, which writes the mode flag into it.
        mParams = new ArrayMap<>();
        // Entering sales mode; a successful response makes showContentView load page 1.
        isValet = 1;
        //设置代客模式
        setValet();
    }

    @Subscribe
    public void onEvent(ValetSuccessEvent event) {
        //代客成功后重新设置代客模式
        isValet = 1;
        // Same request as setValet; its success with isValet 1 reloads the list from page 1.
        mParams.put("set", isValet);
        presenter.getData("sales/order/isSalesMode", mParams, BaseVo.class);

    }

    /**
     * Sends the current isValet as the set flag; the response, not this call, decides whether the
     * list loads or the screen closes.
     */
    private void setValet() {
        mParams.put("set", isValet);
        presenter.getData("sales/order/isSalesMode", mParams, BaseVo.class);
    }

    private void getData() {
        // Cleared first so that an id or set flag from an earlier request is not sent with the
        // list query.
        mParams.clear();
        if (!TextUtils.isEmpty(mKeyword)) {
            mParams.put("keyword", mKeyword);
        } else {
            mParams.remove("keyword");
        }
        mParams.put("page", mPage);
        presenter.postData("api/product_product/list", mParams, GoodListVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are told apart in order: a list by type, then the sales-mode URL, and anything
        // else is cast to a product detail.
        if (dataVo instanceof GoodListVo) {
            mGoodListVo = (GoodListVo) dataVo;
            // Page 1 replaces the grid and ends the pull-to-refresh spinner; later pages append
            // and end the load-more state.
            if (mPage == 1) {
                mNestedRefreshLayout.refreshFinish();
                goodAdapter.setNewData(mGoodListVo.getList());
            } else {
                goodAdapter.loadMoreComplete();
                goodAdapter.addData(mGoodListVo.getList());
            }
            if (mGoodListVo.getCount() == 0) {
                goodAdapter.setEmptyView(getEmptyView());
            }
        } else if (url.contains("sales/order/isSalesMode")) {
            // 1 means the mode was just entered, so goods load from page 1. 0 means the exit
            // succeeded, so the base back handling closes the screen, bypassing the override
            // below, which would send another exit request.
            if (isValet == 1) {
                mPage = 1;
                getData();
            } else {
                super.onBackPressedSupport();
            }
        } else {
            mGoodDetailVo = (GoodDetailVo) dataVo;
            showSpec();
        }
    }

    @OnClick({R.id.back_iv, R.id.frame_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Goes through the override, so the exit request is sent before the screen closes.
                onBackPressedSupport();
                break;
            case R.id.frame_cart:
                // Passes the collected goods in a ValetCartBean, then empties valetList so that
                // later additions start a new batch.
                ValetCartBean valetCartBean = new ValetCartBean();
                valetCartBean.setValetList(valetList);
                startActivity(new Intent(this, ValetCartActivity.class).putExtra("valetCart", valetCartBean));
                valetList.clear();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps fetch details only once the server has reported goods; the id comes from the
        // adapter row at the tapped position, and the detail response opens the spec dialog.
        if (mGoodListVo.getCount() > 0) {
            mParams.clear();
            mParams.put("id", goodAdapter.getData().get(position).getId());
            presenter.postData("api/product_product/index", mParams, GoodDetailVo.class);
        }
    }

    /***
     * 购物车数量发生变化
     *
     * @param numEvent
     */
    @Subscribe
    public void onEvent(ValetCartNumEvent numEvent) {
        // The in-memory and stored counts keep the full value, while the badge caps at 99: a count
        // of 150 shows 99.
        mCartNum = numEvent.cartNum;
        cartNumTv.setText(String.valueOf(numEvent.cartNum <= 99 ? numEvent.cartNum : 99));
        PreferenceUtils.putPreference(this, "VALET_CART_NUM", numEvent.cartNum);
    }

    //刷新
    @Override
    public void onRefresh() {
        // Posted to the RecyclerView, so the reload runs on a later pass of the UI thread; the
        // loading dialog is turned off and the refresh spinner shows progress instead.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.setNeedDialog(false);
                mPage = 1;
                getData();
            }
        });
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        presenter.setNeedDialog(false);
        // More pages exist while the server total exceeds the loaded rows: a total of 25 with 20
        // rows requests page 2, and 25 of 25 shows the end footer.
        if (mGoodListVo.getCount() > goodAdapter.getData().size()) {
            mPage++;
            getData();
        } else {
            goodAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onBackPressedSupport() {
        //退出代客模式，成功后再关闭界面
        isValet = 0;
        setValet();
    }

    //商品规格弹框
    private void showSpec() {
        // The dialog and its views are built and wired once; later calls only refresh the contents
        // for the new detail.
        if (specDialog == null) {
            specDialog = new MaterialDialog.Builder(this)
                    .customView(R.layout.dialog_valet_spec, false)
                    .cancelable(true)
                    .build();
            Window window = specDialog.getWindow();
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.translate);
            specGoodIv = ButterKnife.findById(specDialog, R.id.spec_good_iv);
            specPriceTv = ButterKnife.findById(specDialog, R.id.spec_price_tv);
            specNameTv = ButterKnife.findById(specDialog, R.id.spec_name_tv);
            spacLay = ButterKnife.findById(specDialog, R.id.spac_lay);
            reduceIv = ButterKnife.findById(specDialog, R.id.reduce_iv);
            increaseIv = ButterKnife.findById(specDialog, R.id.increase_iv);
            goodNumEt = ButterKnife.findById(specDialog, R.id.good_num_et);
            // All five dialog buttons route to this activity's onClick.
            ButterKnife.findById(specDialog, R.id.dismiss_iv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.reduce_iv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.increase_iv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.add_cart_tv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.once_shop_tv).setOnClickListener(this);
        }
        // Only the first image is loaded; when the list is empty, the image view keeps whatever it
        // last showed.
        if (mGoodDetailVo.getImg().size() != 0) {
            ImageManager.load(this, specGoodIv, mGoodDetailVo.getImg().get(0));
        }
        specNameTv.setText(mGoodDetailVo.getName());
        // Each opening starts at quantity 1, so minus is grey and plus is active only when the
        // product's stock is above 1.
        goodNumEt.setText(String.valueOf(1));
        reduceIv.setImageResource(R.drawable.ic_list_quantity_less_gray);
        increaseIv.setImageResource(1 < mGoodDetailVo.getStockQty() ? R.drawable.ic_list_quantity_add : R.drawable.ic_list_quantity_add_gray);
        // initSpecView runs first because it fills mSpecKey with each group's first value, which
        // setSpecData turns into the lookup key.
        initSpecView();
        setSpecData();
        specDialog.show();
    }

    private void setSpecData() {
        // Joins the non-empty selected values with underscores; for example, selections 3 and 7
        // give the key 3_7, which is compared with each product's key.
        mSpecKeyword.setLength(0);
        if (mSpecKey != null && mSpecKey.length > 0) {
            for (int i = 0; i < mSpecKey.length; i++) {
                if (!TextUtils.isEmpty(mSpecKey[i])) {
                    mSpecKeyword.append(TextUtils.isEmpty(mSpecKeyword) ? mSpecKey[i] : "_" + mSpecKey[i]);
                }
            }
        }
        LogUtils.d("bj==spec   -" + mSpecKeyword);
        // Id and stock reset to 0, so a key that matches no product leaves stock at 0 and the add
        // and buy buttons refuse with the out-of-stock toast; the price text keeps its previous
        // value.
        mSpecGoodId = 0;
        mStockQty = 0;
        if (null != mGoodDetailVo.getSpec() && null != mGoodDetailVo.getSpec().getSpecToProduct()) {
            for (GoodDetailVo.SpecBean.SpecToProductBean product : mGoodDetailVo.getSpec().getSpecToProduct()) {
                // With an empty key every product passes and the last one sets price, id and
                // stock; with a key, only an exact match does.
                if (mSpecKeyword.length() != 0 && !mSpecKeyword.toString().equals(product.getKey())) {
                    continue;
                }
                specPriceTv.setText(CommonUtil.setPriceSize(DoubleUtil.decimalToString(product.getPrice())));
                mSpecGoodId = product.getId();
                mStockQty = product.getStockQty();
            }
        }
    }

    private void initSpecView() {
        // Removes the group rows of the previous product before rebuilding.
        if (spacLay != null && spacLay.getChildCount() > 0)
            spacLay.removeAllViews();

        if (mGoodDetailVo.getSpec() == null || mGoodDetailVo.getSpec().getSpecToSpec() == null)
            return;

        // One slot per spec group, addressed by the group's indexOf position.
        mSpecKey = new String[mGoodDetailVo.getSpec().getSpecToSpec().size()];

        for (GoodDetailVo.SpecBean.SpecToSpecBean specBean : mGoodDetailVo.getSpec().getSpecToSpec()) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            TextView specSort = new TextView(this);
            specSort.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            specSort.setPadding(0, 0, 0, AutoUtils.getPercentWidthSize(24));
            specSort.setTextColor(UIUtils.getColor(R.color.textPrimaryBlack));
            specSort.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f);
            specSort.setText(specBean.getName());
            AutoUtils.autoTextSize(specSort);

            TagFlowLayout tagFlowLayout = new TagFlowLayout(this);
            tagFlowLayout.setSoundEffectsEnabled(false);
            tagFlowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagFlowLayout.setPadding(0, 0, 0, AutoUtils.getPercentWidthSize(28));

            // The first value of a non-empty group starts selected, both in the bean flag that
            // drives tag styling and in that group's mSpecKey slot.
            if (specBean.getValue().size() > 0) {
                specBean.getValue().get(0).setOnclic(true);
                mSpecKey[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.valueOf(specBean.getValue().get(0).getValue());
            }

            // Each tag is a TextView that gets the selected style when its value bean is flagged
            // and the grey style otherwise, so redraws follow the flags.
            final TagAdapter<GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean> tagAdapter = new TagAdapter<GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean>(specBean.getValue()) {
                @Override
                public View getView(FlowLayout parent, int position, GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean valueBean) {
                    TextView valueTv = new TextView(linearLayout.getContext());
                    AutoLinearLayout.LayoutParams valueParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            AutoUtils.getPercentWidthSize(50));
                    valueParams.setMargins(0, 0, AutoUtils.getPercentWidthSize(30), AutoUtils.getPercentWidthSize(30));
                    valueTv.setLayoutParams(valueParams);
                    valueTv.setPadding(AutoUtils.getPercentWidthSize(24), 0, AutoUtils.getPercentWidthSize(24), 0);
                    valueTv.setTextColor(UIUtils.getColor(R.color.selector_gray_red));
                    valueTv.setBackgroundResource(R.drawable.selector_spec_tag);
                    valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f);
                    valueTv.setGravity(Gravity.CENTER);
                    valueTv.setText(valueBean.getName());
                    AutoUtils.autoTextSize(valueTv);
                    if (valueBean.isOnclic()) {
                        valueTv.setTextColor(getResources().getColor(R.color.main_tab_selected_color));
                        valueTv.setBackground(getResources().getDrawable(R.drawable.selected3));
                    } else {
                        valueTv.setTextColor(getResources().getColor(R.color.textSecondaryGrey));
                        valueTv.setBackground(getResources().getDrawable(R.drawable.selected3_gray));
                    }
                    return valueTv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);

            // Single choice per group.
            tagFlowLayout.setMaxSelectCount(1);
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A tap on the already-selected value does nothing. Otherwise the group's
                    // flags are reset, the tapped value is flagged and stored, setSpecData
                    // re-resolves price, id and stock, and the tags redraw from the flags;
                    // returning true consumes the tap.
                    if (!specBean.getValue().get(position).isOnclic()) {
                        for (GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean bean : specBean.getValue()) {
                            bean.setOnclic(false);
                        }
                        specBean.getValue().get(position).setOnclic(true);
                        mSpecKey[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.valueOf(specBean.getValue().get(position).getValue());
                        setSpecData();
                        tagAdapter.notifyDataChanged();
                    }
                    return true;
                }
            });
            tagFlowLayout.setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);

            linearLayout.addView(specSort);
            linearLayout.addView(tagFlowLayout);
            spacLay.addView(linearLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_cart_tv:
                // getGoodNum returns 0 for empty or non-numeric text, so such input fails this
                // check.
                if (getGoodNum() < 1) {
                    showToast("请输入购买数量");
                    return;
                }
                // mStockQty is the stock of the spec product resolved by setSpecData; 0 also
                // covers a key that matched no product.
                if (mStockQty == 0 || getGoodNum() > mStockQty) {
                    showToast("剩余库存不足");
                    return;
                }
                //加入购物车
                GoodBean goodBean = addGood();
                // An entry with the same spec product id merges by adding quantities, so qty 2
                // plus 3 gives 5; otherwise the good is appended.
                if (valetList.size() == 0) {
                    valetList.add(goodBean);
                } else {
                    boolean isAdd = false;
                    for (GoodBean good : valetList) {
                        if (good.getId() == goodBean.getId()) {
                            good.setQty(good.getQty() + goodBean.getQty());
                            isAdd = true;
                        }
                    }
                    if (!isAdd) {
                        valetList.add(goodBean);
                    }
                }
                // The quantity was checked above against the stock. This counter is updated in
                // memory only. The stored value changes in onEvent(ValetCartNumEvent).
                mCartNum = mCartNum + getGoodNum();
                cartNumTv.setText(String.valueOf(mCartNum));
                showToast("加入成功");
                break;
            case R.id.once_shop_tv:
                if (getGoodNum() < 1) {
                    showToast("请输入购买数量");
                    return;
                }
                if (mStockQty == 0 || getGoodNum() > mStockQty) {
                    showToast("剩余库存不足");
                    return;
                }
                //立即购买
                list.add(addGood());
                Intent intent = new Intent();
                intent.setClass(this, ConfirmOrderActivity.class);
                intent.putExtra("type", "MALL_ORDER");
                intent.putExtra("data", JSON.toJSONString(list));
                intent.putExtra("isValet", true);
                startActivity(intent);
                list.clear();
                break;
            case R.id.dismiss_iv:
                if (specDialog != null) {
                    specDialog.dismiss();
                }
                break;
            case R.id.reduce_iv:
                // Minus stops at 1, and reaching 1 greys its icon. The plus icon compares against
                // the detail's overall stock, not the spec's mStockQty: with stock 5, going from 5
                // to 4 reactivates it.
                int num = getGoodNum();
                if (num > 1) {
                    goodNumEt.setText(String.valueOf(--num));
                    reduceIv.setImageResource(num != 1 ? R.drawable.ic_list_quantity_less : R.drawable.ic_list_quantity_less_gray);
                    increaseIv.setImageResource(num < mGoodDetailVo.getStockQty() ? R.drawable.ic_list_quantity_add : R.drawable.ic_list_quantity_add_gray);
                }
                break;
            case R.id.increase_iv:
                int num2 = getGoodNum();
                // Plus stops at the detail's overall stock: with stock 3, going from 2 to 3 greys
                // plus and activates minus.
                if (num2 < mGoodDetailVo.getStockQty()) {
                    goodNumEt.setText(String.valueOf(++num2));
                    reduceIv.setImageResource(num2 != 1 ? R.drawable.ic_list_quantity_less : R.drawable.ic_list_quantity_less_gray);
                    increaseIv.setImageResource(num2 >= mGoodDetailVo.getStockQty() ? R.drawable.ic_list_quantity_add_gray : R.drawable.ic_list_quantity_add);
                }
                break;
        }
    }

    /**
     * Holds one good only between building and serializing a direct purchase.
     */
    private List<GoodBean> list = new ArrayList<>();

    /**
     * Builds an entry from the spec product id resolved by setSpecData and the typed quantity; the
     * seller id is fixed at 1.
     */
    private GoodBean addGood() {
        //按当前规格和数量生成商品
        GoodBean good = new GoodBean();
        good.setId(mSpecGoodId);
        good.setSellerId(1);
        good.setQty(getGoodNum());
        good.setIsChoose(1);
        return good;
    }

    /**
     * Trimmed quantity text as an int; empty text, non-digits or a value beyond int range give 0.
     */
    private int getGoodNum() {
        try {
            return Integer.parseInt(goodNumEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // The refresh spinner stops on any failure.
        mNestedRefreshLayout.refreshFinish();
        // A failed later page steps back and shows the load-more retry row.
        if (responseInfo.getUrl().contains("api/product_product/list") && goodAdapter.isLoading()) {
            mPage--;
            goodAdapter.loadMoreFail();
            return;
        }
        // Any other failure, including a failed sales-mode request, calls showEmptyView1, and the
        // screen does not close.
        showEmptyView1();
    }
}
