/*
 * Covers the goods side of the app: the category tab, search with keywords and history, the goods
 * list with price sort and the filter popup, the detail page including points goods, favourites,
 * sharing, and the customer-service chat with its permissions. Tests start MainActivity,
 * GoodListActivity or GoodDetailActivity, act on views, and assert the requests the backend stub
 * recorded along with the resulting views, toasts and started intents. The next helper pairs a tap
 * with the request it causes; this matters wherever the same path was already requested earlier in
 * the test. goodView waits for the detail data before any check reads the page. rows counts
 * adapter data, so a load-more footer does not change the count.
 */
package com.valrabex.redflydragon.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.me.ui.MeFragment;
import com.valrabex.redflydragon.me.ui.activity.CollectActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailFragment;
import com.valrabex.redflydragon.sort.view.GraphicFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendStub;

/** Categories, search, goods lists, the good's detail, favourites, share, chat. */
public class GoodsJobsTest extends BackendTest {
    /**
     * The Robolectric application, used to build intents, grant permissions, read string resources
     * and find the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void browseCategories() {
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(app));
        // Tab 1 is the category tab. It asks for the top level with level 0 and parent_id 0, and
        // it also asks for the ads.
        tab(main, 1);
        BackendStub.Request category = awaitRequest("api/product_category/category");
        assertEquals("0", category.params.get("level"));
        assertEquals("0", category.params.get("parent_id"));
        awaitRequest("api/product_category/ads");
        View sort = fragment(main, SortFragment.class).getView();
        RecyclerView names = sort.findViewById(R.id.mNameRecyclerView);
        RecyclerView grid = sort.findViewById(R.id.mRecyclerView);
        // Eleven top categories give eleven section rows in the grid. With the one ads header and
        // 22 categories, the grid holds 1 + 11 + 22 = 34 rows.
        await("the categories", () -> names.getAdapter().getItemCount() == 11);
        assertEquals(1 + 11 + 22, grid.getAdapter().getItemCount()); // ads header, sections, categories
        assertTrue(texts(names).contains("居家"));

        clickRow(grid, 2); // 收纳整理, under the ads header and the 居家 section
        GoodListActivity list = follow(main, GoodListActivity.class);
        // The goods list request carries the tapped category's id, 661.
        assertEquals("661", awaitRequest("api/product_product/list").params.get("cid"));
        assertTrue(shows(list, "收纳整理"));
        await("the goods", () -> shows(list, "棉麻收纳筐"));
        assertTrue(shows(list, "桌面多格收纳盒"));
    }

    @Test
    public void categoryAdsWithoutTypeOrWithHashUrlDoNothing() {
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(app));
        tab(main, 1);
        awaitRequest("api/product_category/ads");
        View sort = fragment(main, SortFragment.class).getView();
        RecyclerView ads = sort.findViewById(R.id.recyclerView);
        // Six ads are expected; positions 4 and 5 must start nothing.
        await("the ads", () -> ads.getAdapter().getItemCount() == 6);

        clickRow(ads, 4); // 敬请期待, url "#"
        clickRow(ads, 5); // 品牌故事, no type nor url
        // getNextStartedActivity removes the intent it returns. Null here means neither tap
        // started an activity, so the next call sees only the product ad's start.
        assertNull(shadowOf(main).getNextStartedActivity());

        clickRow(ads, 2); // 蓝牙耳机, PRODUCT 1051
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product ad passes its target to the detail screen as the good_id extra.
        assertEquals(1051, detail.getIntExtra("good_id", 0));
    }

    @Test
    public void searchGoods() {
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(app));
        tab(main, 1);
        fragment(main, SortFragment.class).getView().findViewById(R.id.layout_search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        awaitRequest("api/product_product/keywords");
        await("the keywords", () -> shows(search, "收纳"));
        assertTrue(shows(search, "四件套"));
        // The keywords and the stored search history both appear once the keywords request has
        // been answered.
        assertTrue(shows(search, "洗发水")); // history

        // The history is cleared through the right compound drawable of history_tv, hit by a
        // synthetic touch rather than a click.
        tapRightDrawable(search.findViewById(R.id.history_tv));
        awaitRequest("api/product_product/clearSearchHistory");
        await("the history cleared", () -> !shows(search, "洗发水"));
        // With the history empty, its heading disappears as well.
        assertFalse(shows(search, "历史搜索"));

        EditText keyword = search.findViewById(R.id.search_et);
        keyword.setText("耳机");
        // The IME search action opens the list with the keyword and cid 0, and the list's own
        // search box keeps the word.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodListActivity list = follow(search, GoodListActivity.class);
        BackendStub.Request request = awaitRequest("api/product_product/list");
        assertEquals("耳机", request.params.get("keyword"));
        assertEquals("0", request.params.get("cid"));
        await("the goods found", () -> shows(list, "蓝牙耳机"));
        assertEquals("耳机", ((EditText) list.findViewById(R.id.search_et)).getText().toString());

        // a word no good matches: nothing found, and 去逛逛 back to the categories
        EditText again = list.findViewById(R.id.search_et);
        again.setText("登山杖");
        // The list path was already requested, so next is used to get the request from this search
        // rather than the earlier one.
        request = next("api/product_product/list", () -> again.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals("登山杖", request.params.get("keyword"));
        await("nothing found", () -> shows(list, "很抱歉，没有找到相关商品"));
        // The list has zero data rows, and the empty view's tv_fun button finishes the list
        // screen.
        assertEquals(0, rows(list.findViewById(R.id.recycler_view)));
        click(list, R.id.tv_fun);
        assertTrue(list.isFinishing());
    }

    @Test
    public void sortAndFilterGoodsList() {
        // Opened for category 66 with no keyword; the first request carries no sort.
        GoodListActivity list = start(GoodListActivity.class, GoodListActivity.getIntent(app, "居家", 66, null, 0));
        assertNull(awaitRequest("api/product_product/list").params.get("sort"));
        await("the goods", () -> rows(list.findViewById(R.id.recycler_view)) == 4);

        // The price sort starts descending and flips on each tap: desc, asc, desc.
        BackendStub.Request request = next("api/product_product/list", () -> click(list, R.id.price_tv));
        assertEquals("price", request.params.get("sort"));
        assertEquals("desc", request.params.get("order"));
        assertEquals("asc", next("api/product_product/list", () -> click(list, R.id.price_tv)).params.get("order"));
        assertEquals("desc", next("api/product_product/list", () -> click(list, R.id.price_tv)).params.get("order"));

        // Opening the filter fetches its options for the page's category 66 before the popup is
        // shown.
        assertEquals("66", next("api/product_product/screen", () -> click(list, R.id.options_tv)).params.get("cid"));
        await("the filter", () -> popup() != null && popup().isShowing());
        View options = popup().getContentView();
        assertTrue(texts(options).contains("收纳整理"));
        ((ViewGroup) options.findViewById(R.id.sort_flowLayout)).getChildAt(0).performClick(); // 收纳整理
        ((ViewGroup) options.findViewById(R.id.origin_flowLayout)).getChildAt(1).performClick(); // 日本
        ((EditText) options.findViewById(R.id.price_one_et)).setText("10");
        ((EditText) options.findViewById(R.id.price_two_et)).setText("50");
        // Picking the first category chip and the second origin chip, with prices 10 and 50, sends
        // cid 661, country_id 2 and price 10_50. The price sort set above is dropped, and
        // confirming also dismisses the popup.
        request = next("api/product_product/list", () -> options.findViewById(R.id.confirm_tv).performClick());
        assertEquals("661", request.params.get("cid"));
        assertEquals("2", request.params.get("country_id"));
        assertEquals("10_50", request.params.get("price"));
        assertNull(request.params.get("sort"));
        assertFalse(popup().isShowing());
        // Two goods match the filter.
        await("the filtered goods", () -> rows(list.findViewById(R.id.recycler_view)) == 2);
        assertTrue(shows(list, "棉麻收纳筐"));

        // 重置 then 确定: the page's own category and no country
        next("api/product_product/screen", () -> click(list, R.id.options_tv));
        await("the filter", () -> popup().isShowing());
        // Reset followed by confirm goes back to the page's category 66 and sends country_id 0.
        popup().getContentView().findViewById(R.id.reset_tv).performClick();
        request = next("api/product_product/list", () -> popup().getContentView().findViewById(R.id.confirm_tv).performClick());
        assertEquals("66", request.params.get("cid"));
        assertEquals("0", request.params.get("country_id"));
    }

    @Test
    public void priceRangeIsSentWithOneSideAloneOrLeftOut() {
        GoodListActivity list = start(GoodListActivity.class, GoodListActivity.getIntent(app, "收纳整理", 661, null, 0));
        awaitRequest("api/product_product/list");
        // Each typed pair of bounds lines up with the price sent: only 80 typed gives 80, only 20
        // typed gives 20, and both empty sends no price parameter.
        String[][] typed = {{"", "80"}, {"20", ""}, {"", ""}};
        String[] sent = {"80", "20", null};
        for (int i = 0; i < typed.length; i++) {
            // Each round reopens the filter. next is needed for both paths because they repeat
            // across rounds.
            next("api/product_product/screen", () -> click(list, R.id.options_tv));
            await("the filter", () -> popup() != null && popup().isShowing());
            View options = popup().getContentView();
            ((EditText) options.findViewById(R.id.price_one_et)).setText(typed[i][0]);
            ((EditText) options.findViewById(R.id.price_two_et)).setText(typed[i][1]);
            BackendStub.Request request = next("api/product_product/list", () -> options.findViewById(R.id.confirm_tv).performClick());
            assertEquals(sent[i], request.params.get("price"));
        }
    }

    @Test
    public void viewGoodDetail() {
        GoodListActivity list = start(GoodListActivity.class, GoodListActivity.getIntent(app, "收纳整理", 661, null, 0));
        awaitRequest("api/product_product/list");
        // Row 0 of category 661 is good 1001. Its detail page asks for share data, the detail, a
        // cart sync with isLoad 1, and the same-category goods.
        clickRow(list.findViewById(R.id.recycler_view), 0);
        GoodDetailActivity detail = follow(list, GoodDetailActivity.class);
        BackendStub.Request share = awaitRequest("api/third_share");
        assertEquals("PRODUCT", share.params.get("type"));
        assertEquals("1001", share.params.get("target"));
        assertEquals("1001", awaitRequest("api/product_product/index").params.get("id"));
        assertEquals("1", awaitRequest("sales/shoppingCart/sync").params.get("isLoad"));
        assertEquals("1001", awaitRequest("api/product_product/sameCateProduct").params.get("product_id"));
        View good = goodView(detail);
        // These texts cover the name, subtitle, current and original price, the activity tag and
        // text, and the warehouse line, all shown in the good's page.
        for (String text : new String[]{"棉麻收纳筐", "天然材质，收纳有序", "￥29.90", "￥39.90", "活动", "特惠",
                "好物特惠，立省10.00元", "由杭州仓发货"}) {
            assertTrue(text, texts(good).contains(text));
        }
        assertEquals(View.VISIBLE, good.findViewById(R.id.add_cart_tv).getVisibility());
        // Three goods of the same category are expected.
        await("the same category's goods", () -> sameCategory(good) == 3);

        // The detail tab shows GraphicFragment. Its WebView receives html through
        // loadDataWithBaseURL, which is read back from the shadow.
        click(detail, R.id.detail);
        GraphicFragment graphic = fragment(detail, GraphicFragment.class);
        String html = shadowOf((android.webkit.WebView) graphic.getView().findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("棉麻收纳筐：天然材质，收纳有序"));
    }

    @Test
    public void detailShowsMemberTagTaxAndStock() {
        // Good 1003 shows the PLUS tag and its price. Good 1102 shows direct overseas shipping
        // with tax borne by the merchant. Good 1072 is sold out: the stock label is visible and
        // both buy buttons are gone.
        View vip = goodView(start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1003)));
        assertTrue(texts(vip).contains("PLUS"));
        assertTrue(texts(vip).contains("￥259.00"));

        View imported = goodView(start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1102)));
        assertTrue(texts(imported).contains("海外直邮"));
        assertTrue(texts(imported).contains("进口税费: 商家已承担"));

        View soldOut = goodView(start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1072)));
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.stock_tv).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.add_cart_tv).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.once_shop_tv).getVisibility());
    }

    @Test
    public void pointGoodNeedsPointsStockAndLevel() {
        signIn(); // 3000 D币
        // Opened with the extra argument 2, the detail's dbi_tv button is disabled with a message
        // for good 1054, which costs more points than the balance.
        TextView tooDear = goodView(start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1054, 2))).findViewById(R.id.dbi_tv);
        assertEquals("积分不足", tooDear.getText().toString());
        assertFalse(tooDear.isEnabled());

        TextView soldOut = goodView(start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1072, 2))).findViewById(R.id.dbi_tv);
        assertEquals("商品已售罄", soldOut.getText().toString());
        assertFalse(soldOut.isEnabled());

        // Good 1082 offers redemption, but the confirm button in the dialog is disabled because
        // the user's level is too low.
        GoodDetailActivity notebook = start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1082, 2));
        TextView redeem = goodView(notebook).findViewById(R.id.dbi_tv);
        assertEquals("立即兑换", redeem.getText().toString());
        redeem.performClick();
        idle();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv);
        assertEquals("兑换等级不足", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void favouriteGoodOnItsDetail() {
        signIn();
        GoodDetailActivity detail = start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1001));
        View good = goodView(detail);
        good.findViewById(R.id.collection_iv).performClick();
        // Favouriting sends pid as a JSON array of oid and pid objects. A second tap on the same
        // icon sends cancel with the same array.
        assertEquals("[{\"oid\":1,\"pid\":1001}]", awaitRequest("api/member_favorite/add").params.get("pid"));
        awaitToast("收藏成功");

        good.findViewById(R.id.collection_iv).performClick();
        assertEquals("[{\"oid\":1,\"pid\":1001}]", awaitRequest("api/member_favorite/cancel").params.get("pid"));
        awaitToast("取消收藏成功");
    }

    @Test
    public void manageFavourites() {
        signIn();
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(app));
        tab(main, 4);
        // Tab 4 is the me tab. Its goods-collection entry opens the favourites, which asks for
        // page 1.
        fragment(main, MeFragment.class).getView().findViewById(R.id.niv_goods_collect).performClick();
        CollectActivity collect = follow(main, CollectActivity.class);
        assertEquals("1", awaitRequest("api/member_favorite/index").params.get("page"));
        RecyclerView rows = collect.findViewById(R.id.mRecyclerView);
        await("the favourites", () -> rows(rows) == 3);
        assertTrue(shows(collect, "纯棉四件套"));
        assertTrue(shows(collect, "￥ 199.00"));

        // removal asks first: "暂不" keeps the good
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel).performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消此条收藏吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.btn_cancel).performClick();
        idle();
        // Checked against every recorded path rather than waited for, so any cancel request sent
        // after the button tap would fail the test.
        assertFalse(backend.paths().contains("api/member_favorite/cancel"));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel).performClick();
        idle();
        // Confirming removes the first row, good 1003. The list drops to two rows, and good 1051
        // moves to row 0, which then opens its detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("[{\"oid\":1,\"pid\":1003}]", awaitRequest("api/member_favorite/cancel").params.get("pid"));
        awaitToast("取消收藏成功");
        assertEquals(2, rows(rows));
        assertFalse(shows(collect, "纯棉四件套"));

        clickRow(rows, 0);
        Intent next = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1051, next.getIntExtra("good_id", 0));
    }

    @Test
    public void shareGood() {
        GoodDetailActivity detail = start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1051));
        awaitRequest("api/third_share");
        View good = goodView(detail);
        await("the page loaded", () -> sameCategory(good) == 3); // asked for after the share data
        click(detail, R.id.share_iv);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.layout_share_0).performClick(); // WeChat
        idle();
        // Picking a share target closes the dialog, and a success toast follows.
        assertFalse(share.isShowing());
        awaitToast("分享成功");
    }

    @Test
    public void chatWithCustomerService() {
        // With camera and storage granted, the customer button opens the conversation screen
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodDetailActivity detail = start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1001));
        goodView(detail).findViewById(R.id.customer_iv).performClick();
        idle();
        MQConversationActivity chat = follow(detail, MQConversationActivity.class);
        assertTrue(shows(chat, "客服会话(本机替身)"));
    }

    @Test
    public void chatWithoutCameraAndStorageShowsNoPermission() {
        GoodDetailActivity detail = start(GoodDetailActivity.class, GoodDetailActivity.getIntent(app, 1001));
        goodView(detail).findViewById(R.id.customer_iv).performClick();
        idle();
        // Without the grants, the tap asks for them. The test answers with both denied by calling
        // onRequestPermissionsResult itself.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertNotNull(asked);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(app.getString(R.string.mq_sdcard_no_permission), ShadowToast.getTextOfLatestToast());
        // Drains every started intent to show that none of them was the conversation screen.
        for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("MQConversationActivity"));
        }
    }

    // ---- helpers

    /** The good's own page of the detail screen, once its data has arrived. */
    private View goodView(GoodDetailActivity detail) {
        GoodDetailFragment good = fragment(detail, GoodDetailFragment.class);
        // good_name_tv gaining text shows that the detail response has reached the fragment.
        await("the good's detail", () -> ((TextView) good.getView().findViewById(R.id.good_name_tv)).length() > 0);
        return good.getView();
    }

