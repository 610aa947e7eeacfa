/*
 * Walks the shopping jobs end to end against the backend's default data: filling and editing the
 * cart, confirming an order with address, voucher, pickup and invoice choices, and paying by
 * wallet, WeChat or Alipay. It also covers redeeming voucher codes, the D-coin mall and ordering
 * on a customer's behalf. Each test starts a screen with start or follows the intent the previous
 * screen started, and waits on backend requests with awaitRequest. returnResult carries results
 * back between screens. The helpers at the end build the cart's order intent, restart the backend
 * with one answer replaced, and tap views.
 */
package com.valrabex.redflydragon.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.cart.view.ConfirmOrderActivity;
import com.valrabex.redflydragon.cart.view.InvoiceActivity;
import com.valrabex.redflydragon.cart.view.MemberActivity;
import com.valrabex.redflydragon.cart.view.PayActivity;
import com.valrabex.redflydragon.cart.view.PayResultActivity;
import com.valrabex.redflydragon.cart.view.SinceAddressActivity;
import com.valrabex.redflydragon.cart.view.SinceTimeActivity;
import com.valrabex.redflydragon.home.ui.DbiMallNewActivity;
import com.valrabex.redflydragon.home.ui.HomeFragment;
import com.valrabex.redflydragon.me.ui.MeFragment;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.addr.AddressActivity;
import com.valrabex.redflydragon.me.ui.activity.coupon.CouponActivity;
import com.valrabex.redflydragon.sort.SortFragment;
import com.valrabex.redflydragon.sort.ValetCartActivity;
import com.valrabex.redflydragon.sort.ValetGoodActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.zendatro.shangpin.wxapi.WXPayEntryActivity;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import stub.backend.BackendStub;

/**
 * The cart and checkout jobs: cart, confirming an order, paying, voucher codes, the D-coin mall
 * and valet orders.
 */
public class CartJobsTest extends BackendTest {
    /**
     * The Context used for every intent and static getIntent factory in these tests.
     */
    private static final Application APP = RuntimeEnvironment.getApplication();
    /** What the cart tab sends to the order screen for the sample cart's chosen line. */
    private static final String CART_CHOICE = "[{\"id\":1021,\"isChoose\":1,\"qty\":1,\"sellerId\":1}]";

