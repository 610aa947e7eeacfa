/*
 * Shows the order confirmation screen: the cart payload and a JSON option object are posted to a
 * preview endpoint, the returned orders and totals are rendered, and the same parameters are
 * posted to a generate endpoint to create the orders. Every user choice (address, pickup warehouse
 * and time, coupon, cash, invoice, identity, member mobile, per-order remarks) is written into the
 * shared jsonObject, and most choices call getData again right away. Responses come back through
 * showContentView and are handled by their VO class: a preview resets the totals and re-runs
 * setData, an exchange triggers a new preview, and a created order leads to the payment or result
 * screen. setSellerPararms, the coupon dialog and remark saving all read state from the last
 * preview, so that preview must have arrived before they run.
 */
package com.valrabex.redflydragon.cart.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.adapter.ConfirmGoodAdapter;
import com.valrabex.redflydragon.cart.adapter.CouponItemAdapter;
import com.valrabex.redflydragon.cart.event.CartEvent;
import com.valrabex.redflydragon.cart.event.ConfirmEvent;
import com.valrabex.redflydragon.cart.vo.ConfirmOrderVo;
import com.valrabex.redflydragon.cart.vo.CreateOrderVo;
import com.valrabex.redflydragon.cart.vo.ExchangeVo;
import com.valrabex.redflydragon.cart.vo.MemberVo;
import com.valrabex.redflydragon.cart.vo.OrderGoodBean;
import com.valrabex.redflydragon.cart.vo.SinceTiemVo;
import com.valrabex.redflydragon.me.bean.vo.AddressListVo;
import com.valrabex.redflydragon.me.bean.vo.AuthListVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.activity.settings.addr.AddressActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.addr.AddressManageActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.auth.IDCardListActivity;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.valrabex.redflydragon.widget.CustomListView;
import com.valrabex.redflydragon.widget.TitleView;
import com.joooonho.SelectableRoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName ConfirmOrderActivity
 * @Description 订单确认页面
 */
