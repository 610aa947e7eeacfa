/*
 * Walks the order and after-sales screens reachable from the Me tab against BackendStub, checking
 * what each screen shows and which request paths and parameters it sends. Most tests sign in and
 * start a screen with the same intent its entry point builds, such as OrdersActivity.getIntent
 * with a tab index or RefundResultActivity.getIntent with a record id. Rows are reached through
 * shownList and row, and loads that finish later are awaited with await. requests() matches
 * recorded requests by path, and a path missing from backend.paths() shows that a step sent
 * nothing. Photo flows set "takephoto.image" to a file from photo(), and forgetPhoto clears it
 * after every test.
 */
package com.valrabex.redflydragon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.cart.view.PayActivity;
import com.valrabex.redflydragon.me.bean.vo.TempPicBean;
import com.valrabex.redflydragon.me.ui.activity.order.MallOrderDetailsActivity;
import com.valrabex.redflydragon.me.ui.activity.order.MallOrdersFragment;
import com.valrabex.redflydragon.me.ui.activity.order.OrderCommentActivity;
import com.valrabex.redflydragon.me.ui.activity.order.OrdersActivity;
import com.valrabex.redflydragon.me.ui.activity.order.TransInfoActivity;
import com.valrabex.redflydragon.me.ui.activity.refund.ApplyRefundActivity;
import com.valrabex.redflydragon.me.ui.activity.refund.RefundActivity;
import com.valrabex.redflydragon.me.ui.activity.refund.RefundResultActivity;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stub.backend.BackendStub;

/**
 * Orders and after-sales, from the Me tab's entries (MeFragment): the order list
 * and its tabs, the order's details, tracking, evaluating, applying for and following
 * after-sales.
 */
public class OrderJobsTest extends BackendTest {
    /**
     * The application used to build the screens' intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetPhoto() {
        System.clearProperty("takephoto.image");
    }

    @Test
    public void ordersFromTheMeTab() {
        // meTab is called statically from MeJobsBase, because this class extends BackendTest
        // instead.
        MainActivity main = MeJobsBase.meTab();
        click(main, R.id.layout_mall_orders);
        OrdersActivity orders = follow(main, OrdersActivity.class);

        RecyclerView list = shownList(orders);
        // The stub returns four orders for the 全部 tab.
        await("the orders", () -> orderCount(list) == 4);
        // the 全部 tab asks with no status filter
        BackendStub.Request all = requests("sales/order/getList").stream()
                .filter(r -> !r.params.containsKey("status") && !r.params.containsKey("evaluateStatus")).findFirst().get();
        // The type lists four order kinds, groupBuyType NONE keeps group-buy orders out of this
        // list, and page "1" is the first page.
        assertEquals("MALL_ORDER,MALL_CASHIER_REGISTER,MALL_OVERSEAS,MALL_POINT", all.params.get("type"));
        assertEquals("NONE", all.params.get("groupBuyType"));
        assertEquals("1", all.params.get("page"));
        assertTrue(shows(orders, "纯棉四件套"));
        assertTrue(shows(orders, "待付款"));
        assertTrue(shows(orders, "待发货"));

        // pay on the unpaid order reopens the payment screen for it
        row(list, 0).findViewById(R.id.tv_pay).performClick();
        // getNextStartedActivity takes this intent off Robolectric's queue of started activities,
        // unlike peek, so the details screen started next is the one that gets followed.
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("MALL_ORDER", pay.getStringExtra("orderType"));
        assertEquals("FD2024030101", pay.getStringExtra("orderNos"));

        // a tap on the row opens its details
        row(list, 1).performClick();
        MallOrderDetailsActivity details = follow(orders, MallOrderDetailsActivity.class);
        // Row 1 is the order with id 5002, which is sent as "id" when its details load.
        assertEquals("5002", awaitRequest("sales/order/getInfo").params.get("id"));
        await("the details", () -> shows(details, "订单编号：FD2024030202"));
        assertTrue(shows(details, "待发货"));
        assertTrue(shows(details, "收货人：小红  13800000000"));
        assertTrue(shows(details, "氨基酸洗发水"));
        assertTrue(shows(details, "修护护发素"));
        // The paid total of the order's two products.
        assertTrue(shows(details, "实付：￥139.70"));

        // the group-buy orders are a web page of the shop
        clickText(orders, "拼团订单");
        WebView web = orders.findViewById(R.id.mWebView);
        assertNotNull(web);
        assertEquals(backend.url() + "mobile/member_order/index?stype=&groupBuyType=NORMAL", shadowOf(web).getLastLoadedUrl());
    }

    /** The after-sales list from the Me tab, while the server can't be reached: a pull stops. */
    @Test
    public void afterSalesListStopsARefreshThatFails() {
        MainActivity main = MeJobsBase.meTab();
        // HOST is changed after the Me tab has loaded, so only the after-sales screen's requests
        // go under the "down/" prefix, which the stub answers with a failure.
        ApiConfig.HOST = backend.url() + "down/";
        click(main, R.id.niv_orders_refund);
        RefundActivity refunds = follow(main, RefundActivity.class);
        await("the failure", () -> shows(refunds, "网络不给力，请稍后重试"));

        NestedRefreshLayout refresh = refunds.findViewById(R.id.mNestedRefreshLayout);
        pull(refresh);
        // Two getList calls on the failing path, the first load and the pull, and a layout that is
        // no longer refreshing show that a failed reload still ends the spinner.
        await("the refresh stopped", () -> count("down/after/barter_order/getList") == 2 && !refresh.isRefreshing());
    }