    /**
     * Gives serveAlso a fresh directory that is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // ---- add to the cart and edit it

    @Test
    public void addToCartFromTheDetailThenEditAndSettleInTheCartTab() {
        // Signed in first, so the detail and cart requests run with a member and the session
        // sign-in opened.
        signIn();
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(APP));
        GoodDetailActivity detail = start(GoodDetailActivity.class, GoodDetailActivity.getIntent(main, 1021));
        // The good id given to getIntent arrives at the backend as the text "1021".
        assertEquals("1021", awaitRequest("api/product_product/index").params.get("id"));
        await("the good", () -> shows(detail, "帆布休闲鞋"));

        click(detail, R.id.add_cart_tv);
        Dialog spec = dialogWith(R.id.confirm_tv);
        assertTrue(texts(spec.getWindow().getDecorView()).containsAll(List.of("帆布休闲鞋", "规格", "标准装", "1", "确定")));
        // tap rather than click, because the button belongs to the dialog, not to the activity's
        // views.
        tap(spec.findViewById(R.id.confirm_tv));
        // The cart held one 帆布休闲鞋: the line grows to 2, the other lines are sent as they are.
        assertEquals("{\"goodsList\":[{\"id\":1021,\"isChoose\":1,\"qty\":2,\"sellerId\":1},{\"id\":1013,\"isChoose\":0,"
                        + "\"qty\":2,\"sellerId\":1},{\"id\":1072,\"isChoose\":0,\"qty\":1,\"sellerId\":1}]}",
                awaitRequestWith("sales/shoppingCart/sync", "data").params.get("data"));
        // The toast follows the sync's answer, so it is awaited.
        await("the added toast", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // Counted before the tap, so the wait below sees a sync sent after opening the cart rather
        // than the earlier one.
        int syncs = count("sales/shoppingCart/sync");
        click(detail, R.id.shopcart_iv);
        // The intent the cart icon starts is only checked; the main screen already running is the
        // one inspected, with tab index 3 selected.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(3).isSelected());
        await("the cart reload", () -> count("sales/shoppingCart/sync") > syncs);
        View cart = fragment(main, CartFragment.class).getView();
        RecyclerView rows = cart.findViewById(R.id.swipe_target);
        await("the cart rows", () -> rows.getAdapter().getItemCount() == 3);
        assertTrue(texts(cart).containsAll(List.of("帆布休闲鞋", "X1", "植物沐浴露", "X2", "合计￥89.00", "结算")));

        // editor_tv puts the cart in edit mode, where increase_iv changes the row's quantity.
        tap(cart.findViewById(R.id.editor_tv));
        tap(rows.getChildAt(0).findViewById(R.id.increase_iv));
        // The quantity sync is told apart by isLoad "0"; the delete later sends "1".
        await("the quantity sync", () -> "0".equals(last("sales/shoppingCart/sync").params.get("isLoad")));
        assertTrue(last("sales/shoppingCart/sync").params.get("data").contains("{\"id\":1021,\"isChoose\":1,\"qty\":2,\"sellerId\":1}"));
        tap(cart.findViewById(R.id.editor_tv));
        // After leaving edit mode the total is 2 × 89.00 = 178.00.
        assertTrue(texts(cart).containsAll(List.of("X2", "合计￥178.00")));

        tap(cart.findViewById(R.id.settlement_tv));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("MALL_ORDER", order.getStringExtra("type"));
        assertEquals("[{\"id\":1021,\"isChoose\":1,\"qty\":2,\"sellerId\":1}]", order.getStringExtra("data"));
    }

    @Test
    public void theSpecDialogKeepsTheQuantityWithinOneAndTheStock() {
        signIn();
        GoodDetailActivity detail = start(GoodDetailActivity.class, GoodDetailActivity.getIntent(APP, 1021));
        await("the good", () -> shows(detail, "帆布休闲鞋"));
        click(detail, R.id.add_cart_tv);
        Dialog spec = dialogWith(R.id.confirm_tv);
        EditText quantity = spec.findViewById(R.id.good_num_et);

        // At 1, reduce keeps 1, the lower bound.
        tap(spec.findViewById(R.id.reduce_iv));
        assertEquals("1", quantity.getText().toString());
        // An emptied field counts as 1.
        quantity.setText("");
        // The emptied field counts as 1, so increase gives 2.
        tap(spec.findViewById(R.id.increase_iv));
        assertEquals("2", quantity.getText().toString());

        // 999 is over the stock, so increase refuses with a toast and leaves the text unchanged.
        quantity.setText("999");
        tap(spec.findViewById(R.id.increase_iv));
        assertEquals("该规格库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("999", quantity.getText().toString());

        // The cart already holds 1 of the 10 in stock.
        quantity.setText("10");
        // 10 typed plus the 1 already in the cart makes 11 against 10 in stock, so confirm refuses
        // and the dialog stays open.
        tap(spec.findViewById(R.id.confirm_tv));
        assertEquals("剩余库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(spec.isShowing());
        // sent looks for a sync carrying data, which only a cart change sends.
        assertFalse(sent("sales/shoppingCart/sync", "data"));

        // Buying now checks the typed quantity against the stock too.
        tap(spec.findViewById(R.id.dismiss_iv));
        // once_shop_tv opens the same spec dialog for buying at once.
        click(detail, R.id.once_shop_tv);
        spec = dialogWith(R.id.confirm_tv);
        ((EditText) spec.findViewById(R.id.good_num_et)).setText("11");
        tap(spec.findViewById(R.id.confirm_tv));
        assertEquals("剩余库存不足", ShadowToast.getTextOfLatestToast());
        // Nothing started means the order screen was not opened.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(sent("sales/shoppingCart/sync", "data"));
    }

    @Test
    public void theCartAsksForALoginASelectionAndADeleteConfirmation() {
        // No member yet, so settling leads to the login screen.
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(APP));
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        tap(tabs.getChildAt(3));
        View cart = fragment(main, CartFragment.class).getView();
        tap(cart.findViewById(R.id.settlement_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // The cart tab is left and entered again after signing in, so it is shown again with the
        // member set.
        tap(tabs.getChildAt(0));
        tap(tabs.getChildAt(3));
        RecyclerView rows = cart.findViewById(R.id.swipe_target);
        await("the cart rows", () -> rows.getAdapter().getItemCount() == 3);
        // Only row 0 (1021) was chosen, so toggling it leaves nothing chosen.
        tap(rows.getChildAt(0).findViewById(R.id.select_iv));
        await("the choice sync", () -> "0".equals(last("sales/shoppingCart/sync").params.get("isLoad")));
        tap(cart.findViewById(R.id.settlement_tv));
        assertEquals("请选择需要购买的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(cart.findViewById(R.id.editor_tv));
        // In edit mode the same button deletes, and with nothing selected it asks for a selection.
        tap(cart.findViewById(R.id.settlement_tv));
        assertEquals("请选择需要删除的商品", ShadowToast.getTextOfLatestToast());

        // Row 1 (1013) selected and deleted; the sync then lists only 1021 and 1072, with isLoad
        // "1".
        tap(rows.getChildAt(1).findViewById(R.id.select_iv));
        tap(cart.findViewById(R.id.settlement_tv));
        Dialog ask = dialogWith(R.id.tv_confirm);
        assertEquals("确定删除该商品吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Counted before confirming, so the wait sees the delete's own sync.
        int syncs = count("sales/shoppingCart/sync");
        tap(ask.findViewById(R.id.tv_confirm));
        await("the delete", () -> count("sales/shoppingCart/sync") > syncs);
        BackendStub.Request delete = last("sales/shoppingCart/sync");
        assertEquals("1", delete.params.get("isLoad"));
        assertEquals("{\"goodsList\":[{\"id\":1021,\"isChoose\":0,\"qty\":1,\"sellerId\":1},{\"id\":1072,\"isChoose\":0,"
                + "\"qty\":1,\"sellerId\":1}]}", delete.params.get("data"));
    }

    // ---- confirm an order

    @Test
    public void confirmAnOrderForPickupWithACompanyInvoice() {
        signIn();
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(APP));
        tap(((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(3));
        View cart = fragment(main, CartFragment.class).getView();
        await("the cart rows", () -> ((RecyclerView) cart.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 3);
        tap(cart.findViewById(R.id.settlement_tv));
        // follow waits for the intent the cart tab started and starts that screen with it.
        ConfirmOrderActivity confirm = follow(main, ConfirmOrderActivity.class);
        BackendStub.Request preview = awaitRequest("sales/order/preview");
        assertEquals("MALL_ORDER", preview.params.get("type"));
        assertEquals(CART_CHOICE, preview.params.get("shoppingCart"));
        await("the preview", () -> shows(confirm, "实付: ￥89.00"));
        // The default address and the count of usable vouchers come from the preview answer.
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(List.of("确认订单", "小红", "13800000000",
                "北京市北京市东城区东直门南大街1号", "帆布休闲鞋", "可用2张", "不开发票")));

        click(confirm, R.id.ry_address);
        AddressActivity addresses = follow(confirm, AddressActivity.class);
        RecyclerView addressRows = addresses.findViewById(R.id.mRecyclerView);
        // getChildCount counts rows laid out, so this waits until both addresses are on screen.
        await("the addresses", () -> addressRows.getChildCount() == 2);
        tap(addressRows.getChildAt(1));
        // Robolectric does not pass a finished screen's result back by itself, hence returnResult.
        returnResult(confirm, addresses);
        assertTrue(shows(confirm, "北京市北京市西城区金融大街8号公司前台"));

        click(confirm, R.id.rel_coupon);
        // The voucher list opens inside the order screen; its row 1 is voucher 3001.
        tap(((RecyclerView) confirm.findViewById(R.id.coupon_recycler_view)).getChildAt(1));
        assertTrue(shows(confirm, "优惠10.0元"));
        // Choosing a voucher previews again, with the voucher in cop's cashId.
        await("the voucher preview", () -> last("sales/order/preview").params.get("cop").contains("\"cashId\":[3001]"));

        // tv_since switches the order to pickup and presets a date from the week list.
        tap(confirm.findViewById(R.id.tv_since));
        assertTrue(shows(confirm, "06月11日 周二"));
        tap(confirm.findViewById(R.id.lay_since_address));
        SinceAddressActivity points = follow(confirm, SinceAddressActivity.class);
        // The pickup list request sends the goods as the cart's choice.
        assertEquals(CART_CHOICE, awaitRequest("sales/order_warehouse/getPickupList").params.get("goodsList"));
        RecyclerView pointRows = points.findViewById(R.id.mRecyclerView);
        await("the pickup points", () -> pointRows.getChildCount() == 2);
        assertTrue(shows(points, "西城自提点"));
        // Row 0 is 东城自提点, warehouse 11 in the next preview.
        tap(pointRows.getChildAt(0));
        returnResult(confirm, points);
        assertTrue(shows(confirm, "东城自提点"));
        await("the pickup preview", () -> last("sales/order/preview").params.get("cop").contains("\"warehouseId\":11"));

        tap(confirm.findViewById(R.id.lay_since_time));
        SinceTimeActivity times = follow(confirm, SinceTimeActivity.class);
        RecyclerView timeRows = times.findViewById(R.id.mRecyclerView);
        // Three pickup times are offered; row 1 is chosen.
        assertEquals(3, timeRows.getAdapter().getItemCount());
        tap(timeRows.getChildAt(1));
        returnResult(confirm, times);
        assertTrue(shows(confirm, "06月12日 周三"));

        tap(confirm.findViewById(R.id.rel_invoice));
        InvoiceActivity invoice = follow(confirm, InvoiceActivity.class);
        // An electronic invoice for a company needs both the name and the tax number typed here.
        click(invoice, R.id.electronic_invoice_tv);
        click(invoice, R.id.company_rt);
        ((EditText) invoice.findViewById(R.id.company_name_tv)).setText("北京红飞商贸有限公司");
        ((EditText) invoice.findViewById(R.id.company_no_tv)).setText("91110101MA00000000");
        click(invoice, R.id.btn_confirm);
        returnResult(confirm, invoice);
        assertTrue(shows(confirm, "电子发票"));

        click(confirm, R.id.bt_go_pay);
        // cop must hold every choice made above: invoice way, name and tax number, warehouse 11,
        // pickup flag and time, address 12 and voucher 3001.
        BackendStub.Request generate = awaitRequest("sales/order/generate");
        String cop = generate.params.get("cop");
        assertTrue(cop, cop.contains("\"invoiceWay\":\"ELECTRONIC\"") && cop.contains("\"invoiceRemark\":\"北京红飞商贸有限公司\"")
                && cop.contains("\"invoiceTaxpayerNumber\":\"91110101MA00000000\"") && cop.contains("\"warehouseId\":11")
                && cop.contains("\"isPickup\":1") && cop.contains("\"pickupTime\":1718150400")
                && cop.contains("\"addressId\":12") && cop.contains("\"cashId\":[3001]"));
        // Generating the order finishes this screen and starts PayActivity with the order number
        // from the answer.
        await("the pay screen", () -> confirm.isFinishing());
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("OHD20240611001", pay.getStringExtra("orderNos"));
    }

    @Test
    public void backToExpressAfterAPickupChoiceTheOrderKeepsItsWarehouseAndTheRemarkAsTyped() {
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, cartOrder());
        await("the preview", () -> shows(confirm, "实付: ￥89.00"));
        tap(confirm.findViewById(R.id.tv_since));
        pickPickupPoint(confirm, 0);
        // Back to express after a pickup point was picked, with a remark holding double quotes.
        tap(confirm.findViewById(R.id.tv_express));
        ((EditText) confirm.findViewById(R.id.remark_et)).setText("放\"前台\"");

        click(confirm, R.id.bt_go_pay);
        // cop is parsed instead of searched, so the remark is compared after JSON decoding and its
        // quotes must survive encoding.
        JSONObject seller = JSON.parseObject(awaitRequest("sales/order/generate").params.get("cop"))
                .getJSONArray("sellerParams").getJSONObject(0);
        assertEquals(1, seller.getIntValue("sellerId"));
        assertEquals("放\"前台\"", seller.getString("remark"));
    }

    @Test
    public void confirmingChecksThePickupTheVoucherCodeAndTheCompanyInvoice() throws Exception {
        // This week offers no pickup dates, so no pickup time is preset.
        serveAlso("api/common/getNearWeekDateList", "{\"state\":0,\"msg\":\"\",\"data\":{\"list\":[]}}");
        // serveAlso restarted the backend, so this screen talks to the new one with the empty week
        // list.
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, cartOrder());
        await("the preview", () -> shows(confirm, "实付: ￥89.00"));

        tap(confirm.findViewById(R.id.tv_since));
        // Pickup with no point chosen is refused with a toast.
        click(confirm, R.id.bt_go_pay);
        assertEquals("请选择自提地点", ShadowToast.getTextOfLatestToast());
        pickPickupPoint(confirm, 1);
        // A point is chosen now, but no time was preset from the empty week, so the time is asked
        // for.
        click(confirm, R.id.bt_go_pay);
        assertEquals("请选择自提时间", ShadowToast.getTextOfLatestToast());

        click(confirm, R.id.rel_coupon);
        // Redeeming with an empty code field is refused.
        click(confirm, R.id.btn_exchange);
        assertEquals("兑换劵码不能为空", ShadowToast.getTextOfLatestToast());

        click(confirm, R.id.rel_invoice);
        InvoiceActivity invoice = follow(confirm, InvoiceActivity.class);
        click(invoice, R.id.electronic_invoice_tv);
        click(invoice, R.id.company_rt);
        // A company invoice is refused first without a name, then without a tax number, and the
        // invoice screen stays open.
        click(invoice, R.id.btn_confirm);
        assertEquals("单位名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.company_name_tv)).setText("北京红飞商贸有限公司");
        click(invoice, R.id.btn_confirm);
        assertEquals("纳税人识别号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());
        // None of these refusals sent an order or a code.
        assertFalse(sent("sales/order/generate", "cop") || sent("api/promo_voucher/recevice", "code"));
    }

    // ---- pay and see the result

    @Test
    public void payWithTheWalletAndSeeTheResult() {
        signIn();
        // The arguments are the order type, the order number and the valet flag.
        PayActivity pay = start(PayActivity.class, PayActivity.getPayIntent(APP, "MALL_ORDER", "OHD20240611001", false));
        // createPay's answer gives the amount and payment id 5001 used by the pay request.
        assertEquals("OHD20240611001", awaitRequest("sales/order_payment/createPay").params.get("orderNos"));
        await("the amount", () -> shows(pay, "￥89.00"));
        assertTrue(shows(pay, "在线支付") && shows(pay, "(可用余额128.50)"));
        // The wallet is preselected here, unlike for the 199.00 order in the next test.
        assertTrue(pay.findViewById(R.id.pay_ok_wallet).isSelected());

        click(pay, R.id.btn_pay);
        BackendStub.Request paid = awaitRequest("sales/order/pay");
        assertEquals("WALLET", paid.params.get("payCode"));
        assertEquals("5001", paid.params.get("paymentId"));
        assertEquals("MALL_ORDER", paid.params.get("orderType"));
        // PayResultActivity is opened and the pay screen closed once the pay request is answered.
        PayResultActivity result = follow(pay, PayResultActivity.class);
        assertTrue(pay.isFinishing());
        // The result screen asks for otherBuy with the order number.
        assertEquals("OHD20240611001", awaitRequest("api/product_product/otherBuy").params.get("no"));
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of("付款结果", "付款成功", "查看订单", "继续购物")));
    }

    @Test
    public void theWalletMustCoverTheAmountAndLeavingAsksFirst() {
        signIn();
        PayActivity pay = start(PayActivity.class, PayActivity.getPayIntent(APP, "MALL_ORDER", "OHD20240611002", false));
        await("the amount", () -> shows(pay, "￥199.00"));
        assertTrue(pay.findViewById(R.id.pay_ok_wechat).isSelected());
        click(pay, R.id.ll_wallet);
        click(pay, R.id.btn_pay);
        // The wallet does not cover 199.00, so a dialog refuses and no pay request is sent.
        assertEquals("余额不足,请换一种方式支付", ((TextView) dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
        assertFalse(backend.paths().contains("sales/order/pay"));
        tap(dialogWith(R.id.btn_cancel).findViewById(R.id.btn_cancel));

        // Leaving asks first; the screen finishes only once the question is confirmed.
        pay.onBackPressed();
        idle();
        Dialog ask = dialogWith(R.id.tv_confirm);
        assertEquals("确定取消支付吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(pay.isFinishing());
        tap(ask.findViewById(R.id.tv_confirm));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndOnlyAPaidAnswerShowsTheResult() throws Exception {
        signIn();
        PayActivity pay = start(PayActivity.class, PayActivity.getPayIntent(APP, "MALL_ORDER", "OHD20240611001", false));
        await("the amount", () -> shows(pay, "￥89.00"));

        click(pay, R.id.ll_wechat);
        click(pay, R.id.btn_pay);
        // The pay request names the chosen channel as payCode.
        assertEquals("WXPAYSDK", awaitRequest("sales/order/pay").params.get("payCode"));
        // peek leaves the intent in the queue for follow to take.
        await("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity weChat = follow(pay, WXPayEntryActivity.class);
        // With payErrCode as it stands, the entry screen toasts "支付取消", closes, and no result
        // screen follows.
        assertEquals("支付取消", toastText());
        assertTrue(weChat.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        click(pay, R.id.ll_alipay);
        click(pay, R.id.btn_pay);
        await("the Alipay request", () -> "ALIPAYSDK".equals(last("sales/order/pay").params.get("payCode")));
        // Lets every AsyncTask queued so far deliver before checking that nothing was started.
        awaitAsyncTasks();
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());

        // The field is set to 0 by reflection so that WeChat's answer becomes "支付成功"; finally puts
        // -2 back for later tests.
        Field payErrCode = WXAPIFactory.class.getDeclaredField("payErrCode");
        payErrCode.setAccessible(true);
        payErrCode.setInt(null, 0);
        try {
            click(pay, R.id.ll_wechat);
            click(pay, R.id.btn_pay);
            await("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
            follow(pay, WXPayEntryActivity.class);
            assertEquals("支付成功", toastText());
            // Only the paid answer leads on to PayResultActivity.
            PayResultActivity result = follow(pay, PayResultActivity.class);
            assertTrue(shows(result, "付款成功"));
        } finally {
            payErrCode.setInt(null, -2);
        }
    }

    // ---- redeem a voucher code

    @Test
    public void redeemAVoucherCodeOnHomeInMyCouponsAndWhileConfirming() {
        signIn();
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(APP));
        tap(fragment(main, HomeFragment.class).getView().findViewById(R.id.exchange_iv));
        Dialog exchange = dialogWith(R.id.et_content);
        ((EditText) exchange.findViewById(R.id.et_content)).setText("DF2024");
        tap(exchange.findViewById(R.id.tv_confirm));
        assertEquals("DF2024", awaitRequest("api/promo_voucher/recevice").params.get("code"));
        // The dialog closes once the code is redeemed.
        await("the exchange", () -> !exchange.isShowing());
        assertTrue(ShadowToast.showedToast("兑换成功"));

        tap(((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(4));
        tap(fragment(main, MeFragment.class).getView().findViewById(R.id.siv_my_coupons));
        CouponActivity coupons = follow(main, CouponActivity.class);
        // Cleared so the wait below sees this screen's toast, not the home one.
        ShadowToast.reset();
        ((EditText) coupons.findViewById(R.id.et_coupon)).setText("DF2024");
        click(coupons, R.id.btn_exchange);
        // Two redeems so far: home and my coupons.
        await("the exchange", () -> count("api/promo_voucher/recevice") == 2);
        await("the toast", () -> ShadowToast.showedToast("兑换成功"));

        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, cartOrder());
        await("the preview", () -> shows(confirm, "可用2张"));
        click(confirm, R.id.rel_coupon);
        RecyclerView vouchers = confirm.findViewById(R.id.coupon_recycler_view);
        // Two vouchers before this order's redeem.
        assertEquals(2, vouchers.getAdapter().getItemCount());
        assertTrue(shows(confirm, "满99元可用") && shows(confirm, "10元现金券"));
        ((EditText) confirm.findViewById(R.id.et_exchange_code)).setText("DF2024");
        ShadowToast.reset();
        click(confirm, R.id.btn_exchange);
        await("the exchange", () -> count("api/promo_voucher/recevice") == 3);
        // The voucher received is one this order can use: the order is previewed again and the
        // voucher joins the choice.
        await("the voucher received", () -> vouchers.getAdapter().getItemCount() == 3);
        // Two previews: the first and the one after the voucher was received.
        assertEquals(2, count("sales/order/preview"));
        assertFalse(ShadowToast.showedToast("兑换的优惠券不可用"));
    }

    @Test
    public void redeemingOnTheTabsNeedsALoginAndACode() {
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(APP));
        tap(fragment(main, HomeFragment.class).getView().findViewById(R.id.exchange_iv));
        // Without a member, the home exchange icon opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // Tab index 1 holds SortFragment, which has its own exchange icon.
        tap(((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(1));
        View sort = fragment(main, SortFragment.class).getView();
        tap(sort.findViewById(R.id.exchange_iv));
        Dialog redeem = dialogWith(R.id.et_content);
        tap(redeem.findViewById(R.id.tv_confirm));
        // An empty code is refused before any request is sent.
        assertEquals("请输入兑换券码", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.paths().contains("api/promo_voucher/recevice"));

        // A code that the server refuses leaves the categories in view.
        ((EditText) redeem.findViewById(R.id.et_content)).setText("XYZ");
        tap(redeem.findViewById(R.id.tv_confirm));
        awaitRequest("api/promo_voucher/recevice");
        assertEquals("兑换券码无效", ShadowToast.getTextOfLatestToast());
        // The refused code leaves the error layout hidden.
        assertEquals(View.GONE, sort.findViewById(R.id.errorLayout).getVisibility());
    }

    // ---- exchange D-coins for goods

    @Test
    public void exchangeDCoinsForAGood() {
        signIn();
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(APP));
        // funtion_dbi is only in the view tree once the home feed has loaded.
        await("the home feed", () -> main.findViewById(R.id.funtion_dbi) != null);
        click(main, R.id.funtion_dbi);
        DbiMallNewActivity mall = follow(main, DbiMallNewActivity.class);
        awaitRequest("api/product_product/d");
        assertTrue(shows(mall, "D币商城") && shows(mall, "3000"));

        // A good of the mall's list opens its detail in point mode (type 2).
        RecyclerView goods = mall.findViewById(R.id.mRecyclerView);
        // More than one row is needed because row 1 is tapped.
        await("the mall's goods", () -> goods.getChildCount() > 1);
        assertTrue(shows(mall, "快充数据线"));
        tap(goods.getChildAt(1));
        GoodDetailActivity detail = follow(mall, GoodDetailActivity.class);
        assertEquals(1053, detail.getIntent().getIntExtra("good_id", 0));
        assertEquals(2, detail.getIntent().getIntExtra("type", 0));
        await("the good", () -> shows(detail, "立即兑换"));
        assertTrue(shows(detail, "500"));
        // dbi_tv opens the spec dialog for the point price.
        click(detail, R.id.dbi_tv);
        Dialog spec = dialogWith(R.id.confirm_tv);
        assertTrue(texts(spec.getWindow().getDecorView()).containsAll(List.of("500", "确定")));
        tap(spec.findViewById(R.id.confirm_tv));

        ConfirmOrderActivity confirm = follow(detail, ConfirmOrderActivity.class);
        BackendStub.Request preview = awaitRequest("sales/order/preview");
        // The point order previews as MALL_POINT with one line for good 1053.
        assertEquals("MALL_POINT", preview.params.get("type"));
        assertEquals("[{\"id\":1053,\"isChoose\":1,\"qty\":1,\"sellerId\":1}]", preview.params.get("shoppingCart"));
        await("the preview", () -> shows(confirm, "实付积分: 500.00"));
        click(confirm, R.id.bt_go_pay);
        // A point order asks before generating, so no generate request exists until the question
        // is confirmed.
        Dialog ask = dialogWith(R.id.tv_confirm);
        assertEquals("是否兑换？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(backend.paths().contains("sales/order/generate"));
        tap(ask.findViewById(R.id.tv_confirm));
        assertEquals("MALL_POINT", awaitRequest("sales/order/generate").params.get("type"));
        // The point order goes from this screen straight to PayResultActivity, without
        // PayActivity.
        await("the result", () -> confirm.isFinishing());
        PayResultActivity result = follow(confirm, PayResultActivity.class);
        assertTrue(shows(result, "兑换成功"));
        assertEquals("OPD20240611001", awaitRequest("api/product_product/otherBuy").params.get("no"));
    }

    // ---- order on behalf of a customer

    @Test
    public void orderOnBehalfOfACustomer() {
        signIn();
        ValetGoodActivity valet = start(ValetGoodActivity.class, new Intent(APP, ValetGoodActivity.class));
        // Entering the valet screen sends isSalesMode with set "1".
        assertEquals("1", awaitRequest("sales/order/isSalesMode").params.get("set"));
        assertEquals("1", awaitRequest("api/product_product/list").params.get("page"));
        RecyclerView goods = valet.findViewById(R.id.recycler_view);
        await("the goods", () -> goods.getChildCount() == 4);
        tap(goods.getChildAt(0));
        assertEquals("1021", awaitRequest("api/product_product/index").params.get("id"));
        // Tapping a good loads its detail and opens a dialog with an add-to-cart button.
        Dialog spec = dialogWith(R.id.add_cart_tv);
        assertTrue(texts(spec.getWindow().getDecorView()).contains("帆布休闲鞋"));
        spec.dismiss();

        // frame_cart opens ValetCartActivity, which hosts ValetCartFragment.
        click(valet, R.id.frame_cart);
        ValetCartActivity cartHost = follow(valet, ValetCartActivity.class);
        View cart = fragment(cartHost, ValetCartFragment.class).getView();
        await("the cart rows", () -> ((RecyclerView) cart.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 3);
        assertTrue(texts(cart).containsAll(List.of("代客购物车", "帆布休闲鞋", "合计￥89.00")));
        tap(cart.findViewById(R.id.settlement_tv));
        // Settling closes the cart host and starts the order screen.
        assertTrue(cartHost.isFinishing());

        ConfirmOrderActivity confirm = follow(cartHost, ConfirmOrderActivity.class);
        await("the preview", () -> shows(confirm, "实付: ￥89.00"));
        assertTrue(shows(confirm, "代客确认订单"));
        // member_tv and then member_lay open the customer list.
        click(confirm, R.id.member_tv);
        click(confirm, R.id.member_lay);
        MemberActivity members = follow(confirm, MemberActivity.class);
        awaitRequest("api/member_customer/chooseCustomer");
        RecyclerView memberRows = members.findViewById(R.id.recycler_view);
        await("the customers", () -> memberRows.getChildCount() == 2);
        assertTrue(shows(members, "李强"));
        // Row 0 is the customer whose mobile 13900000011 must then appear in the preview's and the
        // order's cop.
        tap(memberRows.getChildAt(0));
        returnResult(confirm, members);
        assertTrue(shows(confirm, "王芳"));
        await("the customer's preview", () -> last("sales/order/preview").params.get("cop").contains("\"mobile\":\"13900000011\""));

        click(confirm, R.id.bt_go_pay);
        assertTrue(awaitRequest("sales/order/generate").params.get("cop").contains("\"mobile\":\"13900000011\""));
        await("the pay screen", () -> confirm.isFinishing());
        PayActivity pay = follow(confirm, PayActivity.class);
        // The valet flag is passed on to PayActivity as isValet.
        assertTrue(pay.getIntent().getBooleanExtra("isValet", false));
        await("the amount", () -> shows(pay, "￥89.00"));
        click(pay, R.id.btn_pay);
        PayResultActivity result = follow(pay, PayResultActivity.class);
        awaitRequest("api/product_product/otherBuy");
        // 继续购物 leaves valet mode; its answer reaches the result screen too
        click(result, R.id.right_tv);
        // 继续购物 sends set "0".
        assertEquals("0", awaitRequest("sales/order/isSalesMode").params.get("set"));

        // Leaving the valet screen sends set "0" again; the wait wants four isSalesMode requests
        // in all, the last with set "0".
        click(valet, R.id.back_iv);
        await("leaving valet mode", () -> count("sales/order/isSalesMode") == 4 && "0".equals(last("sales/order/isSalesMode").params.get("set")));
        await("the valet screen closing", () -> valet.isFinishing());
    }

    // the valet goods while the server can't be reached: a pull stops
    @Test
    public void valetGoodsStopARefreshThatFails() {
        signIn();
        ValetGoodActivity valet = start(ValetGoodActivity.class, new Intent(APP, ValetGoodActivity.class));
        RecyclerView goods = valet.findViewById(R.id.recycler_view);
        await("the goods", () -> goods.getChildCount() == 4);
        // HOST now points at a "down/" prefix the backend has no answer for, so the pull's reload
        // fails.
        ApiConfig.HOST = backend.url() + "down/";
        NestedRefreshLayout refresh = valet.findViewById(R.id.nested_refreshLayout);
        pull(refresh);
        // Exactly one request went to the failing path, and the refresh indicator stopped.
        await("the refresh stopped", () -> count("down/api/product_product/list") == 1 && !refresh.isRefreshing());
    }

    // ---- helpers

    /** The intent the cart tab builds when the sample cart's chosen good is settled. */
    private static Intent cartOrder() {
        // Carries the same extras as the cart tab: type, the chosen line and isValet false.
        return new Intent(APP, ConfirmOrderActivity.class).putExtra("type", "MALL_ORDER")
                .putExtra("data", CART_CHOICE).putExtra("isValet", false);
    }

