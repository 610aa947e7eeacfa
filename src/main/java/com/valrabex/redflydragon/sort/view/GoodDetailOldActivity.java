/*
 * Shows one product's detail page. It loads share info, the product detail and the cart contents
 * from the server, then fills in the banner, price, promotion, origin, stock and favourite areas,
 * and hosts a description fragment and a comment fragment in one container. Every network result
 * comes back through showContentView, which picks a branch by response type or URL; the detail
 * response also triggers a same-category request and setData. A bottom spec dialog is built on
 * first use and lets the user pick spec values and a quantity. goType, set by whichever button
 * opened the dialog, decides whether confirm only records the choice, syncs the cart or opens
 * order confirmation, and mParams is one shared request map that is cleared before each request.
 */
package com.valrabex.redflydragon.sort.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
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
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.mvp.utils.StringUtils;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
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
import com.valrabex.redflydragon.sort.event.GoodDetailEvent;
import com.valrabex.redflydragon.sort.event.GoodDetailTwoEvent;
import com.valrabex.redflydragon.sort.vo.CollectionBean;
import com.valrabex.redflydragon.sort.vo.GoodDetailVo;
import com.valrabex.redflydragon.utils.CommonUtil;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.sort.widget.SlideDetailsLayout;
import com.valrabex.redflydragon.widget.SolvePagerView;
import com.valrabex.redflydragon.widget.TitleView;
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
 * 商品详情
 */