    private static int sameCategory(View good) {
        // swipe_target in the good's page holds the same-category goods.
        return ((RecyclerView) good.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    private static void awaitToast(String text) {
        // Polls the text of the latest toast until it equals the given text.
        await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The number of data rows of a list (its adapter may add a load-more row). */
    private static int rows(RecyclerView list) {
        // getData holds only the data items, so a footer row added by the adapter is not counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Runs the tap and returns the request for the path that it sends. */
    private BackendStub.Request next(String path, Runnable tap) {
        // Counts how often the path was requested before the tap, then waits for a higher count,
        // so a request from an earlier step cannot satisfy the wait. The result is whatever
        // awaitRequest then returns for the path.
        long before = backend.paths().stream().filter(path::equals).count();
        tap.run();
        await("a new request for " + path, () -> backend.paths().stream().filter(path::equals).count() > before);
        return awaitRequest(path);
    }

    private PopupWindow popup() {
        // The most recent popup window tracked by the application's shadow, or null before any
        // popup has been shown.
        return shadowOf(app).getLatestPopupWindow();
    }

    private static void tab(MainActivity main, int index) {
        ((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
        idle();
    }

    /** Clicks the row at the adapter position, scrolling it into view first. */
    private static void clickRow(RecyclerView list, int position) {
        // Scrolling and then idling lays out the row so its holder exists. A missing holder fails
        // the test with the position.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    /** A tap on the drawable at the right end of the text view. */
    private static void tapRightDrawable(View view) {
        // Aims one pixel inside the right padding at mid-height: for a view 300 wide with 10 of
        // right padding, x is 289.
        float x = view.getWidth() - view.getPaddingRight() - 1;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap for the view's own touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