    /** Serves the default data with one path answered otherwise. */
    private void serveAlso(String path, String answer) throws Exception {
        // newFolder throws if "data" already exists, so serveAlso works once per test.
        Path data = folder.newFolder("data").toPath();
        // The source tree comes from the backend.data property, or stubs/data relative to the
        // working directory.
        Path from = new File(System.getProperty("backend.data", "stubs/data")).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields a directory before its contents, so each folder exists before its
            // files are copied in.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // A path maps to a .json file under the copy; for example api/common/getNearWeekDateList
        // becomes data/api/common/getNearWeekDateList.json, overwriting the copied one.
        Files.write(data.resolve(path + ".json"), answer.getBytes(StandardCharsets.UTF_8));
        backend.stop();
        // The field is replaced, so the @After step stops this backend; HOST is pointed at it
        // next.
        backend = new BackendStub(data.toFile(), 0).start();
        ApiConfig.HOST = backend.url();
    }

    /**
     * True when any request to the path carried the parameter, whatever its value.
     */
    private boolean sent(String path, String param) {
        for (BackendStub.Request request : backend.requests()) {
            if (request.path.equals(path) && request.params.containsKey(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits for a request with the parameter, runs the looper once, and returns the last request
     * for the path.
     */
    private BackendStub.Request awaitRequestWith(String path, String param) {
        await("a request for " + path + " with " + param, () -> sent(path, param));
        idle();
        return last(path);
    }

    /** Picks the pickup point of that row and brings the choice back to the order screen. */
    private void pickPickupPoint(ConfirmOrderActivity confirm, int row) {
        tap(confirm.findViewById(R.id.lay_since_address));
        SinceAddressActivity points = follow(confirm, SinceAddressActivity.class);
        RecyclerView pointRows = points.findViewById(R.id.mRecyclerView);
        await("the pickup points", () -> pointRows.getChildCount() == 2);
        tap(pointRows.getChildAt(row));
        returnResult(confirm, points);
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    private static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        // Robolectric does not return results on its own; receiveResult finds the request code by
        // the callee's intent and calls the caller's onActivityResult.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Lets the AsyncTasks started so far end and deliver their results. */
    private static void awaitAsyncTasks() throws InterruptedException {
        // A task posted to SERIAL_EXECUTOR runs after all tasks queued before it, so its countdown
        // marks those done; idle then delivers their results on the main looper.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    /**
     * For views reached outside the activity's own ids, such as dialog or fragment views; it fails
     * on null instead of throwing NullPointerException.
     */
    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }
}
