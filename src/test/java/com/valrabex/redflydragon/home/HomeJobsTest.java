/*
 * Drives the main screen, home feed, banner, category channels, web page, QR scan and camp article
 * screens under Robolectric, against the backend stub inherited from BackendTest. Each test starts
 * a fresh activity, acts through views and events, then checks two things: the recorded backend
 * requests (by path, count and params) and what the screens show or start. Private helpers at the
 * end find fragments nested in child managers, find views by their text, scroll the camp article's
 * list, tap a banner page and run a scan. The scan passes CaptureActivity a generated QR frame
 * file through a system property.
 */
package com.valrabex.redflydragon.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrabex.mvp.zxing.activity.CaptureActivity;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.camp.CampDetailsActivity;
import com.valrabex.redflydragon.camp.CampFragment;
import com.valrabex.redflydragon.cart.event.CartNumEvent;
import com.valrabex.redflydragon.home.ui.HomeFragment;
import com.valrabex.redflydragon.home.ui.HomeIndexFragment;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.SettingsActivity;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.sort.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Issue 8, part 1: the main tabs, the home feed and channels, the web pages, the scan, the camp. */
public class HomeJobsTest extends BackendTest {

    // The tabs switch on a tap and on a MainEvent (the cart's 去逛逛); the cart count shows
    // as a badge on the cart tab, hidden at 0.
    @Test
    public void tabsSwitchAndTheCartTabShowsItsCount() {
        MainActivity main = main();
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        NoScrollViewPager pager = main.findViewById(R.id.vp_main);
        // Child index on the tab strip matches the pager page index: tapping child 1 must land on
        // page 1, and child 3 on page 3.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        // The tap on go_browse must bring the pager back from page 3 to page 0.
        click(main, R.id.go_browse);
        assertEquals(0, pager.getCurrentItem());

        TextView badge = main.findViewById(R.id.tv_cart_num);
        assertEquals(View.GONE, badge.getVisibility());
        // The assertions come right after each post with no looper idle, so the badge must change
        // while the post runs.
        EventBus.getDefault().post(new CartNumEvent(5));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        EventBus.getDefault().post(new CartNumEvent(0));
        assertEquals(View.GONE, badge.getVisibility());
    }

    // The home feed loads both parts; a pull on the refresh layout asks for both again.
    @Test
    public void homeFeedShowsAndReloadsOnPull() {
        MainActivity main = main();
        // Both feed requests are awaited before any text is checked, so every assertion below sees
        // both parts loaded.
        awaitRequest("api/index/indexInfo");
        awaitRequest("api/index/activity");
        assertTrue(shows(main, "新品推荐"));
        assertTrue(shows(main, "植物沐浴露"));
        assertTrue(shows(main, "￥35.90"));
        assertTrue(shows(main, "注册即送88元大礼"));
        // The banner's pager holds 7 pages. bannerOpensByItsUrlType taps positions 0 to 6 of this
        // same feed.
        assertEquals(7, pages(main).getAdapter().getCount());

        View refresh = fragment(main, HomeIndexFragment.class).getView().findViewById(R.id.nestedRefreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh);
        // Each count reaching 2 means one request from the first load and one from the pull.
        await("the reload", () -> count("api/index/indexInfo") == 2 && count("api/index/activity") == 2);

        // a floor of three goods (出行必备) shows its first pair
        RecyclerView feed = fragment(main, HomeIndexFragment.class).getView().findViewById(R.id.recyclerView);
        // Steps one position at a time until the floor title is on screen. The item count bounds
        // the loop, so it ends even if the title never shows, and then the assertion fails.
        for (int i = 0; i < feed.getAdapter().getItemCount() && !shows(main, "出行必备"); i++) {
            feed.scrollToPosition(i);
            idle();
        }
        assertTrue(shows(main, "U型颈枕"));
    }