public class ConfirmOrderActivity extends SwipeWrapperActivity<MvpBasePresenter> implements FamiliarRecyclerView.OnItemClickListener,
        ConfirmGoodAdapter.IGoodRemark {
    @BindView(R.id.valet_rel) RelativeLayout valetRel;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_user_phone) TextView tvUserPhone;
    @BindView(R.id.tv_add_msg) TextView tvAddMsg;
    @BindView(R.id.tv_user_address) TextView tvUserAddress;
    @BindView(R.id.rl_addresss) RelativeLayout rlAddresss;
    @BindView(R.id.order_lay) LinearLayout orderLay;
    @BindView(R.id.rel_confrim) LinearLayout relConfrim;
    @BindView(R.id.tv_privilege_cost) TextView tvPrivilegeCost;
    @BindView(R.id.tv_shopping_cost) TextView tvShoppingCost;
    @BindView(R.id.tv_express_price) TextView tvExpressPrice;
    @BindView(R.id.tv_amount) TextView tvAmount;
    @BindView(R.id.tv_pay_other_amount) TextView tvPayOtherAmount;
    @BindView(R.id.coupon_discount) TextView couponDiscount;
    @BindView(R.id.rl_coupon) RelativeLayout rlCoupon;
    @BindView(R.id.member_iv) SelectableRoundedImageView memberIv;
    @BindView(R.id.member_name_tv) TextView memberNameTv;
    @BindView(R.id.tv_tax_price) TextView tvTaxPrice;
    @BindView(R.id.identity_tv) TextView identityTv;
    @BindView(R.id.member_lay) LinearLayout memberLay;
    @BindView(R.id.tourists_tv) TextView touristsTv;
    @BindView(R.id.member_tv) TextView memberTv;
    @BindView(R.id.lay_identity) LinearLayout layIdentity;
    @BindView(R.id.tv_express) TextView tvExpress;
    @BindView(R.id.tv_since) TextView tvSince;
    @BindView(R.id.ry_address) RelativeLayout ryAddress;
    @BindView(R.id.tv_since_address) TextView tvSinceAddress;
    @BindView(R.id.lay_since_address) LinearLayout laySinceAddress;
    @BindView(R.id.lay_since_time) LinearLayout laySinceTime;
    @BindView(R.id.rel_delivery_type) RelativeLayout relDeliveryType;
    @BindView(R.id.tv_since_time) TextView tvSinceTime;
    @BindView(R.id.scroll_view) ScrollView myScrollView;
    @BindView(R.id.rel_score) RelativeLayout relScore;
    @BindView(R.id.rel_invoice) RelativeLayout relInvoice;
    @BindView(R.id.rel_coupon) RelativeLayout relCoupon;
    @BindView(R.id.score_tv) TextView scoreTv;
    @BindView(R.id.bt_go_pay) Button btGoPay;
    @BindView(R.id.lay_amount) LinearLayout layAmount;
    @BindView(R.id.invoice_tv) TextView invoiceTv;
    @BindView(R.id.relTax) RelativeLayout relTax;

    /**
     * Code input inside the coupon dialog; it is looked up when the dialog is first built, so it
     * stays null until showCouponSelectDialog has run once.
     */
    private EditText etExchange;

    private DialogPlus couponSelectDialog;
    /**
     * One remark slot per order, indexed like the preview's order list. setData replaces it with
     * an empty array on every preview, matching the good views it rebuilds.
     */
    private String[] remarkList;
    /**
     * Pickup time; 0 means none chosen and blocks payment while pickup is selected. It is preset
     * from the first near-week date, or set by the time picker result.
     */
    private long time;
    /**
     * 0 means no invoice; it is passed back into InvoiceActivity so the screen reopens with the
     * current choice.
     */
    private int mInvoiceType;
    /**
     * Pickup warehouse from the pickup-address result; 0 means none. A value above 0 makes
     * setSellerPararms send it as every order's sellerId, and it controls whether the delivery
     * toggles add or drop the warehouseId and address keys.
     */
    private int warehouseId;
    /**
     * When set and pickup is selected, setGoodData shows this name instead of each order's own
     * warehouse name.
     */
    private String warehouseName;
    /**
     * 1 means an invoice title with company name and taxpayer number, which are then sent as
     * invoiceRemark and invoiceTaxpayerNumber.
     */
    private int mLookType;
    private String mCompanyName;
    private String mCompanyNo;

    /**
     * Set when an exchange response arrives and consumed by the next setData, which looks for the
     * redeemed coupon in the refreshed lists and then clears the flag.
     */
    private boolean isExchange;
    /**
     * sumAmount through taxAmount are sums over all orders built by setGoodData. showContentView
     * zeroes them before each setData because setGoodData only adds to them. sumAmount also
     * decides whether payment is skipped after an order is created.
     */
    private double sumAmount;
    private double orderAmount;
    private double discountAmount;
    private double expressAmount;
    private double taxAmount;
    /**
     * Last address returned by the picker (request 1) or the valet address screen (request 2).
     */
    private AddressListVo.AddressVo addressVo;
    private MemberVo.ListBean memberVo;
    private AuthListVo.ListBean identityVo;
    /**
     * Pickup location returned with the warehouse; it is put back under "address" when the user
     * switches from express to pickup.
     */
    private AddressListVo.AddressVo address;
    private List<OrderGoodBean> goodRemarkList;
    /**
     * Cart payload from the "data" extra, sent unchanged as "shoppingCart" with every preview and
     * generate call.
     */
    private String mData;
    /**
     * Order type from the "type" extra. "MALL_POINT" switches to the points flow, and any
     * non-empty value shows the delivery-type chooser in normal mode.
     */
    private String mType;
    /**
     * Set after a member is picked. The next preview that returns a consignee with a mobile copies
     * that consignee into "address" and clears the flag.
     */
    private boolean isMobile;
    private int addressId;
    private boolean isValet;
    /**
     * Picked member's mobile; in valet mode an exchange is refused until it is set.
     */
    private String mMobile;
    private ConfirmOrderVo mConfirmOrderVo;
    /**
     * Sum of needPoint over all orders, shown as the points to pay for MALL_POINT orders.
     */
    private int dbAmount;
    private AlertTipsDialog dbiDialog;
    private AlertTipsDialog msgDialog;
    private CouponItemAdapter couponItemAdapter;
    /**
     * Items shown in the coupon dialog, coupons first and then cashes. Entries with amount above 0
     * are handled as cash and the rest as coupons. The adapter shares this list, so appending to
     * it shows new entries.
     */
    private List<ConfirmOrderVo.CouponBean> mList;
    private List<ConfirmOrderVo.CouponBean> mCashList;
    private List<ConfirmOrderVo.CouponBean> mCouponList;
    private TextView titleTv;
    private FamiliarRecyclerView couponRecyclerView;
    private SinceTiemVo mSinceTimeVo;
    /**
     * Labels of the chosen coupon and cash. Null or empty means nothing chosen, and while both are
     * empty setData shows the available count instead.
     */
    private String couponAmount, cashAmount;
    private ExchangeVo mExchangeVo;
    //拼团预览单
    private String mCop;
    /**
     * Accumulated cop options sent with every request. cashId, couponId, address and sellerParams
     * are stored as JSON text and expanded by toCop.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Reused request map that getData and createOrder overwrite key by key. It is created in
     * loadData, so no request can be built before that.
     */
    private ArrayMap<String, Serializable> mParams;

    @Override
    public int getViewLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // "data" and "type" travel with each request, "isValet" switches to placing an order for a
        // customer, and "cop" carries group-buy ids.
        mData = intent.getStringExtra("data");
        mType = intent.getStringExtra("type");
        isValet = intent.getBooleanExtra("isValet", false);
        mCop = intent.getStringExtra("cop");
        // Valet mode shows the tourist/member chooser with tourist preselected. The delivery
        // chooser is offered only in normal mode when a type is given, and starts on express.
        if (isValet) {
            titleView.setCenterText("代客确认订单");
            valetRel.setVisibility(View.VISIBLE);
            touristsTv.setSelected(true);
        } else {
            titleView.setCenterText("确认订单");
            valetRel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mType)) {
                relDeliveryType.setVisibility(View.VISIBLE);
                tvExpress.setSelected(true);
                tvSince.setSelected(false);
                ryAddress.setVisibility(View.VISIBLE);
                laySinceAddress.setVisibility(View.GONE);
                laySinceTime.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The dates come back as a SinceTiemVo, and their first entry becomes the default pickup
        // time.
        presenter.getData("api/common/getNearWeekDateList", SinceTiemVo.class);
        mParams = new ArrayMap<>();
        // For a group buy, the two ids are copied into jsonObject once, so every later preview and
        // generate call carries them.
        if (!TextUtils.isEmpty(mCop)) {
            JSONObject json = JSON.parseObject(mCop);
            jsonObject.put("groupBuyItemId", json.getString("groupBuyItemId"));
            jsonObject.put("groupBuyTeamId", json.getString("groupBuyTeamId"));
        }
        // First preview request; it leads to setData through showContentView.
        getData(jsonObject.toString());
    }

    /**
     * Builds the preview request. Values kept in jsonObject as JSON text are parsed back into
     * nested JSON before sending. For example
     * {"cashId":"[12]","address":"{\"name\":\"a\"}"} becomes
     * {"cashId":[12],"address":{"name":"a"}}.
     */
    private void getData(String cop) {
        // The stored text is expanded first, so the listed keys reach the server as nested JSON
        // while the cop value itself is still sent as a single string.
        mParams.put("cop", toCop(cop));
        mParams.put("type", mType);
        mParams.put("shoppingCart", mData);
        // The ConfirmOrderVo reply is handled in showContentView, which zeroes the totals and
        // calls setData.
        presenter.postData("sales/order/preview", mParams, ConfirmOrderVo.class);
    }

    /** The cop keys whose values are kept as JSON text; typed texts such as the remark stay text. */
    private static final List<String> JSON_TEXT_KEYS = Arrays.asList("cashId", "couponId", "address", "sellerParams");

    /**
     * Copies every key, but expands only String values whose key is in JSON_TEXT_KEYS and that
     * start with "{" or "[". For example, {"remark":"[x]","couponId":"[3]"} becomes
     * {"remark":"[x]","couponId":[3]}. An empty jsonObject gives "{}".
     */
    private String toCop(String source) {
        JSONObject json = JSON.parseObject(source);
        JSONObject cop = new JSONObject();
        for (String key : json.keySet()) {
            Object value = json.get(key);
            if (value instanceof String && JSON_TEXT_KEYS.contains(key)
                    && (((String) value).startsWith("{") || ((String) value).startsWith("["))) {
                value = JSON.parse((String) value);
            }
            cop.put(key, value);
        }
        return cop.toString();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof SinceTiemVo) {
            mSinceTimeVo = (SinceTiemVo) dataVo;
            // An empty or missing list leaves time at 0, so pickup payment stays blocked until a
            // time is picked.
            if (mSinceTimeVo.list != null && mSinceTimeVo.list.size() > 0) {
                tvSinceTime.setText(mSinceTimeVo.list.get(0).txt);
                time = mSinceTimeVo.list.get(0).time;
            }

        } else if (dataVo instanceof ConfirmOrderVo) {
            mConfirmOrderVo = (ConfirmOrderVo) dataVo;
            // setGoodData adds each order's amounts onto these fields, so without this reset the
            // totals would grow with every preview.
            sumAmount = 0.0;
            orderAmount = 0.0;
            discountAmount = 0.0;
            expressAmount = 0.0;
            taxAmount = 0.0;
            setData();
        } else if (dataVo instanceof ExchangeVo) {
            // The redeemed voucher is only located after the next preview, which calls setData
            // while isExchange is true.
            isExchange = true;
            mExchangeVo = (ExchangeVo) dataVo;
            getData(jsonObject.toString());

        } else if (dataVo instanceof CreateOrderVo) {
            // Joins the order numbers with commas and trims the trailing one. For example,
            // ["A1","B2"] gives "A1,B2", and an empty list gives "".
            StringBuilder orderNos = new StringBuilder();
            CreateOrderVo orderVo = (CreateOrderVo) dataVo;
            for (String orderNo : orderVo.getOrderNos()) {
                orderNos.append(orderNo).append(",");
            }
            orderNos.setLength(orderNos.length() > 0 ? orderNos.length() - 1 : 0);

            // Points orders, and orders whose last previewed total is 0 or less, skip payment and
            // open the result screen with type 1. All other orders post CartEvent(true) and open
            // the payment screen.
            if ("MALL_POINT".equals(mType) || sumAmount <= 0) {
                startActivity(new Intent(ConfirmOrderActivity.this, PayResultActivity.class).putExtra
                        ("type", 1).putExtra("orderNos", orderNos.toString()).putExtra("isValet", getIntent
                        ().getBooleanExtra("isValet", false)).putExtra("orderType", mType));
                finish();
            } else {
                EventBus.getDefault().post(new CartEvent(true));
                LogUtils.d("bj====" + orderNos.toString());
                startActivity(PayActivity.getPayIntent(this, mType, orderNos.toString(), isValet));
                finish();
            }

        }

    }


    @OnClick({R.id.tourists_tv, R.id.member_tv, R.id.rel_invoice, R.id.rel_coupon, R
            .id.member_lay, R.id.ry_address, R.id.lay_identity, R.id.bt_go_pay, R.id.tv_express, R.id
            .tv_since, R.id.lay_since_address, R.id.lay_since_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //代客下单
            case R.id.tourists_tv:
                // Switching between tourist and member only changes the selection and the member
                // row; no request is sent.
                memberTv.setSelected(false);
                touristsTv.setSelected(true);
                memberLay.setVisibility(View.GONE);
                break;
            case R.id.member_tv:
                memberTv.setSelected(true);
                touristsTv.setSelected(false);
                memberLay.setVisibility(View.VISIBLE);
                break;
            // Switching to express drops the pickup warehouseId and address keys but keeps the
            // fields, so switching back to pickup can restore them. sellerParams is rebuilt before
            // the preview so isPickup and sellerId match the new mode.
            case R.id.tv_express:
                tvExpress.setSelected(true);
                tvSince.setSelected(false);
                ryAddress.setVisibility(View.VISIBLE);
                laySinceAddress.setVisibility(View.GONE);
                laySinceTime.setVisibility(View.GONE);
                if (warehouseId > 0) {
                    jsonObject.remove("warehouseId");
                    jsonObject.remove("address");
                }
                setSellerPararms();
                getData(jsonObject.toString());
                break;
            case R.id.tv_since:
                tvExpress.setSelected(false);
                tvSince.setSelected(true);
                ryAddress.setVisibility(View.GONE);
                laySinceAddress.setVisibility(View.VISIBLE);
                laySinceTime.setVisibility(View.VISIBLE);
                // Re-adds the stored pickup warehouse and address, if one was chosen earlier,
                // before the new preview.
                if (warehouseId > 0) {
                    setParamsCop("address", address);
                    setParamsCop("warehouseId", warehouseId);
                }
                setSellerPararms();
                getData(jsonObject.toString());
                break;
            case R.id.lay_since_address:
                // Result code 7 returns warehouseId, address and warehouseName.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, SinceAddressActivity
                        .class).putExtra("data", mData), 7);
                break;
            case R.id.lay_since_time:
                // Result code 8 returns the chosen time and its label.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, SinceTimeActivity
                        .class).putExtra("sinceTime", mSinceTimeVo), 8);
                break;
            //收件人信息
            case R.id.ry_address:

                // In normal mode, while the label still shows the add-address prompt set by
                // setData or by result 1, the address manager opens (result 5 only re-previews);
                // otherwise the picker opens (result 1). Valet mode always uses the manager, with
                // result 2.
                if (!isValet) {
                    if (tvAddMsg.getText().toString().equals("新增收货地址")) {
                        startActivityForResult(AddressManageActivity.getIntent(this, 1004), 5);
                    } else {
                        startActivityForResult(AddressActivity.getPickerIntent(this), 1);
                    }
                } else {
                    startActivityForResult(AddressManageActivity.getIntent(this, 1003), 2);
                }
                break;
            // 选择会员
            case R.id.member_lay:
                startActivityForResult(new Intent(this, MemberActivity.class), 3);
                break;
            // 选择身份证
            case R.id.lay_identity:
                // Result 4 is handled by the final else branch of onActivityResult.
                startActivityForResult(IDCardListActivity.getIntent(ConfirmOrderActivity.this, 10003), 4);
                break;

            case R.id.rel_invoice:
                startActivityForResult(InvoiceActivity.goIntent(ConfirmOrderActivity
                        .this, mInvoiceType, mLookType, mCompanyName, mCompanyNo), 6);
                break;

            case R.id.rel_coupon:
                showCouponSelectDialog();
                break;
            case R.id.bt_go_pay:
                // Pickup needs both a warehouse and a time; express orders skip both checks.
                if (tvSince.isSelected()) {
                    if (warehouseId == 0) {
                        showToast("请选择自提地点");
                        return;
                    } else if (time == 0) {
                        showToast("请选择自提时间");
                        return;
                    }
                }
                // Points orders are created only after the user confirms in the exchange dialog.
                if ("MALL_POINT".equals(mType)) {
                    showDbiDialog();
                } else {
                    createOrder();
                }
                break;
        }
    }

    //生成订单
    private void createOrder() {
        // Rebuilt first so remarks typed since the last preview are included.
        setSellerPararms();
        // Same conversion as getData, so preview and generate see identically shaped parameters.
        mParams.put("cop", toCop(jsonObject.toString()));
        mParams.put("type", mType);
        mParams.put("shoppingCart", mData);
        // Escapes and quotes are stripped for the log only; the request uses the toCop result.
        LogUtils.d("bj===createOrder " + jsonObject.toString().replace("\\", "").replace("\"{", "{").replace
                ("}\"", "}").replace("\"[", "[").replace("]\"", "]"));
        // The CreateOrderVo reply is routed by showContentView to payment or to the result screen.
        presenter.postData("sales/order/generate", mParams, CreateOrderVo.class);
    }


    /**
     * Builds one OrderGoodBean per remark slot and reads the order at the same index. This relies
     * on remarkList and the order list coming from the same preview. Before the first preview
     * remarkList is null, so the key is removed.
     */
    private void setSellerPararms() {
        if (remarkList != null && remarkList.length > 0) {
            goodRemarkList = new ArrayList<>();
            for (int i = 0; i < remarkList.length; i++) {
                OrderGoodBean orderGoodBean = new OrderGoodBean();
                orderGoodBean.setIsSelect(1);
                orderGoodBean.setIsPickup(tvSince.isSelected() ? 1 : 0);
                orderGoodBean.setPickupTime(time);
                orderGoodBean.setRemark(remarkList[i]);
                // While pickup is selected, a chosen pickup warehouse overrides the warehouse of
                // every order. Otherwise each order keeps its own warehouse.
                orderGoodBean.setSellerId(tvSince.isSelected() && warehouseId > 0 ? warehouseId :
                        mConfirmOrderVo.getOrders().getList().get(i).getWarehouse()
                        .getId());
                goodRemarkList.add(orderGoodBean);
            }
            // Stored as JSON text; toCop turns it into an array when the request is built.
            setParamsCop("sellerParams", JSON.toJSONString(goodRemarkList));
        } else {
            jsonObject.remove("sellerParams");
        }

    }

    private void setData() {
        // More than one order means the goods ship from different warehouses, so the split notice
        // is shown again on every such preview.
        if (mConfirmOrderVo.getOrders().getCount() > 1) {
            showMessage();
        }
        remarkList = new String[mConfirmOrderVo.getOrders().getCount()];
        // Consignee data is taken from the first order only, and a regionId of 0 is treated as
        // having no address.
        ConfirmOrderVo.OrdersBean.ListBean listBean = mConfirmOrderVo.getOrders().getList().get(0);
        if (listBean.getFreight().getConsignee().getRegionId() != 0) {
            tvUserName.setText(listBean.getFreight().getConsignee().getName());
            tvUserPhone.setText(listBean.getFreight().getConsignee().getMobile());
            tvUserAddress.setText(listBean.getFreight().getConsignee().getRegionName() + listBean
                    .getFreight().getConsignee().getAddress());
            rlAddresss.setVisibility(View.VISIBLE);
            tvAddMsg.setText("收货地址:");
            if (!isValet) {
                addressId = listBean.getFreight().getConsignee()
                        .getRegionId();
            }
            // Runs once after a member pick. For example, a consignee with name, mobile, address
            // and region becomes an "address" JSON text, so later previews and generate keep that
            // member's address.
            if (isMobile && !TextUtils.isEmpty(listBean.getFreight().getConsignee().getMobile())) {
                AddressListVo.AddressVo addressVo = new AddressListVo.AddressVo();
                addressVo.name = listBean.getFreight().getConsignee().getName();
                addressVo.mobile = listBean.getFreight().getConsignee().getMobile();
                addressVo.address = listBean.getFreight().getConsignee().getAddress();
                addressVo.regionName = listBean.getFreight().getConsignee().getRegionName();
                addressVo.regionId = listBean.getFreight().getConsignee().getRegionId();
                setParamsCop("address", JSON.toJSONString(addressVo));
                isMobile = false;
            }
        } else {
            rlAddresss.setVisibility(View.GONE);
            tvAddMsg.setText("新增收货地址");
            // With no address, no stale addressId may be sent.
            jsonObject.remove("addressId");
        }
        setGoodData(mConfirmOrderVo.getOrders().getList());
        // Shows the available count only when nothing is chosen. For example, 2 coupons and 1 cash
        // give "可用3张".
        if (TextUtils.isEmpty(cashAmount) && TextUtils.isEmpty(couponAmount)) {
            couponDiscount.setText(String.format("可用%s张", mConfirmOrderVo.getCoupons().getCount() +
                    mConfirmOrderVo.getCashes().getCount()));
        }
        if (isExchange) {
            // Appends coupons to the cash list and searches the combined list by the exchanged
            // voucher's id. The first match is appended to mList and shown, and no match shows a
            // toast.
            mConfirmOrderVo.getCashes().getList().addAll(mConfirmOrderVo.getCoupons().getList());
            boolean isAvailable = false;
            for (ConfirmOrderVo.CouponBean coupon : mConfirmOrderVo.getCashes().getList()) {
                if (coupon.getId() == mExchangeVo.getId()) {
                    mList.add(coupon);
                    couponItemAdapter.setNewData(mList);
                    isAvailable = true;
                    break;
                }
            }
            if (!isAvailable) {
                showToast("兑换的优惠券不可用");
            }
            isExchange = false;
        }
    }


    /**
     * Rebuilds one inflated view per order and gives each adapter the order's index, so
     * saveGoodRemark writes into the matching remark slot. For example, orders needing 30 and 20.5
     * give sumAmount 50.5, shown as "实付: ￥" plus that value.
     */
    private void setGoodData(List<ConfirmOrderVo.OrdersBean.ListBean> list) {
        if (orderLay.getChildCount() > 0) {
            orderLay.removeAllViews();
        }
        dbAmount = 0;
        for (ConfirmOrderVo.OrdersBean.ListBean orderList : list) {
            View goodView = LayoutInflater.from(this).inflate(R.layout.view_confirm_good, null);
            CustomListView goodLv = goodView.findViewById(R.id.good_lv);
            ConfirmGoodAdapter goodAdapter = new ConfirmGoodAdapter(this, mType);
            // With pickup selected and a warehouse name known, every order shows the chosen
            // warehouse instead of its own.
            goodAdapter.setList(orderList.getProductList(), !TextUtils.isEmpty(warehouseName) && tvSince.isSelected() ? warehouseName : orderList.getWarehouse()
                    .getName());
            goodAdapter.setiGoodRemark(this, list.indexOf(orderList));
            goodLv.setAdapter(goodAdapter);
            orderLay.addView(goodView);
            sumAmount += orderList.getPayment().getNeedAmount();
            orderAmount += orderList.getProductListTotal().getTotalPrice();
            dbAmount += orderList.getPayment().getNeedPoint();
            discountAmount += orderList.getProductListTotal().getTotalDiscountAmount();
            expressAmount += orderList.getFreight().getExpress().getPrice();
            taxAmount += orderList.getTotalTaxPrice();
            // An overseas order shows the identity and tax rows and hides the delivery chooser.
            if (orderList.getType().equals("MALL_OVERSEAS")) {
                layIdentity.setVisibility(View.VISIBLE);
                relTax.setVisibility(View.VISIBLE);
                relDeliveryType.setVisibility(View.GONE);
            }
        }
        tvAmount.setText(String.format("￥%s", DoubleUtil.decimalToString(orderAmount)));
        tvPrivilegeCost.setText(String.format("￥%s", DoubleUtil.decimalToString(discountAmount)));
        tvExpressPrice.setText(String.format("￥%s", DoubleUtil.decimalToString(expressAmount)));
        tvTaxPrice.setText(String.format("￥%s", DoubleUtil.decimalToString(taxAmount)));
        // Points orders hide invoice, coupon and amount rows and show dbAmount as the points to
        // pay.
        if ("MALL_POINT".equals(mType)) {
            relScore.setVisibility(View.VISIBLE);
            relInvoice.setVisibility(View.GONE);
            relCoupon.setVisibility(View.GONE);
            layAmount.setVisibility(View.GONE);
            scoreTv.setText(String.valueOf(dbAmount));
            tvPayOtherAmount.setText(String.format("实付积分: %s", DoubleUtil.decimalToString
                    (dbAmount)));
            tvPayOtherAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                    .exchange_unit_black, 0);
            tvPayOtherAmount.setCompoundDrawablePadding(10);
        } else {
            tvPayOtherAmount.setText(String.format("实付: ￥%s", DoubleUtil
                    .decimalToString(sumAmount)));
        }
    }

    //展示选择优惠券dialog
    private void showCouponSelectDialog() {

        // Built once; its views and click handling are cached, and mList is created only here.
        if (couponSelectDialog == null) {
            couponSelectDialog = DialogPlus.newDialog(this).setCancelable(false).setContentHolder(new
                    ViewHolder(R.layout.dialog_coupon_select)).setOnClickListener(new
                    OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        case R.id.close_dialog_iv:
                            couponSelectDialog.dismiss();
                            break;
                        case R.id.btn_exchange:
                            exchange();
                            break;
                    }
                }
            }).create();
            titleTv = ButterKnife.findById(couponSelectDialog.getHolderView(), R.id
                    .title_tv);
            LinearLayout layExchange = ButterKnife.findById(couponSelectDialog.getHolderView(), R.id.lay_exchange);
            // Exchanging codes is not offered in valet mode.
            if (isValet) {
                layExchange.setVisibility(View.GONE);
            }
            etExchange = ButterKnife.findById(couponSelectDialog.getHolderView(), R.id.et_exchange_code);
            couponRecyclerView = ButterKnife.findById(couponSelectDialog.getHolderView(), R.id.coupon_recycler_view);
            couponRecyclerView.setOnItemClickListener(this);
            mList = new ArrayList<>();
        }
        titleTv.setText("选择优惠券");

        // The adapter and mList are filled once, from the preview current at the first opening;
        // later changes to mList reach it through the shared list.
        if (couponItemAdapter == null) {
            mCashList = mConfirmOrderVo.getCashes().getList();
            mCouponList = mConfirmOrderVo.getCoupons().getList();
            mList.addAll(mCouponList);
            mList.addAll(mCashList);
            couponItemAdapter = new CouponItemAdapter(mList);
        }
        couponRecyclerView.setAdapter(couponItemAdapter);
        couponSelectDialog.show();


    }

    /**
     * Only writes the key; callers that need fresh totals call getData themselves.
     */
    private void setParamsCop(String key, Object value) {
        jsonObject.put(key, value);
    }


    @Override
    public void saveGoodRemark(int position, String remark) {
        remarkList[position] = remark;
    }

    //兑换优惠券
    private void exchange() {
        // Needs a code, and in valet mode a picked member. The member mobile is added whenever one
        // is known, and the ExchangeVo reply triggers a new preview.
        if (TextUtils.isEmpty(etExchange.getText().toString())) {
            showToast("兑换劵码不能为空");
        } else if (isValet && TextUtils.isEmpty(mMobile)) {
            showToast("请选择会员在兑换");
        } else {
            ArrayMap<String, Serializable> params = new ArrayMap<>();
            params.put("code", etExchange.getText().toString());
            if (!TextUtils.isEmpty(mMobile)) {
                params.put("mobile", mMobile);
            }

            presenter.postData("api/promo_voucher/recevice", params, ExchangeVo.class);
        }

    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        // A second tap on a selected item deselects it. Choosing an item first deselects the
        // others of the same kind, so at most one cash and one coupon are selected. For example,
        // cash id 12 with amount 10 stores cashId "[12]" and the label "优惠10.0元".
        if (mList.get(position).isSelect()) {
            mList.get(position).setSelect(false);
            if (mList.get(position).getAmount() > 0.0) {
                jsonObject.remove("cashId");
                cashAmount = "";
            } else {
                jsonObject.remove("couponId");
                couponAmount = "";

            }
        } else {
            if (mList.get(position).getAmount() > 0.0) {
                for (ConfirmOrderVo.CouponBean coupon : mList) {
                    if (coupon.getAmount() > 0) {
                        coupon.setSelect(false);
                    }
                }
                // Sent as the text "[id]", e.g. "[12]". getData turns it into the array [12].
                setParamsCop("cashId", String.format("[%s]", mList.get(position).getId()));
                cashAmount = String.format("优惠%s元", mList.get(position).getAmount());

            } else {
                for (ConfirmOrderVo.CouponBean coupon : mList) {
                    if (coupon.getAmount() <= 0) {
                        coupon.setSelect(false);
                    }
                }
                setParamsCop("couponId", String.format("[%s]", mList.get(position).getId()));
                couponAmount = mList.get(position).getName();
            }

            mList.get(position).setSelect(true);
        }

        couponItemAdapter.notifyDataSetChanged();
        // Both labels start as null until the first selection.
        couponDiscount.setText(String.format("%s%s", cashAmount == null ?
                "" : cashAmount, couponAmount == null ? "" : couponAmount));
        // Every selection change re-previews and closes the dialog.
        getData(jsonObject.toString());
        if (couponSelectDialog.isShowing()) {
            couponSelectDialog.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or carry no data leave all state unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 7) {
                // The pickup location goes both into the fields and into jsonObject, with the
                // address as JSON text. It then rebuilds sellerParams and re-previews. The early
                // return keeps it out of the branches below.
                warehouseId = data.getIntExtra("warehouseId", 0);
                address = (AddressListVo.AddressVo) data.getSerializableExtra("address");
                setParamsCop("warehouseId", warehouseId);
                setParamsCop("address", JSON.toJSONString(address));
                warehouseName = data.getStringExtra("warehouseName");
                tvSinceAddress.setText(warehouseName);
                setSellerPararms();
                getData(jsonObject.toString());

                return;
            } else if (requestCode == 8) {
                // Only the time and its label change; the next sellerParams build picks the new
                // time up, and no request is sent.
                time = data.getLongExtra("time", 0);
                tvSinceTime.setText(data.getStringExtra("txt"));

                return;

            }
            //收货地址
            if (requestCode == 1) {
                addressVo = (AddressListVo.AddressVo) data.getSerializableExtra
                        ("addressVo");
                tvUserName.setText(addressVo.name);
                tvUserPhone.setText(addressVo.mobile);
                tvUserAddress.setText(addressVo.regionName + addressVo.address);
                addressId = addressVo.id;
                // A returned address with id 0 is treated as no address, which shows the add
                // prompt again.
                if (addressId == 0) {
                    jsonObject.remove("addressId");
                    tvAddMsg.setText("新增收货地址");
                    rlAddresss.setVisibility(View.GONE);
                } else {
                    setParamsCop("addressId", addressId);
                    tvAddMsg.setText("收货地址:");
                    rlAddresss.setVisibility(View.VISIBLE);
                }
                //会员
            } else if (requestCode == 3) {
                memberVo = (MemberVo.ListBean) data.getSerializableExtra
                        ("memberVo");
                ImageManager.loadAsBitMap(this, memberVo.getAvatar(), memberIv);
                memberNameTv.setText(memberVo.getNickname());
                // The mobile serves both the exchange check and the cop. Removing "address" lets
                // the next preview return the member's consignee, which setData copies back
                // because isMobile is set.
                mMobile = memberVo.getMobile();
                setParamsCop("mobile", memberVo.getMobile());
                jsonObject.remove("address");
                getData(jsonObject.toString());
                isMobile = true;

                //代客地址
            } else if (requestCode == 2) {
                addressVo = (AddressListVo.AddressVo) data.getSerializableExtra
                        ("addressVo");
                tvUserName.setText(addressVo.name);
                tvUserPhone.setText(addressVo.mobile);
                tvUserAddress.setText(addressVo.regionName + addressVo.address);
                rlAddresss.setVisibility(View.VISIBLE);
                tvAddMsg.setText("收货地址:");
                // The valet address is sent in full as JSON text rather than as an id.
                setParamsCop("address", JSON.toJSONString(addressVo));
                getData(jsonObject.toString());

                //没有收货地址
            } else if (requestCode == 5) {
                getData(jsonObject.toString());
            } else if (requestCode == 6) {  //发票
                mInvoiceType = data.getIntExtra("invoiceType", 0);
                mLookType = data.getIntExtra("lookType", 0);
                mCompanyName = data.getStringExtra("companyName");
                mCompanyNo = data.getStringExtra("companyNo");
                // Invoice type 0 sends "NONE"; any other value sends "ELECTRONIC". Company details
                // are sent only when the title type is 1 and are cleared otherwise.
                if (mInvoiceType == 0) {
                    invoiceTv.setText("不开发票");
                    setParamsCop("invoiceWay", "NONE");
                } else {
                    invoiceTv.setText("电子发票");
                    setParamsCop("invoiceWay", "ELECTRONIC");
                    if (mLookType == 1) {
                        setParamsCop("invoiceRemark", mCompanyName);
                        setParamsCop("invoiceTaxpayerNumber", mCompanyNo);
                    } else {
                        jsonObject.remove("invoiceRemark");
                        jsonObject.remove("invoiceTaxpayerNumber");
                    }

                }
            } else {
                // Covers request 4 (identity card) and any other OK result with data.
                identityVo = (AuthListVo.ListBean) data.getSerializableExtra("identityVo");
                identityTv.setText(identityVo.name + "  " + identityVo.no);
                setParamsCop("customerIdentityCertId", identityVo.id);

            }


        }
    }

    @Subscribe
    public void onEvent(ConfirmEvent event) {
        // Both address keys are cleared before the preview.
        jsonObject.remove("address");
        jsonObject.remove("addressId");
        getData(jsonObject.toString());
    }

    private void showMessage() {

        // Built once and reused; the message says the goods ship from different warehouses and are
        // split into separate orders.
        if (msgDialog == null) {
            msgDialog = new AlertTipsDialog(this);
            msgDialog.setContent("您本次购买的商品将从不同的仓库发出,将按不同仓库拆分为不同订单？");
            msgDialog.showImage();
            msgDialog.setCancel("知道了", new AlertTipsDialog.OnAlertClickListener() {
                @Override
                public void onClick() {
                    msgDialog.dismiss();
                }
            });


        }
        msgDialog.show();
    }

    private void showDbiDialog() {

        // Built once; "是" creates the order and closes the dialog, and "否" only closes it.
        if (dbiDialog == null) {
            dbiDialog = new AlertTipsDialog(ConfirmOrderActivity.this);

            dbiDialog.setContent("是否兑换？");
            dbiDialog.showImage();
            dbiDialog.setConfirm("是", new AlertTipsDialog.OnAlertClickListener() {
                @Override
                public void onClick() {
                    createOrder();
                    dbiDialog.dismiss();
                }
            });
            dbiDialog.setCancel("否", new AlertTipsDialog.OnAlertClickListener() {
                @Override
                public void onClick() {
                    dbiDialog.dismiss();
                }
            });

        }
        dbiDialog.show();
    }
}
