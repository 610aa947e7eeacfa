/*
 * Shows one product's detail page and its purchase flow. loadData asks the presenter for share
 * data, then getData asks for the product detail and a cart sync. Each result comes back through
 * showContentView, which picks a branch by response type or URL: it fills the page in setData,
 * updates the cart badge, or toggles the favourite icon. The spec dialog is built once by
 * showSpec; initSpecView and setSpecData turn the chosen spec values into a product id, a price
 * and a stock count, and onClick uses them to add to the cart, buy now or redeem with points. One
 * shared parameter map is cleared and refilled before each request, and EventBus events carry cart
 * counts, login, share requests and slide state to and from other components.
 */
package com.valrabex.redflydragon.sort.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.mvp.utils.StringUtils;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.cart.CartOperate;
import com.valrabex.redflydragon.cart.event.CartNumEvent;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.cart.event.ValetCartNumEvent;
import com.valrabex.redflydragon.cart.view.ConfirmOrderActivity;
import com.valrabex.redflydragon.cart.vo.CartListVo;
import com.valrabex.redflydragon.cart.vo.GoodBean;
import com.valrabex.redflydragon.cart.vo.LikeVo;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.vo.ThirdShareVo;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.me.ui.dialog.ShareDialog;
import com.valrabex.redflydragon.sort.adapter.GoodBannerAdapter;
import com.valrabex.redflydragon.sort.adapter.GoodLikeAdapter;
import com.valrabex.redflydragon.sort.event.CommentEvent;
import com.valrabex.redflydragon.sort.event.GoodActivityEvent;
import com.valrabex.redflydragon.sort.event.GoodDetailEvent;
import com.valrabex.redflydragon.sort.event.GoodDetailTwoEvent;
import com.valrabex.redflydragon.sort.event.GoodFragmentEvent;
import com.valrabex.redflydragon.sort.vo.CollectionBean;
import com.valrabex.redflydragon.sort.vo.GoodDetailVo;
import com.valrabex.redflydragon.sort.widget.SlideDetailsLayout;
import com.valrabex.redflydragon.utils.CommonUtil;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.SolvePagerView;
import com.valrabex.redflydragon.widget.usage.GoodsDeatilImageView;
import com.joooonho.SelectableRoundedImageView;
import com.jude.rollviewpager.hintview.ShapeHintView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Must be hosted by GoodDetailActivity, because onAttach casts the context to it. It gets spec
 * dialog clicks through View.OnClickListener and open or close changes of the sliding detail pane
 * through SlideDetailsLayout.OnSlideDetailsListener.
 */
public class GoodDetailFragment extends WrapperMvpFragment<MvpBasePresenter> implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {
    @BindView(R.id.fl_good)
    FrameLayout flGood;
    @BindView(R.id.rel_detail)
    RelativeLayout relDetail;
    /**
     * Replaced by a new transaction on each showFragment call; nothing else reads it.
     */
    FragmentTransaction fragmentTransaction;
    @BindView(R.id.my_scroll_view)
    NestedScrollView myScrollView;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    @BindView(R.id.sv_container)
    SlideDetailsLayout svContainer;
    /**
     * Set to true only by postEvent(1). The next CartListVo response shows the add-to-cart toast
     * once and clears it, so the first sync after opening shows no toast.
     */
    private boolean isAdd;