    // The banner's urlType rules, one banner of each kind.
    @Test
    public void bannerOpensByItsUrlType() {
        MainActivity main = main();
        awaitRequest("api/index/indexInfo");
        Intent cate = tapBanner(main, 0);
        assertEquals(GoodListActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals(66, cate.getIntExtra("cid", 0));
        assertEquals("居家好物节", cate.getStringExtra("title"));
        Intent product = tapBanner(main, 1);
        assertEquals(GoodDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1051, product.getIntExtra("good_id", 0));
        Intent productCate = tapBanner(main, 2);
        assertEquals(GoodListActivity.class.getName(), productCate.getComponent().getClassName());
        assertEquals(2021, productCate.getIntExtra("cid", 0));
        Intent url = tapBanner(main, 3);
        assertEquals(WebViewActivity.class.getName(), url.getComponent().getClassName());
        assertEquals("http://www.shop.example/mobile/help/view/id/81", url.getStringExtra("url"));
        assertEquals("新人有礼", url.getStringExtra("title"));
        Intent webInProduct = tapBanner(main, 4);
        assertEquals(WebViewActivity.class.getName(), webInProduct.getComponent().getClassName());
        assertEquals("http://www.shop.example/mobile/help/view/id/82", webInProduct.getStringExtra("url"));
        // getNextStartedActivity gives null when nothing was started, so these two pages must open
        // nothing on tap.
        assertNull(tapBanner(main, 5));
        assertNull(tapBanner(main, 6));
    }

    // A category picked in the indicator loads its channel; Login and Logout reload it.
    @Test
    public void categoryChannelShowsAndReloadsOnLoginAndLogout() {
        MainActivity main = main();
        // Clicks the first view under the indicator whose text equals the category name exactly.
        viewWithText(main.findViewById(R.id.mIndicator), "洗护").performClick();
        idle();
        // Exactly one channel2 request for cid 193 after the pick. Login and logout must each add
        // one more, giving 2 and then 3.
        await("the channel request", () -> channelRequests("193") == 1);
        await("the channel", () -> shows(main, "氨基酸洗发水"));
        assertTrue(shows(main, "￥49.90"));
        assertTrue(shows(main, "修护护发素"));

        LoginActivity login = start(LoginActivity.class, LoginActivity.getIntent(main, 0, 1));
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_cipher)).setText("123456");
        click(login, R.id.btn_login);
        await("the reload on login", () -> channelRequests("193") == 2);

        SettingsActivity settings = start(SettingsActivity.class, new Intent(main, SettingsActivity.class));
        // The confirm button opens a dialog. Its own confirm view is what logs out.
        click(settings, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await("the reload on logout", () -> channelRequests("193") == 3);
    }

    // 新人有礼 on the home feed opens the web page with its url and title.
    @Test
    public void newcomerGiftOpensItsWebPage() {
        MainActivity main = main();
        awaitRequest("api/index/activity");
        click(main, R.id.funtion_newuser);
        // Robolectric records the started intent without launching the web page, so its extras can
        // be read directly.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.shop.example/mobile/help/view/id/81", next.getStringExtra("url"));
        assertEquals("新人有礼", next.getStringExtra("title"));
    }

    // The web page loads the url its caller gives (门店地址 on the home feed) under its title.
    @Test
    public void webPageLoadsTheGivenUrlUnderTheGivenTitle() {
        MainActivity main = main();
        awaitRequest("api/index/indexInfo");
        click(main, R.id.funtion_shiti);
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertTrue(shows(web, "门店地址"));
        WebView webView = web.findViewById(R.id.mWebView);
        // The shadow WebView keeps the last URL passed to it, which proves the page loaded the
        // caller's URL rather than only showing the title.
        assertEquals("http://www.shop.example/mobile/help/view/id/80", shadowOf(webView).getLastLoadedUrl());
    }