    /** Cancel and confirm receipt ask first; backing out sends nothing. */
    @Test
    public void cancelAndConfirmReceiptAskFirst() {
        signIn();
        // the intents of the Me tab's 待付款 and 待收货 badges
        OrdersActivity toPay = start(OrdersActivity.class, OrdersActivity.getIntent(app, 1));
        RecyclerView unpaid = shownList(toPay);
        await("the unpaid order", () -> orderCount(unpaid) == 1);
        BackendStub.Request filter = requests("sales/order/getList").stream()
                .filter(r -> "UNPAY".equals(r.params.get("paymentStatus"))).findFirst().get();
        assertEquals("PASS", filter.params.get("status"));

        row(unpaid, 0).findViewById(R.id.tv_cancel).performClick();
        // dialogWith returns the dialog that holds the given view id.
        Dialog ask = dialogWith(R.id.tv_content);
        assertEquals("确定取消此笔订单？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Backing out closes the dialog without sending sales/order/cancel.
        ask.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(backend.paths().contains("sales/order/cancel"));
        // The current number of list loads, kept so a reload after the cancel can be detected.
        int loads = requests("sales/order/getList").size();
        row(unpaid, 0).findViewById(R.id.tv_cancel).performClick();
        // A second tap opens a new dialog; confirming it cancels order 5001.
        dialogWith(R.id.tv_content).findViewById(R.id.tv_confirm).performClick();
        assertEquals("5001", awaitRequest("sales/order/cancel").params.get("id"));
        await("the lists reloaded", () -> requests("sales/order/getList").size() > loads);

        // Tab index 3 holds the sent order that is waiting for receipt.
        OrdersActivity sent = start(OrdersActivity.class, OrdersActivity.getIntent(app, 3));
        RecyclerView toReceive = shownList(sent);
        await("the sent order", () -> orderCount(toReceive) == 1);
        row(toReceive, 0).findViewById(R.id.tv_receipt).performClick();
        ask = dialogWith(R.id.tv_content);
        assertEquals("是否确认收货？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Checked before confirming, to show that opening the dialog alone sends nothing.
        assertFalse(backend.paths().contains("sales/order/confirmAccept"));
        ask.findViewById(R.id.tv_confirm).performClick();
        assertEquals("5003", awaitRequest("sales/order/confirmAccept").params.get("id"));
    }

    @Test
    public void trackFromTheOrdersAndFromAfterSales() {
        signIn();
        OrdersActivity sent = start(OrdersActivity.class, OrdersActivity.getIntent(app, 3));
        RecyclerView list = shownList(sent);
        await("the sent order", () -> orderCount(list) == 1);
        // Tracking first asks for the shipping order by order number and starts TransInfoActivity
        // only after the reply, which is why the started activity is awaited.
        row(list, 0).findViewById(R.id.tv_track).performClick();
        assertEquals("FD2024030303", awaitRequest("carrier/shipping_order/getList").params.get("sourceOrderNos"));
        await("the tracking screen", () -> shadowOf(sent).peekNextStartedActivity() != null);
        TransInfoActivity trans = follow(sent, TransInfoActivity.class);
        BackendStub.Request query = awaitRequest("carrier/express_api/query");
        // The carrier code and waybill number come from the shipping order.
        assertEquals("SF", query.params.get("code"));
        assertEquals("SF1000000003", query.params.get("no"));
        await("the shipment", () -> shows(trans, "运输中"));
        assertTrue(shows(trans, "承运公司：顺丰速运"));
        assertTrue(shows(trans, "运单编号：SF1000000003"));
        // Each trace line shows the place text and its time, separated by a newline.
        assertTrue(shows(trans, "【北京市】快件已到达北京顺义集散中心\n2024-03-05 08:10:00"));

        // the waybill of goods sent back, from the after-sales details (RefundActivity's row intent)
        RefundResultActivity refund = start(RefundResultActivity.class, RefundResultActivity.getIntent(app, 7002));
        // The button is awaited because the detail layout appears only after the record has
        // loaded.
        await("the after-sales details", () -> refund.findViewById(R.id.tv_trans_view) != null);
        click(refund, R.id.tv_trans_view);
        TransInfoActivity back = follow(refund, TransInfoActivity.class);
        query = awaitRequest("carrier/express_api/query");
        // the company's name goes as the code
        assertEquals("圆通速递", query.params.get("code"));
        assertEquals("YT2000000001", query.params.get("no"));
        await("the return shipment", () -> shows(back, "已签收"));
        assertTrue(shows(back, "承运公司：圆通速递"));
    }

    /**
     * The evaluate button opens the evaluation of that order. The evaluation screen's rows do not
     * bind: OrderCommentAdapter.convert calls Color.parseColor("") (a string hidden in the first
     * commit), so the screen itself is not started here.
     */
    @Test
    public void evaluateOpensTheOrdersEvaluation() {
        signIn();
        // Tab index 4 asks getList with evaluateStatus WAIT_EVALUATE.
        OrdersActivity toEvaluate = start(OrdersActivity.class, OrdersActivity.getIntent(app, 4));
        RecyclerView list = shownList(toEvaluate);
        await("the order to evaluate", () -> orderCount(list) == 1);
        assertEquals("WAIT_EVALUATE", requests("sales/order/getList").stream()
                .filter(r -> r.params.containsKey("evaluateStatus")).findFirst().get().params.get("evaluateStatus"));
        row(list, 0).findViewById(R.id.tv_avaluate).performClick();
        Intent next = shadowOf(toEvaluate).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing "id" extra fail the assertion instead of matching.
        assertEquals(5004, next.getIntExtra("id", -1));
    }

    @Test
    public void applyForAfterSalesFromTheOrderDetails() throws Exception {
        signIn();
        // Set before the flow, so that choosing the album returns this file.
        System.setProperty("takephoto.image", photo().getAbsolutePath());
        OrdersActivity toEvaluate = start(OrdersActivity.class, OrdersActivity.getIntent(app, 4));
        RecyclerView list = shownList(toEvaluate);
        await("the order", () -> orderCount(list) == 1);
        row(list, 0).performClick();
        MallOrderDetailsActivity details = follow(toEvaluate, MallOrderDetailsActivity.class);
        await("the details", () -> shows(details, "木质筷子十双装"));
        RecyclerView products = details.findViewById(R.id.mRecyclerView);
        // Row 1 of the details is the chopsticks line, bought with a quantity of 2.
        row(products, 1).findViewById(R.id.tv_apply_refund).performClick();
        ApplyRefundActivity apply = follow(details, ApplyRefundActivity.class);
        assertTrue(shows(apply, "售后申请"));
        assertTrue(shows(apply, "木质筷子十双装"));
        assertTrue(shows(apply, "2"));

        // the first type shows the amount to refund, which follows the quantity
        click(apply, R.id.rb_refund_0);
        assertTrue(shows(apply, "最多可申请退款￥51.80"));
        click(apply, R.id.iv_cut);
        assertEquals("1", ((TextView) apply.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("25.90", ((TextView) apply.findViewById(R.id.tv_refund_num)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_content)).setText("有一双筷子开裂");
        // Each added photo is uploaded at once to uploadImage, with type orderBarter and the file
        // in "filedata".
        addPhoto(apply);
        BackendStub.Request upload = awaitRequest("api/common/uploadImage");
        assertEquals("orderBarter", upload.params.get("type"));
        assertTrue(upload.files.get("filedata").length > 0);
        RecyclerView photos = apply.findViewById(R.id.rv_images);
        // photoCount counts only filled slots, so 1 means the uploaded photo is shown.
        await("the photo", () -> photoCount(photos) == 1);

        click(apply, R.id.btn_submit);
        BackendStub.Request applied = awaitRequest("after/barter_order/apply");
        assertEquals("FD2024030404", applied.params.get("orderNo"));
        assertEquals("BARTER_SALES_BACK_MONEY", applied.params.get("type"));
        assertEquals("有一双筷子开裂", applied.params.get("remark"));
        // items is a JSON array of the line id and the chosen quantity, which is 1 after the cut.
        assertEquals("[{\"id\":50042,\"qty\":1}]", applied.params.get("items"));
        assertEquals("31", applied.params.get("pic"));
        assertToast("提交成功，请等候审核");
        // On success the form shows its toast and closes.
        assertTrue(apply.isFinishing());
    }

    /** Type and reason are required, the quantity stays within the line's, at most 5 photos. */
    @Test
    public void afterSalesFormChecks() throws Exception {
        signIn();
        System.setProperty("takephoto.image", photo().getAbsolutePath());
        // the intent of the order list's row
        MallOrderDetailsActivity details = start(MallOrderDetailsActivity.class, MallOrderDetailsActivity.getIntent(app, 5004));
        await("the details", () -> shows(details, "木质筷子十双装"));
        row(details.findViewById(R.id.mRecyclerView), 1).findViewById(R.id.tv_apply_refund).performClick();
        ApplyRefundActivity apply = follow(details, ApplyRefundActivity.class);

        // The type is checked before the reason: with no type the type toast shows, and once
        // rb_refund_2 is picked the empty reason is refused.
        click(apply, R.id.btn_submit);
        assertToast("请选择售后类型");
        click(apply, R.id.rb_refund_2);
        click(apply, R.id.btn_submit);
        assertToast("请描述申请售后原因");

        TextView num = apply.findViewById(R.id.tv_num);
        click(apply, R.id.iv_add);
        assertEquals("2", num.getText().toString());
        click(apply, R.id.iv_cut);
        click(apply, R.id.iv_cut);
        // Two cuts from 2 end at 1, not 0, so the quantity never drops below 1.
        assertEquals("1", num.getText().toString());

        RecyclerView photos = apply.findViewById(R.id.rv_images);
        // Each upload is awaited before the next one because addPhoto taps the last row, which is
        // the add slot only once the previous photo is in. uploads copies i because the lambda
        // needs an effectively final value.
        for (int i = 1; i <= 5; i++) {
            addPhoto(apply);
            int uploads = i;
            await("photo " + i, () -> photoCount(photos) == uploads);
        }
        List<?> items = ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData();
        assertEquals(5, items.size());
        // With five photos every item is filled, so no add slot is left in the list.
        assertTrue("no add slot after 5 photos", items.stream().allMatch(item -> ((TempPicBean) item).state));
        // None of the refused submits sent an application.
        assertFalse(backend.paths().contains("after/barter_order/apply"));
    }

    /** RefundActivity's rows do not bind (RefundAdapter's hidden colour), so this starts with their intent. */
    @Test
    public void sendTheGoodsBack() {
        signIn();
        RefundResultActivity refund = start(RefundResultActivity.class, RefundResultActivity.getIntent(app, 7001));
        assertEquals("7001", awaitRequest("after/barter_order/getInfo").params.get("id"));
        await("the details", () -> shows(refund, "审核通过"));
        assertTrue(shows(refund, "售后详情"));
        assertTrue(shows(refund, "请您尽快联系快递员寄回商品！"));
        assertTrue(shows(refund, "浙江省杭州市余杭区文一西路1号 售后仓"));
        assertTrue(shows(refund, "SH2024031001"));

        // Opens the courier chooser, whose list comes from express_company/getList; the stub has
        // four companies.
        click(refund, R.id.layout_picker);
        Dialog picker = dialogWith(R.id.mRecyclerView);
        assertEquals("选择快递公司", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        awaitRequest("carrier/express_company/getList");
        RecyclerView companies = picker.findViewById(R.id.mRecyclerView);
        await("the companies", () -> companies.getAdapter().getItemCount() == 4);
        // Row 1 is 圆通速递, which is sent below as expCompanyId "2".
        row(companies, 1).performClick();
        idle();
        assertFalse(picker.isShowing());
        assertEquals("圆通速递", ((TextView) refund.findViewById(R.id.tv_trans_nam)).getText().toString());
        ((EditText) refund.findViewById(R.id.et_trans_no)).setText("YT2000000009");
        click(refund, R.id.btn_submit);

        BackendStub.Request back = awaitRequest("after/barter_order/back");
        assertEquals("7001", back.params.get("id"));
        assertEquals("2", back.params.get("expCompanyId"));
        assertEquals("YT2000000009", back.params.get("no"));
        assertToast("提交成功");
        // A successful send reloads the details, so getInfo has been called twice.
        await("the details reloaded", () -> requests("after/barter_order/getInfo").size() == 2);
    }

    /** Courier and waybill are required; confirming the replacement's receipt asks first. */
    @Test
    public void afterSalesChecks() {
        signIn();
        RefundResultActivity refund = start(RefundResultActivity.class, RefundResultActivity.getIntent(app, 7001));
        await("the details", () -> refund.findViewById(R.id.btn_submit) != null);
        // Submitting with no courier chosen is refused first.
        click(refund, R.id.btn_submit);
        assertToast("请选择快递公司");
        click(refund, R.id.layout_picker);
        RecyclerView companies = dialogWith(R.id.mRecyclerView).findViewById(R.id.mRecyclerView);
        await("the companies", () -> companies.getAdapter().getItemCount() == 4);
        // With a courier chosen, the empty waybill number is refused next.
        row(companies, 0).performClick();
        click(refund, R.id.btn_submit);
        assertToast("请输入快递单号");
        assertFalse(backend.paths().contains("after/barter_order/back"));

        // Record 7002 is an exchange waiting for the replacement, so btn_submit here asks to
        // confirm receipt.
        RefundResultActivity exchange = start(RefundResultActivity.class, RefundResultActivity.getIntent(app, 7002));
        await("the exchange", () -> shows(exchange, "确认收货"));
        assertTrue(shows(exchange, "请您耐心等待快快递！"));
        assertTrue(shows(exchange, "SF2000000002"));
        click(exchange, R.id.btn_submit);
        Dialog ask = dialogWith(R.id.tv_content);
        assertEquals("是否确认收货？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(backend.paths().contains("after/barter_order/confirmAccept"));
        ask.findViewById(R.id.tv_confirm).performClick();
        assertEquals("7002", awaitRequest("after/barter_order/confirmAccept").params.get("id"));
    }

    // ---------------------------------------------------------------- helpers

    private List<BackendStub.Request> requests(String path) {
        // Matches the exact path and keeps the order in which the requests arrived.
        return backend.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** The order list of the status tab that OrdersActivity shows. */
    private static RecyclerView shownList(OrdersActivity orders) {
        // Waits because the pager's fragments and their views are created after the activity
        // starts.
        await("the shown tab", () -> shownFragment(orders) != null);
        return shownFragment(orders).getView().findViewById(R.id.mRecyclerView);
    }

    private static Fragment shownFragment(OrdersActivity orders) {
        // A ViewPager also creates the pages next to the current one, so a fragment having a view
        // is not enough. The shown fragment is the one whose "type" argument equals the current
        // page index.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MallOrdersFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("type") == ((ViewPager) orders.findViewById(R.id.mViewPager)).getCurrentItem()) {
                return fragment;
            }
        }
        return null;
    }

    private static int orderCount(RecyclerView list) {
        // Counts the adapter's data, which includes rows that are not laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds holders only for rows that are on screen, so it scrolls first and
        // then waits for the holder at that position.
        list.scrollToPosition(position);
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int photoCount(RecyclerView photos) {
        int count = 0;
        for (Object item : ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData()) {
            // Filled photos have state true; the add slot is an item whose state is false.
            count += ((TempPicBean) item).state ? 1 : 0;
        }
        return count;
    }

    /** Taps the add slot (the last photo row) and picks 相册 in the picker. */
    private static void addPhoto(Activity apply) {
        RecyclerView photos = apply.findViewById(R.id.rv_images);
        // The last row is the add slot; item 0 of the picker's list is 相册.
        row(photos, photos.getAdapter().getItemCount() - 1).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
        idle();
    }

    private static void clickText(Activity activity, String text) {
        // Searches the whole window's views for one showing the text.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, view);
        view.performClick();
        idle();
    }

    /** Waits for the toast, whether plain or the screens' own toast view, to show the text. */
    private static void assertToast(String text) {
        // Polls the current toast text until it equals the expected text.
        await("the toast " + text, () -> text.equals(toastText()));
    }

    /** A small JPEG for the TakePhoto stand-in to pick. */
    private static File photo() throws Exception {
        File file = File.createTempFile("refund_photo", ".jpg");
        // Not in a TemporaryFolder, so it is deleted when the JVM exits; 40x30 keeps the upload
        // small.
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