    @BindView(R.id.activity_lay)
    LinearLayout activityLay;
    @BindView(R.id.activity_desc_tv)
    TextView activityDescTv;
    @BindView(R.id.plus_tv)
    TextView plusTv;
    @BindView(R.id.activity_tv)
    TextView activityTv;
    @BindView(R.id.good_mark_price_tv)
    TextView goodMarkPriceTv;
    @BindView(R.id.roll_pager_view)
    SolvePagerView rollPagerView;
    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.good_point_tv)
    TextView goodPointTv;
    @BindView(R.id.good_price_tv)
    TextView goodPriceTv;
    @BindView(R.id.wholse_tv)
    TextView wholseTv;
    @BindView(R.id.customer_iv)
    GoodsDeatilImageView customerIv;
    @BindView(R.id.collection_iv)
    GoodsDeatilImageView collectionIv;
    @BindView(R.id.shopcart_iv)
    GoodsDeatilImageView shopcartIv;
    @BindView(R.id.add_cart_tv)
    TextView addCartTv;
    @BindView(R.id.once_shop_tv)
    TextView onceShopTv;
    @BindView(R.id.dbi_tv)
    TextView dbiTv;
    @BindView(R.id.recycler_view)
    FamiliarRecyclerView recyclerView;

    @BindView(R.id.good_security_lay)
    LinearLayout goodSecurityLay;
    @BindView(R.id.good_global_lay)
    LinearLayout goodGlobalLay;
    @BindView(R.id.country_iv)
    SelectableRoundedImageView countryIv;
    @BindView(R.id.country_tv)
    TextView countryTv;
    @BindView(R.id.bonded_tv)
    TextView bondedTv;
    @BindView(R.id.import_tv)
    TextView importTv;
    @BindView(R.id.stock_tv)
    TextView stockTv;
    @BindView(R.id.lay_stock)
    LinearLayout layStock;
    @BindView(R.id.sell_out_iv)
    ImageView sellOutIv;
    @BindView(R.id.option_lay)
    LinearLayout optionsLay;
    @BindView(R.id.good_lin)
    LinearLayout mGoodLin;
    @BindView(R.id.spec_tv)
    TextView specTv;

    private Fragment graphicFragment;
    /**
     * Built on the first showSpec call and then reused, so the dialog's views, chosen spec values
     * and typed quantity carry over to later openings.
     */
    private MaterialDialog specDialog;
    private LinearLayout spacLay;
    private ImageView specGoodIv;
    private TextView specPriceTv;
    private TextView specNameTv;
    private ImageView reduceIv;
    private ImageView increaseIv;
    private EditText goodNumEt;
    private TextView confirmTv;
    private int goType = 0;//0代表选规格1代表加入购物车，2代表立即购买，3代表积分兑换
    /**
     * Cart lines from the most recent sync response. onClick uses them for the combined stock
     * check, and postEvent uses them to build the goods list it sends.
     */
    private List<CartListVo.GoodsListBean> mGoodList;
    /**
     * mCartNum is the summed cart quantity shown on the badge. mSpecGoodId and mStockQty belong to
     * the product that matches the chosen spec: mStockQty starts as the product's own stock in
     * setData, and setSpecData overwrites both. mType comes from the arguments, and the value 2
     * switches the page to points pricing.
     */
    private int mCartNum, mSpecGoodId, mType, good_id, mStockQty;
    private GoodBannerAdapter mGoodBannerAdapter;
    private GoodLikeAdapter mGoodAdapter;
    private GoodDetailVo mGoodDetailVo;
    private CollectionBean mCollectionBean;
    /**
     * One map shared by every request in this fragment; each request path clears it first, so no
     * keys leak from one call into the next.
     */
    private ArrayMap<String, Serializable> mParams;
    /**
     * Picks which cart-count event is posted after a sync, stops the cart icon from opening the
     * main screen, and is passed on to the confirm-order page.
     */
    private boolean isValet;
    private GoodDetailActivity activity;
    private LikeVo mLikeVo;
    private ThirdShareVo mShareVo;
    private ShareDialog shareDialog;
    private String id;
    /**
     * The member's total points. It stays at its last value, 0 at first, when
     * WrapperApplication.getMember() returns null.
     */
    private double mPoint;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_gooddetail;
    }

    /**
     * initView reads these four arguments back under the same keys. A good_id of 0 means the
     * string id is used to identify the product in every request.
     */
    public static GoodDetailFragment newInstance(int good_id, boolean isValet, String id, int type) {
        GoodDetailFragment goodDetailFragment = new GoodDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("good_id", good_id);
        bundle.putBoolean("isValet", isValet);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        goodDetailFragment.setArguments(bundle);
        return goodDetailFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a GoodDetailActivity makes this cast throw ClassCastException.
        activity = (GoodDetailActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted after the host activity exists, so subscribers get the bound views that scroll
        // and slide: the content layout, the banner, the scroll view and the slide container.
        EventBus.getDefault().post(new GoodActivityEvent(mGoodLin, rollPagerView, myScrollView, svContainer));
    }

    /**
     * A reusable holder for the single GoodBean sent as the points-exchange order payload; onClick
     * clears it before each use.
     */
    private List<GoodBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Shows the cached count from preferences first; the sync response in showContentView
        // later replaces it with the server total.
        mCartNum = PreferenceUtils.getPreference(getActivity(), "CART_NUM", 0);
        mType = getArguments().getInt("type");
        good_id = getArguments().getInt("good_id");
        isValet = getArguments().getBoolean("isValet", false);
        id = getArguments().getString("id");
        svContainer.setOnSlideDetailsListener(this);
        mGoodList = new ArrayList<>();
        mGoodAdapter = new GoodLikeAdapter();
        recyclerView.setAdapter(mGoodAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // A tapped similar product opens a new detail screen for that product's id and
                // keeps the current valet mode.
                startActivity(GoodDetailActivity.getIntent(getActivity(), mGoodAdapter.getData().get(position).getId(), isValet));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mParams = new ArrayMap<>();
        mParams.put("type", "PRODUCT");
        // For example, newInstance(0, false, "abc", 1) sends target "abc", while newInstance(42,
        // ...) sends the integer 42.
        if (good_id == 0) {
            mParams.put("target", id);
        } else {
            mParams.put("target", good_id);
        }
        //get获取分享数据
        presenter.getData("api/third_share", mParams, ThirdShareVo.class);
        getData();
    }

    /**
     * Called from loadData and again after a Login event. It sends the detail request and then a
     * cart sync, each with its own freshly cleared parameters.
     */
    private void getData() {
        //get商品详情页
        mParams.clear();
        // Uses the same fallback as loadData: the string id when good_id is 0.
        if (good_id == 0) {
            mParams.put("id", id);
        } else {
            mParams.put("id", good_id);
        }
        presenter.postData("api/product_product/index", mParams, GoodDetailVo.class);
        //同步购物车请求
        mParams.clear();
        mParams.put("isLoad", 1);
        presenter.postData("sales/shoppingCart/sync", mParams, CartListVo.class);
    }

    /**
     * Favourite responses are plain BaseVo, so they are recognised by URL. Those two URL checks
     * sit between the type checks, which means a GoodDetailVo or CartListVo response never reaches
     * them.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        //商品详情
        if (dataVo instanceof GoodDetailVo) {
            mGoodDetailVo = (GoodDetailVo) dataVo;
            // Holds the seller oid and the product id; onViewClicked serialises it into the
            // favourite add and cancel requests.
            mCollectionBean = new CollectionBean();
            mCollectionBean.setOid(mGoodDetailVo.getOid());
            mCollectionBean.setPid(mGoodDetailVo.getId());
            //获取同类商品
            mParams.clear();
            mParams.put("product_id", mGoodDetailVo.getId());
            // The similar-products request is sent only here, because it needs the product id from
            // the detail response.
            presenter.postData("api/product_product/sameCateProduct", mParams, LikeVo.class);
            // Publishes the description HTML and the product id for any GoodDetailEvent
            // subscriber, including this fragment's own empty handler.
            EventBus.getDefault().post(new GoodDetailEvent(mGoodDetailVo.getDescription(), mGoodDetailVo.getId()));
            setData();
        } else if (dataVo instanceof CartListVo) {//购物车列表
            CartListVo cartListVo = (CartListVo) dataVo;
            mGoodList = cartListVo.getGoodsList();
            // Recounted from zero on each sync. For example, cart lines with quantities 2 and 3
            // give a badge of 5. No cap is applied here, unlike onEvent(CartNumEvent), which caps
            // at 99.
            mCartNum = 0;
            for (CartListVo.GoodsListBean lb : mGoodList) {
                mCartNum = mCartNum + lb.getQty();
            }
            shopcartIv.setBedgeText(mCartNum);
            PreferenceUtils.putPreference(getActivity(), "CART_NUM", mCartNum);
            if (isValet) {
                EventBus.getDefault().post(new ValetCartNumEvent(mCartNum));
            } else {
                EventBus.getDefault().post(new CartNumEvent(mCartNum));
            }
            // The toast is shown only when this response follows an add from postEvent(1), not
            // after the sync on page load or after a buy-now sync.
            if (isAdd) {
                isAdd = false;
                showToast("加入购物车成功");
            }
        } else if (url.contains("api/member_favorite/cancel")) {//取消收藏
            collectionIv.setImageResource(R.drawable.shoucang_n_icon);
            // Keeps the local flag in step with the server, so the next tap on the icon sends the
            // opposite request.
            mGoodDetailVo.setIs_favorite(false);
            showToast("取消收藏成功");
        } else if (url.contains("api/member_favorite/add")) {//添加收藏
            collectionIv.setImageResource(R.drawable.shoucang_s_icon);
            mGoodDetailVo.setIs_favorite(true);
            showToast("收藏成功");
        } else if (dataVo instanceof LikeVo) {
            mLikeVo = (LikeVo) dataVo;
            mGoodAdapter.setNewData(mLikeVo.getList());
        } else if (dataVo instanceof ThirdShareVo) {
            mShareVo = (ThirdShareVo) dataVo;
        }
    }

    /**
     * The spec, add-to-cart, buy-now and redeem buttons each set goType before calling showSpec,
     * because the dialog's confirm handler in onClick acts on that value.
     */
    @OnClick({R.id.spec_tv, R.id.stock_iv, R.id.customer_iv, R.id.collection_iv, R.id.shopcart_iv, R.id.add_cart_tv, R.id.once_shop_tv, R.id.dbi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //选择规格
            case R.id.spec_tv:
                goType = 0;
                showSpec();
                break;
            //有货通知
            case R.id.stock_iv:
                layStock.setVisibility(View.GONE);
                break;
            //美洽
            case R.id.customer_iv:
                conversationWrapper();
                break;
            //收藏
            case R.id.collection_iv:
                mParams.clear();
                // Wraps the single serialised bean in brackets, so pid is sent as a one-element
                // JSON array string such as [{...}].
                mParams.put("pid", String.format("[%s]", JSON.toJSONString(mCollectionBean)));
                if (mGoodDetailVo.isIs_favorite()) {
                    presenter.postData("api/member_favorite/cancel", mParams, BaseVo.class);
                } else {
                    presenter.postData("api/member_favorite/add", mParams, BaseVo.class);
                }
                break;
            //购物车
            case R.id.shopcart_iv:
                // In valet mode the cart icon does nothing.
                if (!isValet) {
                    goMain(3);
                }
                break;
            //加入购物车
            case R.id.add_cart_tv:
                goType = 1;
                showSpec();
                break;
            //立即购买
            case R.id.once_shop_tv:
                // Buying now and redeeming both need a login. Without one, the login screen opens
                // and the dialog is not shown.
                if (!WrapperApplication.isLogin()) {
                    startActivity(LoginActivity.getIntent(getActivity(), 0, 2));
                } else {
                    goType = 2;
                    showSpec();
                }
                break;
            case R.id.dbi_tv:
                if (!WrapperApplication.isLogin()) {
                    startActivity(LoginActivity.getIntent(getActivity(), 0, 2));
                } else {
                    // setData disables dbiTv when points are short or stock is gone; this check
                    // keeps those states from opening the dialog.
                    if (dbiTv.isEnabled()) {
                        goType = 3;
                        showSpec();
                    }
                }
                break;
        }
    }

    /**
     * Fills the page from mGoodDetailVo and runs once per detail response. Later steps override
     * earlier ones, so the order of the blocks matters.
     */
    private void setData() {
        shopcartIv.setBedgeText(mCartNum);
        // A banner adapter and dot indicator are set only when the product has at least one image.
        if (mGoodDetailVo.getImg().size() > 0) {
            rollPagerView.setHintView(new ShapeHintView(getActivity()) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(R.drawable.shape_bg_dot_d03519);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(R.drawable.shape_bg_dot_d03519_kong);
                }
            });
            mGoodBannerAdapter = new GoodBannerAdapter(mGoodDetailVo.getImg(), getActivity());
            rollPagerView.setAdapter(mGoodBannerAdapter);
        }
        goodNameTv.setText(mGoodDetailVo.getName());
        if (StringUtils.notBlank(mGoodDetailVo.getSellingPoint())) {
            goodPointTv.setText(mGoodDetailVo.getSellingPoint());
        } else {
            goodPointTv.setVisibility(View.GONE);
        }
        // Draws a line through the market price text in both pricing modes.
        goodMarkPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        wholseTv.setText(StringUtils.getValueText("#d03519", "由", mGoodDetailVo.getWarehouseName(), "发货"));
        //积分
        if (mType == 2) {
            goodPriceTv.setText(String.valueOf(mGoodDetailVo.getPoint()));
            goodPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exchange_unit, 0);
            goodPriceTv.setCompoundDrawablePadding(10);
            dbiTv.setVisibility(View.VISIBLE);
            optionsLay.setVisibility(View.GONE);
            if (WrapperApplication.getMember() != null) {
                mPoint = WrapperApplication.getMember().assets.totalPoint;
            }
            // The test is strict. A member with 500 points looking at a 500-point item sees the
            // insufficient-points state, and only a member with 501 or more points can redeem when
            // stock remains.
            if (mPoint > mGoodDetailVo.getPoint()) {
                if (mGoodDetailVo.getTotalStockQty() > 0) {
                    dbiTv.setEnabled(true);
                    dbiTv.setText("立即兑换");
                } else {
                    dbiTv.setEnabled(false);
                    dbiTv.setText("商品已售罄");
                }
            } else {
                dbiTv.setEnabled(false);
                dbiTv.setText("积分不足");
            }
        } else {
            goodPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            goodPriceTv.setText(String.format("￥%s", DoubleUtil.formatTwo(mGoodDetailVo.getSalePrice())));
            goodMarkPriceTv.setText(String.format("￥%s", DoubleUtil.formatTwo(mGoodDetailVo.getMarketPrice())));
            dbiTv.setVisibility(View.GONE);
            optionsLay.setVisibility(View.VISIBLE);
            // NORMAL shows the guarantee row. Any other origin shows the import row: BAOSHUI gets
            // the bonded label, and every other value gets the direct-mail label.
            if (mGoodDetailVo.getOriginType().equals("NORMAL")) {
                goodSecurityLay.setVisibility(View.VISIBLE);
                goodGlobalLay.setVisibility(View.GONE);
            } else {
                goodSecurityLay.setVisibility(View.GONE);
                goodGlobalLay.setVisibility(View.VISIBLE);
                countryTv.setText(mGoodDetailVo.getCountryName());
                ImageManager.loadBitmap(getActivity(), mGoodDetailVo.getCountryFlag(), R.drawable.ic_placeholder_1, countryIv);
                if (mGoodDetailVo.getOriginType().equals("BAOSHUI")) {
                    bondedTv.setText("保税正品");
                    bondedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bonded, 0, 0, 0);
                } else {
                    bondedTv.setText("海外直邮");
                    bondedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.overseas_direct_mail, 0, 0, 0);
                }
                // A tax of 0 or less shows the text saying the merchant bears the tax instead of
                // an amount.
                if (mGoodDetailVo.getTaxPrice() > 0.00D) {
                    importTv.setText(String.format("进口税费: ￥%s", DoubleUtil.formatTwo(mGoodDetailVo.getTaxPrice())));
                } else {
                    importTv.setText(String.format("进口税费: %s", "商家已承担"));
                }
            }
        }
        //是否收藏
        if (mGoodDetailVo.isIs_favorite()) {
            collectionIv.setImageResource(R.drawable.shoucang_s_icon);
        } else {
            collectionIv.setImageResource(R.drawable.shoucang_n_icon);
        }
        //是否参加活动
        if (TextUtils.isEmpty(mGoodDetailVo.getActivity_type_name()) && TextUtils.isEmpty(mGoodDetailVo.getActivity_name())) {
            if (mGoodDetailVo.isIsVipPrice()) {
                plusTv.setText("PLUS");
                plusTv.setVisibility(View.VISIBLE);
                goodMarkPriceTv.setVisibility(View.VISIBLE);
            } else {
                plusTv.setVisibility(View.GONE);
                goodMarkPriceTv.setVisibility(View.GONE);
            }
            activityLay.setVisibility(View.GONE);
        } else {
            activityLay.setVisibility(View.VISIBLE);
            activityTv.setText(mGoodDetailVo.getActivity_type_name());
            activityDescTv.setText(mGoodDetailVo.getActivity_name());
            // When only the activity name is set, the type label is hidden but the description
            // still shows.
            if (TextUtils.isEmpty(mGoodDetailVo.getActivity_type_name())) {
                activityTv.setVisibility(View.GONE);
            } else {
                activityTv.setVisibility(View.VISIBLE);
            }
            // The doubles are compared exactly. The activity label and the crossed-out market
            // price appear only when the sale price and the market price differ.
            if (mGoodDetailVo.getSalePrice() != mGoodDetailVo.getMarketPrice()) {
                plusTv.setText("活动");
                plusTv.setVisibility(View.VISIBLE);
                goodMarkPriceTv.setVisibility(View.VISIBLE);
            } else {
                plusTv.setVisibility(View.GONE);
                goodMarkPriceTv.setVisibility(View.GONE);
            }
        }
        // Stock starts as the product's own quantity. Once the spec dialog is built, setSpecData
        // replaces it with the chosen spec's quantity.
        mStockQty = mGoodDetailVo.getStockQty();
        showFragment(0);
        relDetail.setVisibility(View.VISIBLE);
        // A total stock of 0 or less shows the restock notice and hides both the add-to-cart and
        // the buy-now buttons.
        if (mGoodDetailVo.getTotalStockQty() <= 0) {
            layStock.setVisibility(View.VISIBLE);
            stockTv.setVisibility(View.VISIBLE);
            addCartTv.setVisibility(View.GONE);
            onceShopTv.setVisibility(View.GONE);
        } else {
            layStock.setVisibility(View.GONE);
            stockTv.setVisibility(View.GONE);
            addCartTv.setVisibility(View.VISIBLE);
            onceShopTv.setVisibility(View.VISIBLE);
        }
        // Points mode hides the market price and the label whatever the branches above decided, so
        // this block must stay after them.
        if (mType == 2) {
            goodMarkPriceTv.setVisibility(View.GONE);
            plusTv.setVisibility(View.GONE);
        }
    }

    //显示图文详情
    private void showFragment(int type) {
        // Each call puts a new GraphicFragment, built from the current description, into fl_good
        // in place of the old one. commitAllowingStateLoss still commits when the host state has
        // already been saved, but that change is then not kept across a state restore.
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        graphicFragment = GraphicFragment.newInstance(mGoodDetailVo.getDescription());
        fragmentTransaction.replace(R.id.fl_good, graphicFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showShare() {
        // The dialog is built once. Positions 0 to 3 pick WeChat, WeChat Moments, QQ and QQ Zone,
        // and any other position does nothing.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity()).setOnDialogClickListener(new ShareDialog.OnDialogClickListener() {
                @Override
                public void onClick(View view, int position) {
                    switch (position) {
                        //微信
                        case 0:
                            share(SHARE_MEDIA.WEIXIN);
                            break;
                        //朋友圈
                        case 1:
                            share(SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        case 2:
                            //QQ
                            share(SHARE_MEDIA.QQ);
                            break;
                        case 3:
                            //QQ空间
                            share(SHARE_MEDIA.QZONE);
                            break;
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        shareDialog.show();
    }

    private void share(SHARE_MEDIA shareMedia) {
        // Sharing does nothing until the third_share response has filled mShareVo; its link,
        // title, description and image become the shared web card.
        if (mShareVo != null) {
            UMWeb web = new UMWeb(mShareVo.linkUrl);
            web.setTitle(mShareVo.title);
            web.setDescription(mShareVo.description);
            web.setThumb(new UMImage(getActivity(), mShareVo.imgUrl));
            new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    showToast("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    showToast("分享异常");
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }).share();
        }
    }


    /**
     * A successful add closes the spec dialog and shows a toast. The badge is capped at 99 in
     * every case, so a count of 120 shows as 99.
     */
    @Subscribe
    public void onEvent(CartNumEvent numEvent) {
        if (numEvent.isSuccess) {
            if (specDialog.isShowing()) {
                specDialog.dismiss();
            }
            showToast("加入购物车成功");
        }
        mCartNum = numEvent.cartNum > 99 ? 99 : numEvent.cartNum;
        shopcartIv.setBedgeText(mCartNum);
    }

    @Subscribe
    public void onEvent(Login login) {
        // Resends the detail request and the cart sync after a login, so the page reflects the new
        // account.
        getData();
    }

    @Subscribe
    public void onEvent(GoodDetailTwoEvent event) {
        // Opens the share dialog whenever a GoodDetailTwoEvent arrives.
        showShare();
    }

    @Subscribe
    public void onEvent(GoodDetailEvent goodDetailEvent) {

    }

    @Subscribe
    public void onEvent(CommentEvent commentEvent) {

    }


    /**
     * Posts MainEvent with the tab index, then starts MainActivity with CLEAR_TOP and SINGLE_TOP.
     * These flags bring an existing MainActivity to the front and clear the activities above it,
     * instead of stacking a new copy.
     */
    private void goMain(int item) {
        EventBus.getDefault().post(new MainEvent(item));
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Holds the joined value ids of the current spec choice; setSpecData rebuilds it on each call.
     */
    private StringBuilder mSpecKeyword = new StringBuilder();
    /**
     * Each array has one slot per spec group, indexed by the group's position. mSpecKey holds the
     * chosen value id and mSpecValue holds "groupName:valueName"; a group with no choice keeps a
     * null slot.
     */
    private String[] mSpecKey, mSpecValue;


    //选择规格数据
    private void showSpec() {
        // Only the first call builds the dialog, looks up its views and applies the current
        // product's spec. Later calls only show it again with the earlier state.
        if (specDialog == null) {
            specDialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_spec, false).cancelable(true).build();
            Window dialogWindow = specDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Shows the dialog as a full-width bottom sheet with a transparent window background
            // and its own enter and exit animation.
            dialogWindow.setBackgroundDrawableResource(R.color.translate);
            specGoodIv = ButterKnife.findById(specDialog, R.id.spec_good_iv);
            specPriceTv = ButterKnife.findById(specDialog, R.id.spec_price_tv);
            specNameTv = ButterKnife.findById(specDialog, R.id.spec_name_tv);
            spacLay = ButterKnife.findById(specDialog, R.id.spac_lay);
            reduceIv = ButterKnife.findById(specDialog, R.id.reduce_iv);
            increaseIv = ButterKnife.findById(specDialog, R.id.increase_iv);
            goodNumEt = ButterKnife.findById(specDialog, R.id.good_num_et);
            confirmTv = ButterKnife.findById(specDialog, R.id.confirm_tv);
            //关闭
            ButterKnife.findById(specDialog, R.id.dismiss_iv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.reduce_iv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.increase_iv).setOnClickListener(this);
            confirmTv.setOnClickListener(this);
            //数据
            specGoodIv.setImageResource(R.drawable.ic_placeholder_1);
            // The placeholder stays when the product has no images; otherwise the first banner
            // image is loaded over it.
            if (mGoodDetailVo.getImg().size() != 0)
                ImageManager.loadBitmap(getActivity(), mGoodDetailVo.getImg().get(0), R.drawable.ic_placeholder_1, specGoodIv);
            specNameTv.setText(mGoodDetailVo.getName());
            goodNumEt.setText(String.valueOf(1));
            String key = null;
            // Finds the spec combination key whose product id matches this page's product, for
            // example "12_34", so that its values start out selected. key stays null when there is
            // no spec data or no match.
            if (mGoodDetailVo.getSpec() != null && mGoodDetailVo.getSpec().getSpecToProduct() != null) {
                for (GoodDetailVo.SpecBean.SpecToProductBean p : mGoodDetailVo.getSpec().getSpecToProduct()) {
                    if (p.getId() == mGoodDetailVo.getId()) {
                        key = p.getKey();
                        break;
                    }
                }
            }
            // Must run before setSpecData, because it fills mSpecKey from the preselected key.
            initSpecView(key);
            //初始化默认规格数
            setSpecData();
        }
        LogUtils.d("bj====" + mSpecGoodId);
        specDialog.show();
    }

    //设置规格信息
    private void setSpecData() {
        // Joins the non-empty slots with "_" in group order; groups that picked ids 12 and 34 give
        // "12_34". Then it scans the spec-to-product list for the matching product.
        mSpecKeyword.setLength(0);//重置
        //规格显示
        if (mSpecKey != null && mSpecKey.length > 0) {
            for (int i = 0; i < mSpecKey.length; i++) {
                if (!TextUtils.isEmpty(mSpecKey[i])) {
                    mSpecKeyword.append(TextUtils.isEmpty(mSpecKeyword) ? mSpecKey[i] : "_" + mSpecKey[i]);
                }
            }
        }
        LogUtils.d("bj==spec   -" + mSpecKeyword);
        if (mGoodDetailVo.getSpec() != null && mGoodDetailVo.getSpec().getSpecToProduct() != null) {
            for (GoodDetailVo.SpecBean.SpecToProductBean product : mGoodDetailVo.getSpec().getSpecToProduct()) {
                // An empty keyword, meaning nothing is selected, matches the first product in the
                // list.
                if (mSpecKeyword.length() == 0 || mSpecKeyword.toString().equals(product.getKey())) {
                    if (mType == 2) {
                        specPriceTv.setText(String.valueOf(product.getPoint()));
                        specPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exchange_unit, 0);
                        specPriceTv.setCompoundDrawablePadding(10);
                    } else {
                        specPriceTv.setText(CommonUtil.setPriceSize(DoubleUtil.decimalToString(product.getPrice())));
                    }
                    mSpecGoodId = product.getId();
                    mStockQty = product.getStockQty();
                    // A stock of 0 disables confirm, whatever the pricing mode.
                    if (mStockQty == 0) {
                        confirmTv.setEnabled(false);
                        confirmTv.setText("已售完");
                    } else {
                        if (mType == 2) {
                            // In points mode a product with stock also needs its
                            // can_point_exchange flag set; otherwise confirm is disabled.
                            if (product.isCan_point_exchange()) {
                                confirmTv.setEnabled(true);
                                confirmTv.setText("确定");
                            } else {
                                confirmTv.setEnabled(false);
                                confirmTv.setText("兑换等级不足");
                            }
                        } else {
                            confirmTv.setEnabled(true);
                            confirmTv.setText("确定");
                        }
                    }
                    // Stops at the first match, so later products cannot overwrite its price, id
                    // or stock.
                    return;
                } else {
                    // Each product checked before the match disables confirm. If nothing matches,
                    // confirm stays disabled and mSpecGoodId and mStockQty keep their previous
                    // values.
                    confirmTv.setEnabled(false);
                    confirmTv.setText("已售完");
                }
            }
        }
    }

    /**
     * Rebuilds the spec area with one block per spec group: a title TextView and a single-choice
     * TagFlowLayout. It also resets the selection arrays to match the preselected key.
     */
    private void initSpecView(String key) {
        if (spacLay != null && spacLay.getChildCount() > 0) {
            spacLay.removeAllViews();
        }
        if (mGoodDetailVo.getSpec() == null || mGoodDetailVo.getSpec().getSpecToSpec() == null)
            return;
        // Both arrays are sized to the number of groups. Slots stay null for groups with no
        // preselected value, and setSpecData's empty-text check skips them.
        mSpecKey = new String[mGoodDetailVo.getSpec().getSpecToSpec().size()];
        mSpecValue = new String[mGoodDetailVo.getSpec().getSpecToSpec().size()];
        for (GoodDetailVo.SpecBean.SpecToSpecBean specBean : mGoodDetailVo.getSpec().getSpecToSpec()) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView specSort = new TextView(getActivity());
            specSort.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            specSort.setPadding(0, 0, 0, AutoUtils.getPercentWidthSize(24));
            specSort.setTextColor(UIUtils.getColor(R.color.textPrimaryBlack));
            specSort.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
            specSort.setText(specBean.getName());
            AutoUtils.autoTextSize(specSort);
            TagFlowLayout tagFlowLayout = new TagFlowLayout(getActivity());
            tagFlowLayout.setSoundEffectsEnabled(false);
            tagFlowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tagFlowLayout.setPadding(0, 0, 0, AutoUtils.getPercentWidthSize(28));
            if (specBean.getValue().size() > 0) {
                for (int i = 0; i < specBean.getValue().size(); i++) {
                    // Whole-token test on the "_"-separated key: the first value, in list order,
                    // whose id is one of the key's parts is selected for this group.
                    if (key != null && ("_" + key + "_").contains("_" + specBean.getValue().get(i).getValue() + "_")) {
                        specBean.getValue().get(i).setOnclic(true);
                        mSpecKey[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.valueOf(specBean.getValue().get(i).getValue());
                        mSpecValue[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.format("%s:%s", specBean.getName(), specBean.getValue().get(i).getName());
                        break;
                    }
                }
            }
            // Tag colours and backgrounds follow each value's isOnclic flag, so notifyDataChanged
            // redraws the selection from the model rather than from the layout's own checked
            // state.
            TagAdapter<GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean> tagAdapter = new TagAdapter<GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean>(specBean.getValue()) {
                @Override
                public View getView(FlowLayout flowLayout, int i, GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean valueBean) {
                    TextView valueTv = new TextView(linearLayout.getContext());
                    AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT, AutoUtils.getPercentWidthSize(50));
                    layoutParams.setMargins(0, 0, AutoUtils.getPercentWidthSize(30), AutoUtils.getPercentWidthSize(30));
                    valueTv.setLayoutParams(layoutParams);
                    valueTv.setPadding(AutoUtils.getPercentWidthSize(24), 0, AutoUtils.getPercentWidthSize(24), 0);
                    valueTv.setTextColor(UIUtils.getColor(R.color.selector_gray_red));
                    valueTv.setBackgroundResource(R.drawable.selector_spec_tag);
                    valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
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
            // The layout allows one selection per group; the flags are also kept in the model by
            // the click listener below.
            tagFlowLayout.setMaxSelectCount(1);
            // Tapping an unselected value clears every flag in its group, selects it, writes its
            // slot, re-runs setSpecData to find the product, price and stock, and redraws the
            // tags. Tapping the selected value changes nothing, and returning true marks the click
            // as handled.
            tagFlowLayout.setOnTagClickListener((view, i, flowLayout) -> {
                if (!specBean.getValue().get(i).isOnclic()) {
                    for (GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean valueBean : specBean.getValue()) {
                        valueBean.setOnclic(false);
                    }
                    specBean.getValue().get(i).setOnclic(true);
                    mSpecKey[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.valueOf(specBean.getValue().get(i).getValue());
                    mSpecValue[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.format("%s:%s", specBean.getName(), specBean.getValue().get(i).getName());
                    setSpecData();
                    tagAdapter.notifyDataChanged();
                }
                return true;
            });
            // Turns off the persistent drawing cache for this tag layout.
            tagFlowLayout.setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
            linearLayout.addView(specSort);
            linearLayout.addView(tagFlowLayout);
            spacLay.addView(linearLayout);
        }
    }

    /**
     * Handles the spec dialog's confirm, close, minus and plus buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:
                // In spec-choice mode, confirm writes the chosen pairs into specTv as a JSON array
                // such as ["Color:Red","Size:L"], and unchosen slots appear as null. In the other
                // modes this branch is skipped.
                if (goType == 0 && mSpecValue != null && mSpecValue.length > 0) {
                    specTv.setText(StringUtils.getValueText("#000000", "已选: ", JSON.toJSONString(mSpecValue)));
                } else {
                    if (goType == 1) {
                        // Rejects a spec with no stock or a quantity above the chosen spec's
                        // stock.
                        if (mStockQty == 0 || getGoodNum() > mStockQty) {
                            showToast("剩余库存不足");
                            return;
                        } else {
                            GoodBean goodBean = addGood();
                            // Also counts what is already in the cart. With stock 5 and 3 already
                            // in the cart, adding 3 more gives 6, which is over 5, so the add is
                            // refused.
                            for (CartListVo.GoodsListBean g : mGoodList) {
                                if (g.getId() == goodBean.getId() && g.getStockQty() < goodBean.getQty() + g.getQty()) {
                                    showToast("剩余库存不足");
                                    return;
                                }
                            }
                            //加入购物车
                            postEvent(1);
                        }
                    } else if (goType == 2 || goType == 3) {
                        if (mStockQty == 0 || getGoodNum() > mStockQty) {
                            showToast("剩余库存不足");
                            return;
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ConfirmOrderActivity.class);
                            intent.putExtra("isValet", isValet);
                            // Buy now sends a cart sync built by CartOperate.shopCartGood and
                            // opens the confirm page with MALL_ORDER right away, without waiting
                            // for the sync response. Redeeming sends no sync and passes a one-item
                            // GoodBean list as JSON under "data" with MALL_POINT.
                            if (goType == 2) {
                                postEvent(2);
                                intent.putExtra("type", "MALL_ORDER");
                            } else {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                                list.add(addGood());
                                intent.putExtra("data", JSON.toJSONString(list));
                                intent.putExtra("type", "MALL_POINT");
                            }
                            startActivity(intent);
                        }
                    }
                }
                // Reached after spec display, add or purchase. The early returns above leave the
                // dialog open when a stock check fails.
                if (specDialog.isShowing()) {
                    specDialog.dismiss();
                }
                break;
            case R.id.dismiss_iv:
                if (specDialog != null) {
                    specDialog.dismiss();
                }
                break;
            //数量减
            case R.id.reduce_iv:
                int goodNum = getGoodNum();
                // The quantity never goes below 1. The add icon turns grey again only at the
                // chosen spec's stock.
                if (goodNum > 1) {
                    goodNum--;
                    goodNumEt.setText(String.valueOf(goodNum));
                    reduceIv.setImageResource(goodNum == 1 ? R.drawable.ic_list_quantity_less_gray : R.drawable.ic_list_quantity_less);
                    // For example, with stock 3, going from 3 down to 2 turns the add icon active
                    // again.
                    increaseIv.setImageResource(goodNum < mStockQty ? R.drawable.ic_list_quantity_add : R.drawable.ic_list_quantity_add_gray);
                }
                break;
            //数量加
            case R.id.increase_iv:
                int goodNum2 = getGoodNum();
                // Bounded by the chosen spec's mStockQty.
                if (goodNum2 < mStockQty) {
                    goodNum2++;
                    goodNumEt.setText(String.valueOf(goodNum2));
                    reduceIv.setImageResource(goodNum2 == 1 ? R.drawable.ic_list_quantity_less_gray : R.drawable.ic_list_quantity_less);
                    // For example, with stock 3, going from 2 up to 3 greys the add icon, and a
                    // further tap shows the spec stock toast instead.
                    increaseIv.setImageResource(goodNum2 >= mStockQty ? R.drawable.ic_list_quantity_add_gray : R.drawable.ic_list_quantity_add);
                } else {
                    showToast("该规格库存不足");
                }
                break;
        }
    }

    /**
     * Builds the cart line for the chosen spec's product, the seller oid and the typed quantity,
     * with isChoose set to 1. Each call reads the quantity field again.
     */
    private GoodBean addGood() {
        GoodBean b = new GoodBean();
        b.setId(mSpecGoodId);
        b.setSellerId(mGoodDetailVo.getOid());
        b.setQty(getGoodNum());
        b.setIsChoose(1);
        return b;
    }

    /**
     * Reads the quantity typed in the dialog. An empty field counts as the dialog's default of 1.
     */
    private int getGoodNum() {
        String text = goodNumEt.getText().toString();
        return TextUtils.isEmpty(text) ? 1 : Integer.parseInt(text);
    }

    /**
     * Value 1 merges the new line through CartOperate.addCartGood and sets isAdd for the success
     * toast. Any other value uses CartOperate.shopCartGood. Both send the result as
     * {"goodsList":[...]}, and the response goes to the CartListVo branch of showContentView.
     */
    private void postEvent(int value) {
        mParams.clear();
        if (value == 1) {
            isAdd = true;
            mParams.put("data", String.format("{\"goodsList\":%s}", JSON.toJSONString(CartOperate.addCartGood(mGoodList, addGood()))));
            mParams.put("isLoad", 1);
            presenter.postData("sales/shoppingCart/sync", mParams, CartListVo.class);
        } else {
            mParams.put("data", String.format("{\"goodsList\":%s}", JSON.toJSONString(CartOperate.shopCartGood(mGoodList, addGood()))));
            mParams.put("isLoad", 1);
            presenter.postData("sales/shoppingCart/sync", mParams, CartListVo.class);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Request code 1 is the code conversationWrapper uses for the camera and storage request.
        switch (requestCode) {
            //美洽所需权限
            case 1:
                // Every result must be granted. Only then does conversationWrapper run again.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    allGranted = allGranted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (allGranted) {
                    conversationWrapper();
                } else {
                    MQUtils.show(getActivity(), R.string.mq_sdcard_no_permission);
                }
                break;
        }
    }

    /**
     * Opens chat only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted. Otherwise it asks
     * for both with request code 1, and because the fragment's own requestPermissions is used, the
     * answer comes back to this fragment's onRequestPermissionsResult.
     */
    private void conversationWrapper() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            conversation();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    private void conversation() {
        // Starts the chat screen built by MQIntentBuilder with only the current activity set.
        Intent intent = new MQIntentBuilder(getActivity()).build();
        startActivity(intent);
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // OPEN posts GoodFragmentEvent(1); every other status posts GoodFragmentEvent(0).
        if (status == SlideDetailsLayout.Status.OPEN) {
            EventBus.getDefault().post(new GoodFragmentEvent(1));
            Log.e("打开", "一打开");
        } else {
            EventBus.getDefault().post(new GoodFragmentEvent(0));
            Log.e("关闭", "已关闭");
        }
        LogUtils.d("bj===onStatucChanged    " + status);
    }

    /**
     * 请求失败显示布局（默认）
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // After the base handling, adds the empty view from getEmptyView1 into relDetail.
        relDetail.addView(getEmptyView1(recyclerView));
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        // Removes only the first view with id root_layout found under relDetail, and only when one
        // exists.
        View view = relDetail.findViewById(R.id.root_layout);
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
    }
}