    // The home scan reads the frame; a web address opens the web page, other text a toast.
    @Test
    public void scanOpensAWebAddressAndShowsOtherText() throws Exception {
        MainActivity main = main();
        try {
            // The frame file's path reaches CaptureActivity through this system property. Each
            // scan below sets its own frame.
            System.setProperty(CaptureActivity.FRAME_PROPERTY, qrFrame("http://www.shop.example/mobile/help/view/id/80"));
            Intent web = scan(main);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://www.shop.example/mobile/help/view/id/80", web.getStringExtra("url"));

            System.setProperty(CaptureActivity.FRAME_PROPERTY, qrFrame("兑换码 HD2025"));
            // Plain text starts no activity and appears as a toast instead.
            assertNull(scan(main));
            assertEquals("兑换码 HD2025", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally, even after a failed assertion, so no later test in the same JVM
            // scans a leftover frame.
            System.clearProperty(CaptureActivity.FRAME_PROPERTY);
        }
    }

    // The camp tab lists the articles; a like counts once per item; an article opens with
    // its goods and comments and offers the share dialog.
    @Test
    public void campFeedLikesOnceAndOpensAnArticle() {
        MainActivity main = main();
        ((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        awaitRequest("api/camp/list");
        assertTrue(shows(main, "夏日露营装备清单"));
        // Child 0 of the list is the first article row. likes and layout_zan below are both read
        // from it.
        View first = ((RecyclerView) fragment(main, CampFragment.class).getView().findViewById(R.id.mRecyclerView)).getChildAt(0);
        TextView likes = first.findViewById(R.id.tv_zan_count);
        assertEquals("12", likes.getText().toString());
        first.findViewById(R.id.layout_zan).performClick();
        // The like request carries the article id as the string "1".
        assertEquals("1", awaitRequest("api/camp/addGood").params.get("article_id"));
        await("the like", () -> likes.getText().toString().equals("13"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.layout_zan).performClick();
        idle();
        assertEquals("您已经赞过", ShadowToast.getTextOfLatestToast());
        // The repeated tap only shows a toast. The count of addGood requests must stay at 1.
        assertEquals(1, count("api/camp/addGood"));

        first.performClick();
        idle();
        CampDetailsActivity details = follow(main, CampDetailsActivity.class);
        // Opening the article sends two requests: info with id and commentList with article_id,
        // both "1".
        assertEquals("1", awaitRequest("api/camp/info").params.get("id"));
        assertEquals("1", awaitRequest("api/camp/commentList").params.get("article_id"));
        await("the article", () -> shows(details, "折叠雨伞"));
        assertTrue(shows(details, "49.00元"));
        // scrolledDown always returns true, so every time this condition is checked the list is
        // first scrolled to its end. That binds the comment rows before their text is looked for.
        await("the comments", () -> scrolledDown(details) && shows(details, "雨伞很轻，放包里正好。"));
        click(details, R.id.title_iv_right);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(R.id.layout_share_0));
    }

    // A comment must not be empty and needs a login, as does the detail's like.
    @Test
    public void campCommentAndDetailLikeNeedTextAndLogin() {
        // Starts the article screen directly from the application context, without the main
        // screen, for article 1.
        CampDetailsActivity details = start(CampDetailsActivity.class, CampDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), 1));
        awaitRequest("api/camp/commentList");
        // The like row is bound only after the list scrolls to it. Until then iv_zan is not found.
        await("the like row", () -> scrolledToTheLikeRow(details) && details.findViewById(R.id.iv_zan) != null);
        click(details, R.id.tv_send);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText comment = details.findViewById(R.id.et_comment);
        comment.setText("装备很实用");
        click(details, R.id.tv_send);
        // With text but no login, sending starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        click(details, R.id.iv_zan);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Neither the refused comment nor the refused like may have reached the backend.
        assertFalse(backend.paths().contains("api/camp/addComment") || backend.paths().contains("api/camp/addGood"));

        signIn();
        click(details, R.id.tv_send);
        assertEquals("装备很实用", awaitRequest("api/camp/addComment").params.get("content"));
        // After a successful send the input box must be emptied.
        await("the comment cleared", () -> comment.getText().length() == 0);
        click(details, R.id.iv_zan);
        assertEquals("1", awaitRequest("api/camp/addGood").params.get("article_id"));
        await("the like", () -> shows(details, "赞\b\b\b\b13"));
    }

    // An article's 12 comments come 10 a page. Whichever of the article and the first page
    // answers first, all load, the header counts them all, and they all stay when signing in to
    // comment reloads the article.
    @Test
    public void campCommentsAllLoadAndStayWhenTheArticleAnswersFirst() {
        // The first argument answers at once and the second is held back. The twin test below
        // swaps the order.
        campCommentsAllLoadAndStay("api/camp/info", "api/camp/commentList");
    }

    @Test
    public void campCommentsAllLoadAndStayWhenTheFirstPageAnswersFirst() {
        campCommentsAllLoadAndStay("api/camp/commentList", "api/camp/info");
    }

    private void campCommentsAllLoadAndStay(String first, String then) {
        // Holds back the path passed as then, so only the path passed as first can answer until it
        // is released.
        backend.hold(then);
        CampDetailsActivity details = start(CampDetailsActivity.class, CampDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), 2));
        awaitRequest(first);
        // the article alone reaches its end and asks for more before any comment has come
        scrolledDown(details);
        backend.release(then);
        awaitRequest(then);
        // comments counts rows of view type 3. With 12 comments at 10 a page, both pages must have
        // loaded.
        await("12 comments", () -> scrolledDown(details) && comments(details) == 12);
        // The last commentList request must be for page "2". A third page, or a repeat of page 1,
        // would fail here.
        assertEquals("2", last("api/camp/commentList").params.get("page"));
        await("the like row", () -> scrolledToTheLikeRow(details) && details.findViewById(R.id.tv_comment_count) != null);
        assertEquals("评论\b\b\b\b12", ((TextView) details.findViewById(R.id.tv_comment_count)).getText().toString());