@Deprecated
public class GoodDetailOldActivity extends SwipeWrapperActivity<MvpBasePresenter> implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {

    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    @BindView(R.id.relHead)
    RelativeLayout relHead;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.detail_line)
    View detailLine;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.comment_line)
    View commentLine;

    /**
     * Banner of product images; its adapter and dot indicator are set in setData only when the
     * detail has at least one image.
     */
    @BindView(R.id.roll_pager_view)
    SolvePagerView rollPagerView;
    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.good_point_tv)
    TextView goodPointTv;
    @BindView(R.id.good_price_tv)
    TextView goodPriceTv;
    @BindView(R.id.good_mark_price_tv)
    TextView goodMarkPriceTv;
    @BindView(R.id.options_lay)
    LinearLayout optionsLay;
    @BindView(R.id.dbi_tv)
    TextView dbiTv;
    @BindView(R.id.wholse_tv)
    TextView wholseTv;
    @BindView(R.id.plus_tv)
    TextView plusTv;
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.activity_desc_tv)
    TextView activityDescTv;
    @BindView(R.id.activity_tv)
    TextView activityTv;
    @BindView(R.id.activity_lay)
    LinearLayout activityLay;
    @BindView(R.id.country_iv)
    SelectableRoundedImageView countryIv;
    @BindView(R.id.country_tv)
    TextView countryTv;
    @BindView(R.id.import_tv)
    TextView importTv;
    @BindView(R.id.good_global_lay)
    LinearLayout goodGlobalLay;
    @BindView(R.id.bonded_tv)
    TextView bondedTv;
    @BindView(R.id.good_security_lay)
    LinearLayout goodSecurityLay;
    /**
     * Kept hidden until setData has run for a detail response.
     */
    @BindView(R.id.rel_detail)
    RelativeLayout relDetail;
    /**
     * Single container that both the description fragment and the comment fragment are added to;
     * showFragment hides one and shows the other.
     */
    @BindView(R.id.fl_good)
    FrameLayout flGood;

    @BindView(R.id.stock_tv)
    TextView stockTv;
    @BindView(R.id.sell_out_iv)
    ImageView sellOutIv;
    /**
     * Out-of-stock strip, shown by setData when total stock is zero or less and hidden again by
     * the stock_iv click.
     */
    @BindView(R.id.lay_stock)
    LinearLayout layStock;
    @BindView(R.id.customer_iv)
    GoodsDeatilImageView customerIv;
    @BindView(R.id.collection_iv)
    GoodsDeatilImageView collectionIv;
    /**
     * Carries the cart count badge, set from mCartNum after each cart sync and each CartNumEvent.
     */
    @BindView(R.id.shopcart_iv)
    GoodsDeatilImageView shopcartIv;
    @BindView(R.id.add_cart_tv)
    TextView addCartTv;
    @BindView(R.id.once_shop_tv)
    TextView onceShopTv;


    @BindView(R.id.svContainer)
    SlideDetailsLayout svContainer;
    /**
     * Hidden whenever the slide layout reports the CLOSE status.
     */
    @BindView(R.id.rel_comment_head)
    RelativeLayout relCommentHead;

    @BindView(R.id.recyclerView)
    FamiliarRecyclerView recyclerView;
    /**
     * Same-category products, filled from the LikeVo response that the detail response triggers.
     */
    private GoodLikeAdapter mGoodAdapter;
    private GoodBannerAdapter mGoodBannerAdapter;

    /**
     * Which button opened the spec dialog: 0 spec row, 1 add to cart, 2 buy now, 3 point exchange.
     * onClick reads it when confirm is tapped.
     */
    private int goType;
    /**
     * Total quantity over all cart lines. It starts from the saved "CART_NUM" preference, and each
     * cart sync response recomputes it.
     */
    private int mCartNum;
    /**
     * Read from the intent extra "type" with default 1; any value other than 2 uses money prices.
     */
    private int mType;//2 积分兑换
    /**
     * Set by postEvent(1) so that only the sync response following an add-to-cart shows the
     * success toast; that response clears it again.
     */
    private boolean isAdd;
    /**
     * From the intent. It chooses ValetCartNumEvent over CartNumEvent, makes the cart icon finish
     * this screen instead of opening the main cart tab, and is passed on to the next detail and
     * order screens.
     */
    private boolean isValet;
    /**
     * Null until the detail response arrives. setData, showFragment, showSpec and the favourite
     * click all read it, so they rely on that response having come in first.
     */
    private GoodDetailVo mGoodDetailVo;
    /**
     * Filled by the share-info response; share() does nothing while it is still null.
     */
    private ThirdShareVo mShareVo;
    /**
     * Holds the product's oid and id; it is serialised into the favourite add and cancel requests.
     */
    private CollectionBean mCollectionBean;
    private LikeVo mLikeVo;

    /**
     * Built once by showSpec and then reused, so the spec selection and quantity stay as they were
     * between openings. The fields below cache its child views.
     */
    private MaterialDialog specDialog;
    private ImageView specGoodIv;
    private TextView specPriceTv;
    private TextView specNameTv;
    private LinearLayout spacLay;
    private ImageView reduceIv;
    private ImageView increaseIv;
    private EditText goodNumEt;
    private TextView confirmTv;

    /**
     * Id of the spec product that setSpecData matched. addGood uses it as the cart line id, and it
     * stays 0 if no product ever matched.
     */
    private int mSpecGoodId;
    /**
     * Member's total points, compared with the product's point price in point-exchange mode.
     */
    private double mPoint;
    /**
     * Starts as the page-level stock in setData and is then overwritten by the matched spec
     * product's stock. It bounds the quantity stepper, and a value of 0 blocks confirm.
     */
    private int mStockQty;
    /**
     * Cart lines from the latest sync. They are used both for the stock check against quantities
     * already in the cart and as the base of the sync payload.
     */
    private List<CartListVo.GoodsListBean> mGoodList;
    private ShareDialog shareDialog;
    /**
     * One slot per spec group, in getSpecToSpec order, holding the selected value's id as a
     * string; a null slot means nothing is selected in that group. setSpecData joins the slots
     * with "_" to match a product key.
     */
    private String[] mSpecKey;
    /**
     * Indexed like mSpecKey, with "name:value" labels; for goType 0 these are written to the spec
     * row as a JSON array.
     */
    private String[] mSpecValue;
    /**
     * Reused buffer for the joined spec key; setSpecData resets its length before each build.
     */
    private StringBuilder mSpecKeyword = new StringBuilder();

    /**
     * Both fragments are created lazily by showFragment on their first display and are only hidden
     * or shown after that.
     */
    private Fragment goodCommentFragment;
    private Fragment graphicFragment;
    /**
     * showFragment replaces this with a fresh transaction on each call, because a committed
     * transaction cannot be committed again.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Shared by every request in this screen; each caller clears it before putting its own
     * entries.
     */
    private ArrayMap<String, Serializable> mParams;
    /**
     * Holds the single item sent as JSON to order confirmation in point-exchange mode.
     */
    private List<GoodBean> list = new ArrayList<>();

    @Override
    public int getViewLayout() {
        return R.layout.activity_gooddetail;
    }

    /**
     * Reads the saved cart count and the intent flags, listens to the slide layout, and sets up
     * the same-category list.
     */
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        Log.e("到旧的","已经到了");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Badge count saved by an earlier sync, shown until this screen's own cart sync returns.
        mCartNum = PreferenceUtils.getPreference(this, "CART_NUM", 0);
        mType = intent.getIntExtra("type", 1);
        isValet = intent.getBooleanExtra("isValet", false);
        svContainer.setOnSlideDetailsListener(this);

        mGoodList = new ArrayList<>();
        mGoodAdapter = new GoodLikeAdapter();
        recyclerView.setAdapter(mGoodAdapter);
        // Keeps the list out of nested scrolling with its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View itemView, int position) {
                EventBus.getDefault().post(new GoodDetailTwoEvent());
                // Opens the tapped item's detail page, carrying the same valet flag;
                // GoodDetailTwoEvent is posted first for any subscribers.
                startActivity(GoodDetailTwoActivity.getIntent(mActivity, mGoodAdapter.getData().get(position).getId(), isValet));
            }
        });
    }

    /**
     * The product id comes either as the int extra "good_id" or as the string extra "id". A
     * good_id of 0, or no good_id at all, falls back to the string. The share-info request is sent
     * first, then getData sends the detail and cart requests.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        mParams = new ArrayMap<String, Serializable>();
        mParams.put("type", "PRODUCT");
        // Example: with no good_id and id "123", target becomes the string "123"; with good_id 45,
        // target becomes the Integer 45.
        if (getIntent().getIntExtra("good_id",0)==0){
            mParams.put("target", getIntent().getStringExtra("id"));
        }else {
            mParams.put("target", getIntent().getIntExtra("good_id",0));

        }
        presenter.getData("api/third_share", mParams, ThirdShareVo.class);

        getData();
    }

    /**
     * Sends the detail request and a cart read. It runs again after a Login event, so both are
     * requested once more for the logged-in member.
     */
    private void getData() {
        // Cleared so that the share request's type and target entries are not put into the detail
        // request's map.
        mParams.clear();
        if (getIntent().getIntExtra("good_id",0)==0){
            mParams.put("id", getIntent().getStringExtra("id"));
        }else {
            mParams.put("id", getIntent().getIntExtra("good_id",0));
        }
        presenter.postData("api/product_product/index", mParams, GoodDetailVo.class);

        // Only isLoad with no data is used here to read the cart; postEvent calls the same
        // endpoint with a goodsList to change it.
        mParams.clear();
        mParams.put("isLoad", 1);
        presenter.postData("sales/shoppingCart/sync", mParams, CartListVo.class);
    }

    /**
     * The type checks for GoodDetailVo and CartListVo come before the URL checks, and the
     * favourite responses are matched by URL because they are requested as plain BaseVo. The
     * LikeVo and ThirdShareVo checks come last.
     */
    @Override
    public void showContentView(String url, BaseVo mVo) {
        if (mVo instanceof GoodDetailVo) {
            mGoodDetailVo = (GoodDetailVo) mVo;
            mCollectionBean = new CollectionBean();
            mCollectionBean.setOid(mGoodDetailVo.getOid());
            mCollectionBean.setPid(mGoodDetailVo.getId());

            // Chained from the detail response, so the same-category list always arrives after the
            // detail and uses its id.
            mParams.clear();
            mParams.put("product_id", mGoodDetailVo.getId());
            presenter.postData("api/product_product/sameCateProduct", mParams, LikeVo.class);

            setData();
        } else if (mVo instanceof CartListVo) {
            CartListVo cartListVo = (CartListVo) mVo;
            mGoodList = cartListVo.getGoodsList();
            // Recomputed from scratch, then saved and broadcast. Example: two lines with qty 2 and
            // 3 give 5.
            mCartNum = 0;
            for (CartListVo.GoodsListBean good : mGoodList) {
                mCartNum += good.getQty();
            }

            shopcartIv.setBedgeText(mCartNum);
            PreferenceUtils.putPreference(this, "CART_NUM", mCartNum);
            if (isValet) {
                EventBus.getDefault().post(new ValetCartNumEvent(mCartNum));
            } else {
                EventBus.getDefault().post(new CartNumEvent(mCartNum));
            }

            // Tells a sync caused by add-to-cart apart from the initial read or the buy-now sync,
            // which show no toast.
            if (isAdd) {
                showToast("加入购物车成功");
                isAdd = false;
            }
        } else if (url.contains("api/member_favorite/cancel")) {
            collectionIv.setImageResource(R.drawable.shoucang_n_icon);
            mGoodDetailVo.setIs_favorite(false);
            showToast("取消收藏成功");
        } else if (url.contains("api/member_favorite/add")) {
            collectionIv.setImageResource(R.drawable.shoucang_s_icon);
            mGoodDetailVo.setIs_favorite(true);
            showToast("收藏成功");
        } else if (mVo instanceof LikeVo) {
            mLikeVo = (LikeVo) mVo;
            mGoodAdapter.setNewData(mLikeVo.getList());
        } else if (mVo instanceof ThirdShareVo) {
            mShareVo = (ThirdShareVo) mVo;
        }
    }

    /**
     * Each pair of ids (return_iv/iv_left, home_iv/iv_home, share_iv/iv_share) leads to the same
     * action.
     */
    @OnClick({R.id.return_iv, R.id.iv_left, R.id.home_iv, R.id.iv_home, R.id.share_iv, R.id.iv_share, R.id.detail_rel, R.id.comment_rel, R.id.stock_iv, R.id.customer_iv, R.id.collection_iv, R.id.shopcart_iv, R.id.add_cart_tv, R.id.once_shop_tv, R.id.spec_tv, R.id.dbi_tv})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.spec_tv:
                goType = 0;
                showSpec();
                break;
            case R.id.return_iv:
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.home_iv:
            case R.id.iv_home:
                goMain(0);
                break;
            case R.id.share_iv:
            case R.id.iv_share:
                showShare();
                break;
            case R.id.detail_rel:
                // Switching tabs moves the underline and swaps the fragment shown in fl_good.
                detailLine.setVisibility(View.VISIBLE);
                commentLine.setVisibility(View.GONE);
                showFragment(1);
                break;
            case R.id.comment_rel:
                detailLine.setVisibility(View.GONE);
                commentLine.setVisibility(View.VISIBLE);
                showFragment(2);
                break;
            case R.id.stock_iv:
                layStock.setVisibility(View.GONE);
                break;
            case R.id.customer_iv:
                conversationWrapper();
                break;
            case R.id.collection_iv:
                mParams.clear();
                // pid is a JSON array holding one object, built as "[" + the serialised
                // mCollectionBean + "]".
                mParams.put("pid", String.format("[%s]", JSON.toJSONString(mCollectionBean)));
                if (mGoodDetailVo.isIs_favorite()) {
                    presenter.postData("api/member_favorite/cancel", mParams, BaseVo.class);
                } else {
                    presenter.postData("api/member_favorite/add", mParams, BaseVo.class);
                }
                break;
            case R.id.shopcart_iv:
                // In valet mode the cart icon returns to the previous screen; otherwise it opens
                // main at tab index 3.
                if (isValet) {
                    finish();
                } else {
                    goMain(3);
                }
                break;
            case R.id.add_cart_tv:
                goType = 1;
                showSpec();
                break;
            case R.id.once_shop_tv:
                // Buy now and point exchange send a logged-out user to login first; add to cart
                // has no such check here.
                if (!WrapperApplication.isLogin()) {
                    startActivity(LoginActivity.getIntent(this, 0, 2));
                    return;
                }

                goType = 2;
                showSpec();
                break;
            case R.id.dbi_tv:
                if (!WrapperApplication.isLogin()) {
                    startActivity(LoginActivity.getIntent(this, 0, 2));
                    return;
                }

                // setData disables dbiTv when points are too low or the item is sold out, so the
                // dialog only opens for an item that can be exchanged.
                if (dbiTv.isEnabled()) {
                    goType = 3;
                    showSpec();
                }

                break;
        }
    }


    /**
     * Fills the page from mGoodDetailVo once per detail response. Later blocks override
     * visibilities set by earlier ones, so the order of the blocks matters.
     */
    private void setData() {
        shopcartIv.setBedgeText(mCartNum);

        if (mGoodDetailVo.getImg().size() > 0) {
            rollPagerView.setHintView(new ShapeHintView(this) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(R.drawable.shape_bg_dot_d03519);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(R.drawable.shape_bg_dot_d03519_kong);
                }
            });
            mGoodBannerAdapter = new GoodBannerAdapter(mGoodDetailVo.getImg(), this);
            rollPagerView.setAdapter(mGoodBannerAdapter);
        }

        goodNameTv.setText(mGoodDetailVo.getName());
        if (StringUtils.notBlank(mGoodDetailVo.getSellingPoint())) {
            goodPointTv.setText(mGoodDetailVo.getSellingPoint());
        } else {
            goodPointTv.setVisibility(View.GONE);
        }
        // The market price is always struck through; whether it is shown is decided further down.
        goodMarkPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        wholseTv.setText(StringUtils.getValueText("#d03519", "由", mGoodDetailVo.getWarehouseName(), "发货"));

        // Point-exchange mode shows the point price with a unit icon and the exchange button, and
        // hides the option rows.
        if (mType == 2) {
            goodPriceTv.setText(String.valueOf(mGoodDetailVo.getPoint()));
            goodPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exchange_unit, 0);
            goodPriceTv.setCompoundDrawablePadding(10);

            dbiTv.setVisibility(View.VISIBLE);
            optionsLay.setVisibility(View.GONE);

            if (WrapperApplication.getMember() != null) {
                mPoint = WrapperApplication.getMember().assets.totalPoint;
            }
            // The comparison is strict: 500 points against a 500-point price disables exchange
            // with the not-enough-points label.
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
            // Clears the point-unit icon that point mode would have set.
            goodPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            goodPriceTv.setText(String.format("￥%s", DoubleUtil.formatTwo(mGoodDetailVo.getSalePrice())));
            goodMarkPriceTv.setText(String.format("￥%s", DoubleUtil.formatTwo(mGoodDetailVo.getMarketPrice())));

            dbiTv.setVisibility(View.GONE);
            optionsLay.setVisibility(View.VISIBLE);

            // Origin "NORMAL" shows the security row. Any other origin shows the cross-border row
            // with country and tax; "BAOSHUI" gets the bonded label and icon, and every other
            // value gets the direct-mail one.
            if (mGoodDetailVo.getOriginType().equals("NORMAL")) {
                goodSecurityLay.setVisibility(View.VISIBLE);
                goodGlobalLay.setVisibility(View.GONE);
            } else {
                goodSecurityLay.setVisibility(View.GONE);
                goodGlobalLay.setVisibility(View.VISIBLE);

                countryTv.setText(mGoodDetailVo.getCountryName());
                ImageManager.loadBitmap(this, mGoodDetailVo.getCountryFlag(), R.drawable.ic_placeholder_1, countryIv);

                if (mGoodDetailVo.getOriginType().equals("BAOSHUI")) {
                    bondedTv.setText("保税正品");
                    bondedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bonded, 0, 0, 0);
                } else {
                    bondedTv.setText("海外直邮");
                    bondedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.overseas_direct_mail, 0, 0, 0);
                }

                // A tax of 0 or less shows the text saying the merchant bears the tax instead of
                // an amount.
                if (mGoodDetailVo.getTaxPrice() > 0) {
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

        // The promotion row is hidden only when both the type name and the activity name are
        // empty. In that case the tag and market price follow isIsVipPrice; otherwise they follow
        // whether the sale price differs from the market price.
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

            if (TextUtils.isEmpty(mGoodDetailVo.getActivity_type_name())) {
                activityTv.setVisibility(View.GONE);
            } else {
                activityTv.setVisibility(View.VISIBLE);
            }

            // This is an exact double comparison; for example, a sale price of 9.9 against a
            // market price of 12.0 shows the tag and the struck-through price.
            if (mGoodDetailVo.getSalePrice() != mGoodDetailVo.getMarketPrice()) {
                plusTv.setText("活动");
                plusTv.setVisibility(View.VISIBLE);
                goodMarkPriceTv.setVisibility(View.VISIBLE);
            } else {
                plusTv.setVisibility(View.GONE);
                goodMarkPriceTv.setVisibility(View.GONE);
            }
        }

        // Page-level stock, used until setSpecData matches a spec product.
        mStockQty = mGoodDetailVo.getStockQty();
        // The first detail response adds the description fragment, which needs getDescription from
        // the loaded detail.
        showFragment(1);
        relDetail.setVisibility(View.VISIBLE);

        // A total stock of zero or less hides both purchase buttons and shows the out-of-stock
        // strip.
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

        // Point mode always hides the tag and the market price. This has to stay after the
        // promotion block, which may have made them visible.
        if (mType == 2) {
            goodMarkPriceTv.setVisibility(View.GONE);
            plusTv.setVisibility(View.GONE);
        }
    }

    /**
     * type 1 shows the description and any other value shows the comments. The first display adds
     * the fragment and later ones only hide and show, so each fragment keeps its state.
     * commitAllowingStateLoss lets this run even after the activity state has been saved.
     */
    private void showFragment(int type) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (type == 1) {
            if (goodCommentFragment != null) {
                fragmentTransaction.hide(goodCommentFragment);
            }
            if (graphicFragment == null) {
                graphicFragment = GraphicFragment.newInstance(mGoodDetailVo.getDescription());
                fragmentTransaction.add(R.id.fl_good, graphicFragment);
            } else {
                fragmentTransaction.show(graphicFragment);
            }
        } else {
            if (graphicFragment != null) {
                fragmentTransaction.hide(graphicFragment);
            }
            if (goodCommentFragment == null) {
                // The comment fragment is keyed by the product id from the loaded detail.
                goodCommentFragment = CommentFragment.newInstance(mGoodDetailVo.getId());
                fragmentTransaction.add(R.id.fl_good, goodCommentFragment);
            } else {
                fragmentTransaction.show(goodCommentFragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    //分享
    private void showShare() {
        // The dialog is built once. Codes 0 to 3 map in order to WEIXIN, WEIXIN_CIRCLE, QQ and
        // QZONE, and any other code does nothing.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this).setOnDialogClickListener(new ShareDialog.OnDialogClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onClick(View view, int code) {
                    switch (code) {
                        case 0:
                            share(SHARE_MEDIA.WEIXIN);
                            break;
                        case 1:
                            share(SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        case 2:
                            share(SHARE_MEDIA.QQ);
                            break;
                        case 3:
                            share(SHARE_MEDIA.QZONE);
                            break;
                    }
                }

            });
        }
        shareDialog.show();
    }

    /**
     * Shares a web link with title, description and thumbnail taken from mShareVo. If the
     * share-info response has not arrived, the tap has no effect and shows no message.
     */
    private void share(SHARE_MEDIA platform) {
        if (mShareVo != null) {
            UMWeb web = new UMWeb(mShareVo.linkUrl);
            web.setTitle(mShareVo.title);//标题
            web.setDescription(mShareVo.description);//描述
            UMImage thumb = new UMImage(mActivity, mShareVo.imgUrl);
            web.setThumb(thumb);  //缩略图
            new ShareAction(mActivity)
                    .setPlatform(platform)//传入平台
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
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
                    })//回调监听器
                    .share();
        }
    }


    @Override
    protected int getTitleState() {
        return -1;
    }

    /**
     * isSuccess dismisses the spec dialog and shows the add-to-cart toast. The badge count is
     * capped at 99, so an event with 120 shows 99.
     */
    @Subscribe
    public void onEvent(CartNumEvent event) {
        if (event.isSuccess) {
            if (specDialog.isShowing()) {
                specDialog.dismiss();
            }
            showToast("加入购物车成功");
        }
        mCartNum = event.cartNum <= 99 ? event.cartNum : 99;
        shopcartIv.setBedgeText(mCartNum);
    }

    /**
     * Reloads the detail and cart after login.
     */
    @Subscribe
    public void onEvent(Login event) {
        getData();
    }

    @Subscribe
    public void onEvent(GoodDetailEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(CommentEvent event) {
        // Puts the comment count into the comment tab label.
        commentTv.setText(String.format("评论(%s)", event.count));
    }

    /**
     * Posts MainEvent with the tab index before starting MainActivity. CLEAR_TOP with SINGLE_TOP
     * brings an existing main instance forward and clears the activities above it. The home ids
     * pass 0 and the cart icon passes 3.
     */
    private void goMain(int type) {
        EventBus.getDefault().post(new MainEvent(type));
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The first call builds the dialog, caches its views, preselects the spec values of the
     * current product's key and works out price and stock. Later calls only show the dialog again,
     * so the previous selection, quantity and goType-independent state remain.
     */
    private void showSpec() {
        if (specDialog == null) {
            specDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_spec, false)
                    .cancelable(true).build();

            // The dialog sits at the bottom, full width, with a transparent window background and
            // a slide animation style.
            Window window = specDialog.getWindow();
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.translate);

            specGoodIv = ButterKnife.findById(specDialog, R.id.spec_good_iv);
            specPriceTv = ButterKnife.findById(specDialog, R.id.spec_price_tv);
            specNameTv = ButterKnife.findById(specDialog, R.id.spec_name_tv);
            spacLay = ButterKnife.findById(specDialog, R.id.spac_lay);
            reduceIv = ButterKnife.findById(specDialog, R.id.reduce_iv);
            increaseIv = ButterKnife.findById(specDialog, R.id.increase_iv);
            goodNumEt = ButterKnife.findById(specDialog, R.id.good_num_et);
            confirmTv = ButterKnife.findById(specDialog, R.id.confirm_tv);

            ButterKnife.findById(specDialog, R.id.dismiss_iv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.reduce_iv).setOnClickListener(this);
            ButterKnife.findById(specDialog, R.id.increase_iv).setOnClickListener(this);
            confirmTv.setOnClickListener(this);
            // The placeholder is set first and then the first banner image is loaded over it, if
            // there is one.
            specGoodIv.setImageResource(R.drawable.ic_placeholder_1);
            if (mGoodDetailVo.getImg().size() != 0) {
                ImageManager.loadBitmap(this, mGoodDetailVo.getImg().get(0), R.drawable.ic_placeholder_1, specGoodIv);
            }
            specNameTv.setText(mGoodDetailVo.getName());
            goodNumEt.setText(String.valueOf(1));

            // key is the specToProduct entry whose id equals the page product's id. If none
            // matches it stays null and no value is preselected.
            String key = null;
            if(mGoodDetailVo.getSpec()!=null&&mGoodDetailVo.getSpec().getSpecToProduct()!=null) {
                for (GoodDetailVo.SpecBean.SpecToProductBean product : mGoodDetailVo.getSpec().getSpecToProduct()) {
                    if (product.getId() == mGoodDetailVo.getId()) {
                        key = product.getKey();
                        break;
                    }
                }
            }

            // initSpecView must run before setSpecData, because it fills mSpecKey, which
            // setSpecData joins.
            initSpecView(key);
            setSpecData();
        }
        LogUtils.d("bj===="+mSpecGoodId);
        specDialog.show();
    }

    /**
     * Joins the non-empty mSpecKey slots with "_" (for example ["12", null, "30"] gives "12_30")
     * and takes the first specToProduct entry whose key equals that string, or the first entry of
     * all when nothing is selected. Every non-matching entry checked before a match disables
     * confirm with the sold-out label, so confirm stays disabled when no entry matches.
     */
    private void setSpecData() {
        mSpecKeyword.setLength(0);
        if (mSpecKey != null && mSpecKey.length > 0) {
            for (int i = 0; i < mSpecKey.length; i++) {
                if (!TextUtils.isEmpty(mSpecKey[i])) {
                    mSpecKeyword.append(TextUtils.isEmpty(mSpecKeyword) ? mSpecKey[i] : "_" + mSpecKey[i]);
                }
            }
        }

        LogUtils.d("bj==spec   -" + mSpecKeyword);
        if(mGoodDetailVo.getSpec()!=null&&mGoodDetailVo.getSpec().getSpecToProduct()!=null) {
            for (GoodDetailVo.SpecBean.SpecToProductBean product : mGoodDetailVo.getSpec().getSpecToProduct()) {
                if (mSpecKeyword.length() == 0 || mSpecKeyword.toString().equals(product.getKey())) {
                    // Point mode shows the spec's point price with a unit icon; otherwise the
                    // decimal price goes through CommonUtil.setPriceSize.
                    if (mType == 2) {
                        specPriceTv.setText(String.valueOf(product.getPoint()));
                        specPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exchange_unit, 0);
                        specPriceTv.setCompoundDrawablePadding(10);
                    } else {
                        specPriceTv.setText(CommonUtil.setPriceSize(DoubleUtil.decimalToString(product.getPrice())));
                    }

                    mSpecGoodId = product.getId();
                    mStockQty = product.getStockQty();

                    // A stock of zero disables confirm and stops before the point-eligibility
                    // check.
                    if (mStockQty == 0) {
                        confirmTv.setEnabled(false);
                        confirmTv.setText("已售完");
                        return;
                    }
                    if (mType == 2) {
                        // In point mode the spec must also allow point exchange; otherwise confirm
                        // is disabled with the level-too-low label.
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

                    return;
                } else {
                    confirmTv.setEnabled(false);
                    confirmTv.setText("已售完");
                }
            }
        }
    }

    /**
     * Rebuilds the spec area: one vertical row per spec group, with a title above a single-select
     * tag flow. mSpecKey and mSpecValue are sized to the number of groups, and each group writes
     * its own slot, found by indexOf.
     */
    private void initSpecView(String key) {
        if (spacLay != null && spacLay.getChildCount() > 0) {
            spacLay.removeAllViews();
        }

        if(mGoodDetailVo.getSpec()!=null&&mGoodDetailVo.getSpec().getSpecToSpec()!=null) {
            mSpecKey = new String[mGoodDetailVo.getSpec().getSpecToSpec().size()];
            mSpecValue = new String[mGoodDetailVo.getSpec().getSpecToSpec().size()];
            for (final GoodDetailVo.SpecBean.SpecToSpecBean specBean : mGoodDetailVo.getSpec().getSpecToSpec()) {
                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                TextView specSort = new TextView(this);
                specSort.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Padding and text sizes are given in design pixels and scaled by AutoUtils to the
                // screen width.
                specSort.setPadding(0, 0, 0, AutoUtils.getPercentWidthSize(24));
                specSort.setTextColor(UIUtils.getColor(R.color.textPrimaryBlack));
                specSort.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26.0F);
                specSort.setText(specBean.getName());
                AutoUtils.autoTextSize(specSort);

                TagFlowLayout tagFlowLayout = new TagFlowLayout(this);
                tagFlowLayout.setSoundEffectsEnabled(false);
                tagFlowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tagFlowLayout.setPadding(0, 0, 0, AutoUtils.getPercentWidthSize(28));

                if (specBean.getValue().size() > 0) {
                    int selPos = 0;
                    for (int i = 0; i < specBean.getValue().size(); i++) {
                        // Preselects the first value whose id is one of the "_"-separated parts
                        // of the current product's key. This also fills the group's key slot and
                        // its "name:value" label.
                        if (key != null && ("_" + key + "_").contains("_" + specBean.getValue().get(i).getValue() + "_")) {
                            // Wrapping in underscores keeps partial ids from matching: with key
                            // "12_30", value 30 matches "_30_" while value 3 does not match "_3_".
                            selPos = i;
                            specBean.getValue().get(selPos).setOnclic(true);
                            mSpecKey[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.valueOf(specBean.getValue().get(selPos).getValue());
                            mSpecValue[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.format("%s:%s", specBean.getName(), specBean.getValue().get(selPos).getName());

                            break;
                        }
                    }
                }

                // Draws each value as a text tag. The styling comes from the value's own isOnclic
                // flag rather than the flow layout's selection state, so redrawing through
                // notifyDataChanged shows the current flags.
                final TagAdapter<GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean> mAdapter = new TagAdapter<GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean>(specBean.getValue()) {
                    @Override
                    public View getView(FlowLayout parent, int position, final GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean valueBean) {
                        TextView valueTv = new TextView(linearLayout.getContext());
                        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoUtils.getPercentWidthSize(50));
                        layoutParams.setMargins(0, 0, AutoUtils.getPercentWidthSize(30), AutoUtils.getPercentWidthSize(30));
                        valueTv.setLayoutParams(layoutParams);
                        valueTv.setPadding(AutoUtils.getPercentWidthSize(24), 0, AutoUtils.getPercentWidthSize(24), 0);
                        valueTv.setTextColor(UIUtils.getColor(R.color.selector_gray_red));
                        valueTv.setBackgroundResource(R.drawable.selector_spec_tag);
                        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22.0F);
                        valueTv.setGravity(Gravity.CENTER);
                        valueTv.setText(valueBean.getName());
                        AutoUtils.autoTextSize(valueTv);

                        if (valueBean.isOnclic()) {
                            valueTv.setTextColor(getResources().getColor(R.color.main_tab_selected_color));
                            valueTv.setBackground(getResources().getDrawable((R.drawable.selected3)));
                        } else {
                            valueTv.setTextColor(getResources().getColor(R.color.textSecondaryGrey));
                            valueTv.setBackground(getResources().getDrawable((R.drawable.selected3_gray)));
                        }
                        return valueTv;
                    }
                };

                tagFlowLayout.setAdapter(mAdapter);
                // Only one value can be selected per group.
                tagFlowLayout.setMaxSelectCount(1);
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Tapping an unselected value clears every flag in its group, marks the
                        // tapped one, updates this group's key and label slots, re-matches price
                        // and stock through setSpecData and redraws. Tapping the already selected
                        // value changes nothing, and returning true consumes the tap.
                        if (!specBean.getValue().get(position).isOnclic()) {
                            for (GoodDetailVo.SpecBean.SpecToSpecBean.ValueBean value : specBean.getValue()) {
                                value.setOnclic(false);
                            }
                            specBean.getValue().get(position).setOnclic(true);
                            mSpecKey[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.valueOf(specBean.getValue().get(position).getValue());
                            mSpecValue[mGoodDetailVo.getSpec().getSpecToSpec().indexOf(specBean)] = String.format("%s:%s", specBean.getName(), specBean.getValue().get(position).getName());
                            setSpecData();
                            mAdapter.notifyDataChanged();
                        }
                        return true;
                    }
                });
                tagFlowLayout.setPersistentDrawingCache(FlowLayout.PERSISTENT_NO_CACHE);

                linearLayout.addView(specSort);
                linearLayout.addView(tagFlowLayout);
                // Each group row is added under the previous one in the dialog's spec container.
                spacLay.addView(linearLayout);
            }
        }
    }

    /**
     * Handles the spec dialog's buttons; these are wired in showSpec with this activity as
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // Spec-only mode writes the labels into the spec row, for example
                // ["Color:Red","Size:M"], and then falls through to dismiss.
                if (goType == 0 && mSpecValue != null && mSpecValue.length > 0) {
                    specTv.setText(StringUtils.getValueText("#000000", "已选: ", JSON.toJSONString(mSpecValue)));
                } else if (goType == 1) {
                    if (mStockQty == 0) {
                        showToast("剩余库存不足");
                        // break skips the dismiss below, so the dialog stays open after the stock
                        // toast.
                        break;
                    }

                    GoodBean good = addGood();
                    for (CartListVo.GoodsListBean cartGood : mGoodList) {
                        // Checks against the cart line with the same spec id: with stock 5, 3
                        // already in the cart and 3 more requested, 6 exceeds 5, so the toast
                        // shows and the dialog stays open.
                        if (cartGood.getId() == good.getId() && cartGood.getStockQty() < (good.getQty() + cartGood.getQty())) {
                            showToast("剩余库存不足");
                            return;
                        }
                    }

                    // The add-to-cart toast comes later, from the sync response, through isAdd.
                    postEvent(1);
                } else if (goType == 2 || goType == 3) {
                    if (mStockQty == 0) {
                        showToast("剩余库存不足");
                        break;
                    }

                    Intent intent = new Intent();
                    intent.setClass(this, ConfirmOrderActivity.class);
                    intent.putExtra("isValet", isValet);
                    // Buy now syncs the cart through shopCartGood and opens confirmation with type
                    // "MALL_ORDER". Point exchange instead passes the single item as JSON with
                    // type "MALL_POINT".
                    if (goType == 2) {
                        postEvent(2);
                        intent.putExtra("type", "MALL_ORDER");
                    } else {
                        // Emptied first so that only the current item is sent.
                        if (list.size() > 0) {
                            list.clear();
                        }
                        list.add(addGood());
                        intent.putExtra("data", JSON.toJSONString(list));
                        intent.putExtra("type", "MALL_POINT");
                    }
                    startActivity(intent);
                }

                // Reached by every confirm path that did not break or return early.
                if (specDialog.isShowing()) {
                    specDialog.dismiss();
                }

                break;
            case R.id.dismiss_iv:
                if (specDialog != null) {
                    specDialog.dismiss();
                }
                break;
            case R.id.reduce_iv:
                // Quantity stays between 1 and the stock of the selected spec.
                int num = getGoodNum();
                // Example: a quantity of 2 with stock 5 becomes 1, the minus icon turns grey and
                // the plus icon stays active.
                if (num > 1) {
                    num--;
                    goodNumEt.setText(String.valueOf(num));
                    reduceIv.setImageResource(num == 1 ? R.drawable.ic_list_quantity_less_gray :
                            R.drawable.ic_list_quantity_less);
                    increaseIv.setImageResource(num < mStockQty ?
                            R.drawable.ic_list_quantity_add : R.drawable.ic_list_quantity_add_gray);
                }
                break;
            case R.id.increase_iv:
                num = getGoodNum();
                // Example: a quantity of 4 with stock 5 becomes 5 and the plus icon turns grey; a
                // further tap at 5 only shows the low-stock toast.
                if (num < mStockQty) {
                    num++;
                    goodNumEt.setText(String.valueOf(num));
                    reduceIv.setImageResource(num == 1 ? R.drawable.ic_list_quantity_less_gray :
                            R.drawable.ic_list_quantity_less);
                    increaseIv.setImageResource(num < mStockQty ?
                            R.drawable.ic_list_quantity_add : R.drawable.ic_list_quantity_add_gray);
                } else {
                    showToast("该规格库存不足");
                }
                break;
        }
    }

    /**
     * Builds a fresh cart line for the selected spec id, the seller oid and the typed quantity,
     * marked as chosen with isChoose 1.
     */
    private GoodBean addGood() {
        GoodBean good = new GoodBean();
        good.setId(mSpecGoodId);
        good.setSellerId(mGoodDetailVo.getOid());
        good.setQty(getGoodNum());
        good.setIsChoose(1);

        return good;
    }

    /**
     * Reads the quantity typed in the dialog. An empty field counts as the dialog's default of 1.
     */
    private int getGoodNum() {
        String text = goodNumEt.getText().toString();
        return TextUtils.isEmpty(text) ? 1 : Integer.parseInt(text);
    }

    /**
     * Both types post to the cart sync endpoint with data {"goodsList":[...]}, built by
     * CartOperate from the current cart lines plus the new item. Type 1 uses addCartGood and sets
     * isAdd; any other type uses shopCartGood and gets no toast.
     */
    private void postEvent(int type) {
        mParams.clear();
        if (type == 1) {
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

    /**
     * Request code 1 is the one used by conversationWrapper. When every permission is granted it
     * runs that method again.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as a denial, so the chat screen opens only
                // when every requested permission was granted.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    allGranted = allGranted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (allGranted) {
                    conversationWrapper();
                } else {
                    // On denial, shows the storage-permission message and does not open the chat.
                    MQUtils.show(mActivity, R.string.mq_sdcard_no_permission);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 先检查否获取了启动会话界面的相应权限，如果获取了则启动会话界面，否则请求权限。
     * 请求权限的回调方法是 onRequestPermissionsResult
     */
    private void conversationWrapper() {
        // Both storage and camera permissions must already be granted. Otherwise both are
        // requested with code 1, and onRequestPermissionsResult calls this method again.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            conversation();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 启动会话界面
     */
    private void conversation() {
        // Starts the chat screen with the builder's default options.
        Intent intent = new MQIntentBuilder(mActivity)
                .build();
        startActivity(intent);
    }


    //滑动状态变化，关闭完成时隐藏评论头部
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // Only CLOSE changes the view; every status is logged.
        if (status == SlideDetailsLayout.Status.CLOSE) {
            relCommentHead.setVisibility(View.GONE);
        }
        LogUtils.d("bj===onStatucChanged    " + status);
    }



}