        type(details, R.id.et_comment, "收纳很方便");
        click(details, R.id.tv_send);
        LoginActivity login = follow(details, LoginActivity.class);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_cipher, "123456");
        // Captures the adapter's data list before login. After the reload the test compares
        // elements of this same list.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) details.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
        // The first row's object is kept so a later identity comparison can tell when the reloaded
        // article has replaced it.
        Object product = rows.get(0);
        click(login, R.id.btn_login);
        awaitRequest("api/camp/info");
        await("the article reloaded", () -> rows.get(0) != product);
        // Reloading the article after login must keep all 12 comments, not drop back to the first
        // page of 10.
        assertEquals(12, comments(details));
    }

    // --- helpers ---

    private MainActivity main() {
        return start(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * Counts channel2 requests whose cid param equals the given id. Requests are counted in any
     * order, and those for other categories are ignored.
     */
    private int channelRequests(String cid) {
        int n = 0;
        for (stub.backend.BackendStub.Request request : backend.requests()) {
            if (request.path.equals("api/product_product/channel2") && cid.equals(request.params.get("cid"))) n++;
        }
        return n;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        return fragment(main.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search that returns the first fragment of the type, in manager order, or null if
     * none. It descends only into fragments that are added, and null entries are skipped because
     * isInstance is false for null.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f != null && f.isAdded()) {
                T found = fragment(f.getChildFragmentManager(), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order for a TextView whose text equals the given text exactly.
     * Returns null when no view in the tree matches.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Counts the positions whose view type is 3, the type this class treats as a comment row.
     * Other rows, such as the article and the like row, are not counted.
     */
    private static int comments(CampDetailsActivity details) {
        RecyclerView list = details.findViewById(R.id.mRecyclerView);
        int comments = 0;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            if (list.getAdapter().getItemViewType(position) == 3) comments++;
        }
        return comments;
    }

    /** Scrolls the article's list to its end, as a shopper does; true once done. */
    private static boolean scrolledDown(CampDetailsActivity details) {
        RecyclerView list = details.findViewById(R.id.mRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // Always true, so it can sit first in an await condition joined with && and rerun the
        // scroll on every check.
        return true;
    }

    /** Scrolls the article's list to its like and comment row (view type 2). */
    private static boolean scrolledToTheLikeRow(CampDetailsActivity details) {
        RecyclerView list = details.findViewById(R.id.mRecyclerView);
        // Scrolls to each type 2 position in turn, idling after each. The list ends on the last
        // such row.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            if (list.getAdapter().getItemViewType(position) == 2) {
                list.scrollToPosition(position);
                idle();
            }
        }
        return true;
    }

    private static ConvenientBanner banner(MainActivity main) {
        return fragment(main, HomeIndexFragment.class).getView().findViewById(R.id.mConvenientBanner);
    }

    private static ViewPager pages(MainActivity main) {
        // Relies on the banner's first child being a ViewGroup whose own first child is the pager.
        return (ViewPager) ((ViewGroup) banner(main).getChildAt(0)).getChildAt(0);
    }

    /** Turns the banner to the page and taps it; the activity it started, or null. */
    private static Intent tapBanner(MainActivity main, int position) {
        ViewPager pages = pages(main);
        // Jumps to the page without a smooth scroll, so after one idle the pager's scroll offset
        // already points at that page.
        pages.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The page in view is the one whose left edge equals the scroll offset. For example,
            // with 1080-pixel pages and no margin, item 2 gives scrollX 2160, which matches the
            // page laid out at left 2160.
            if (page.getLeft() == pages.getScrollX()) {
                page.performClick();
                idle();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Fails the test when no child is at the current offset, instead of tapping the wrong
        // page.
        throw new AssertionError("no banner page " + position);
    }

    /** Taps the home scan and hands its result back to the main screen. */
    private static Intent scan(MainActivity main) {
        fragment(main, HomeFragment.class).getView().findViewById(R.id.idv_qr).performClick();
        CaptureActivity capture = follow(main, CaptureActivity.class);
        // CaptureActivity's result comes back as an intent aimed at MainActivity. The test checks
        // that, then delivers it by hand.
        Intent back = shadowOf(capture).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Robolectric records intents but does not deliver them, so onNewIntent is called directly
        // with the intent.
        new Instrumentation().callActivityOnNewIntent(main, back);
        idle();
        // Whatever MainActivity started in answer to the scan, or null if it only toasted.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A greyscale camera frame (PGM) holding the text as a QR code, in a temp file. */
    private static String qrFrame(String text) throws Exception {
        // Encodes a 240 by 240 QR matrix. The UTF-8 hint keeps non-ASCII text readable when it is
        // decoded.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        File file = File.createTempFile("frame", ".pgm");
        // The temp file is removed when the JVM exits, so repeated runs leave no frames behind.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Binary PGM header: magic P5, width and height, then maximum grey 255, all in ASCII.
            out.write(("P5\n" + matrix.getWidth() + " " + matrix.getHeight() + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // One byte per pixel, row by row: a set module is 0 (black) and an unset one
                    // is 255 (white). That gives 57600 bytes after the header for 240 by 240.
                    out.write(matrix.get(x, y) ? 0 : 255);
                }
            }
        }
        return file.getPath();
    }
}
