/*
 * Robolectric tests that drive the sale screens reached from the home feed against a stubbed
 * backend: the limited-time sale with its sessions, paging and retry, the newcomer low-price list,
 * the new-goods tabs and an overseas sale event. Each test opens a screen, waits for the stub to
 * record the expected request paths and params, and waits for a list to fill. It then checks the
 * shown texts, the toasts and the intent that a tap starts. The private helpers all reach rows the
 * same way: add the adapter's header count, scroll there, and wait until a view holder is bound.
 * ApiConfig.HOST is static state that one test repoints and then restores.
 */
package com.valrabex.redflydragon.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.home.ui.GlobalSpecialSaleItemActivity;
import com.valrabex.redflydragon.home.ui.LimitSaleActivity;
import com.valrabex.redflydragon.home.ui.LowPriceActivity;
import com.valrabex.redflydragon.home.ui.NewGoodsRecomActivity;
import com.valrabex.redflydragon.home.ui.NewsItemFragment;
import com.valrabex.redflydragon.home.vo.HomeCateVo;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stub.backend.BackendStub;

/** The sales and new goods that the home feed opens. */
public class HomeSalesJobsTest extends BackendTest {

    /**
     * Enters from the home feed's top banner. The screen asks first for the session list, then for
     * page 1 of the running session's goods, keyed by that session's startTime.
     */
    @Test
    public void limitedTimeSaleShowsTheRunningSessionAndOpensAGood() {
        MainActivity main = home();
        click(main, R.id.iv_recom_top);
        LimitSaleActivity sale = follow(main, LimitSaleActivity.class);
        awaitRequest("api/activity_activity/timeLimited");
        BackendStub.Request list = awaitRequest("mobile/activity/specialProduct");
        assertEquals("time_limited", list.params.get("type"));
        // This startTime belongs to the running session; the session taps in a later test send
        // other values.
        assertEquals("1735693200", list.params.get("startTime"));
        assertEquals("1", list.params.get("page"));

        // Ten rows is exactly one page, because awaitGoods waits for an exact size.
        RecyclerView goods = awaitGoods(sale, 10);
        assertTrue(shows(sale, "限时特卖"));
        // The session strip in rv_header labels sessions as ended, running and upcoming.
        assertTrue(texts(sale.findViewById(R.id.rv_header)).containsAll(Arrays.asList("已结束", "抢购中", "即将开始")));
        assertTrue(shows(sale, "本场还剩"));
        // The countdown is split over three fields, each padded to two digits.
        assertEquals(Arrays.asList("03", "25", "00"), Arrays.asList(text(sale, R.id.tv_hour), text(sale, R.id.tv_minute), text(sale, R.id.tv_second)));
        View pan = row(goods, 0);
        assertTrue(texts(pan).containsAll(Arrays.asList("不粘炒锅", "好锅做好菜", "￥99.00", "立即购买")));
        assertTrue(texts(row(goods, 2)).contains("已售罄"));
        // the session's 12 goods come 10 a page: reaching the 10th asks for the rest
        row(goods, 9);
        // Page 2 keeps the same startTime, so it stays in the same session rather than starting
        // over.
        BackendStub.Request page2 = awaitRequest("mobile/activity/specialProduct");
        assertEquals(Arrays.asList("2", "1735693200"), Arrays.asList(page2.params.get("page"), page2.params.get("startTime")));
        // Row 11 is the last of 12, so it only exists once page 2 has been appended.
        assertTrue(texts(row(awaitGoods(sale, 12), 11)).contains("帆布托特包"));

        // Row 0 is fetched again because scrolling down to row 9 may have recycled the view held
        // in pan.
        pan = row(goods, 0);
        pan.findViewById(R.id.tv_buy).performClick();
        idle();
        // An in-stock good of the running session opens with no toast, unlike the sold-out,
        // upcoming and ended cases in the next test.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertOpensGood(sale, 1031);
    }

    @Test
    public void limitedTimeSaleAsksAgainForAPageThatFailed() {
        // Opened directly rather than from the home feed, so only the goods list matters here.
        LimitSaleActivity sale = start(LimitSaleActivity.class, new Intent(RuntimeEnvironment.getApplication(), LimitSaleActivity.class));
        RecyclerView goods = awaitGoods(sale, 10);
        // the server fails page 2: a path it has no answer for
        ApiConfig.HOST = backend.url() + "down/";
        // Reaching row 9 asks for page 2, which now goes to the dead path.
        row(goods, 9);
        await("the retry row", () -> {
            // The retry row comes after the data rows and is only bound once visible, so each
            // check scrolls to the adapter's last item.
            goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
            return find(goods, "加载失败，点击重试") != null;
        });
        // HOST is restored before the tap so that the retry reaches the stub; being static, it
        // would otherwise affect every later request.
        ApiConfig.HOST = backend.url();
        find(goods, "加载失败，点击重试").performClick();
        assertTrue(texts(row(awaitGoods(sale, 12), 11)).contains("帆布托特包"));
        // The last list request is for page 2 again, not page 3, so the failed page is the one
        // asked for again.
        assertEquals("2", last("mobile/activity/specialProduct").params.get("page"));
    }

    @Test
    public void limitedTimeSaleNoticesSoldOutNotStartedAndEndedButOpensTheGood() {
        LimitSaleActivity sale = start(LimitSaleActivity.class, new Intent(RuntimeEnvironment.getApplication(), LimitSaleActivity.class));
        RecyclerView goods = awaitGoods(sale, 10);
        // Row 2 of the running session is sold out; its buy button shows a notice but still opens
        // good 1072.
        buy(sale, goods, 2, "该商品已售罄", 1072);

        RecyclerView sessions = sale.findViewById(R.id.rv_header);
        // Session index 2 is the upcoming one, and tapping it reloads the list with that session's
        // startTime.
        row(sessions, 2).performClick();
        goods = awaitGoods(sale, 2);
        assertEquals("1735714800", awaitRequest("mobile/activity/specialProduct").params.get("startTime"));
        assertTrue(shows(sale, "活动即将开始，敬请期待"));
        assertTrue(texts(row(goods, 0)).containsAll(Arrays.asList("移动电源", "即将开抢")));
        buy(sale, goods, 0, "活动暂未开始", 1054);

        // Session index 0 is the ended one, and it too reloads the list with its own startTime.
        row(sessions, 0).performClick();
        goods = awaitGoods(sale, 2);
        assertEquals("1735686000", awaitRequest("mobile/activity/specialProduct").params.get("startTime"));
        assertTrue(shows(sale, "本场已结束"));
        assertTrue(texts(row(goods, 0)).containsAll(Arrays.asList("氨基酸洗发水", "已结束")));
        buy(sale, goods, 0, "活动已结束", 1011);
    }

    @Test
    public void newcomerLowPricesWarnAMemberAboveLevelZeroAndOpenTheGood() {
        // Signing in first matters: the tap below warns a member instead of sending them to log
        // in.
        signIn();
        MainActivity main = home();
        click(main, R.id.iv_recom_left);
        LowPriceActivity lowPrice = follow(main, LowPriceActivity.class);
        awaitRequest("api/activity_activity/one");
        BackendStub.Request list = awaitRequest("mobile/activity/specialProduct");
        assertEquals("one", list.params.get("type"));
        // pagesize 50 asks for the whole list in one page, so no paging follows.
        assertEquals("50", list.params.get("pagesize"));

        RecyclerView goods = awaitGoods(lowPrice, 3);
        assertTrue(shows(lowPrice, "新人专享"));
        assertTrue(texts(row(goods, 0)).containsAll(Arrays.asList("快充数据线", "￥1.00", "￥19.90", "立即购买")));
        assertTrue(texts(row(goods, 2)).contains("已售罄"));

        // A tap on the row itself, not the buy button, shows the level warning and still opens
        // good 1053.
        row(goods, 0).performClick();
        idle();
        assertEquals("您已超过活动等级要求，将使用原价购买商品", ShadowToast.getTextOfLatestToast());
        assertOpensGood(lowPrice, 1053);
    }

    @Test
    public void newcomerLowPricesSendAShopperWhoIsSignedOutToLogIn() {
        // Started while signed out, so the same tap goes to login.
        LowPriceActivity lowPrice = start(LowPriceActivity.class, new Intent(RuntimeEnvironment.getApplication(), LowPriceActivity.class));
        RecyclerView goods = awaitGoods(lowPrice, 3);
        row(goods, 0).performClick();
        idle();
        Intent login = shadowOf(lowPrice).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries type 2, read with a default of 0 so that a missing extra fails.
        assertEquals(2, login.getIntExtra("type", 0));
    }

    @Test
    public void newGoodsRecommendationsListEachTabAndOpenAGood() {
        MainActivity main = home();
        // The section title is found by its shown text anywhere in the window.
        TextView title = (TextView) withText(main.getWindow().getDecorView(), "新品推荐");
        title.performClick();
        idle();
        NewGoodsRecomActivity recom = follow(main, NewGoodsRecomActivity.class);
        assertEquals(1, recom.getIntent().getIntExtra("id", 0));
        // The "all" tab asks with type new and the screen's id 1, and sends no cid.
        await("the tab of all new goods", () -> backend.requests().stream().anyMatch(r ->
                r.path.equals("mobile/activity/specialProduct") && "new".equals(r.params.get("type"))
                        && "1".equals(r.params.get("id")) && !r.params.containsKey("cid")));
        assertTrue(shows(recom, "好物推荐"));
        assertTrue(texts(recom.findViewById(R.id.mIndicator)).containsAll(Arrays.asList("全部", "数码", "配饰", "办公", "居家", "餐厨")));
        // Category -1 selects the all tab's fragment.
        RecyclerView all = tabList(recom, -1);
        await("all new goods", () -> adapter(all).getData().size() == 6);
        assertTrue(texts(row(all, 0)).containsAll(Arrays.asList("植物沐浴露", "￥35.90", "￥45.90")));

        // Tapping the second tab label moves the pager to item 1 and asks for cid 143.
        withText(recom.findViewById(R.id.mIndicator), "数码").performClick();
        idle();
        assertEquals(1, ((ViewPager) recom.findViewById(R.id.mViewPager)).getCurrentItem());
        // Several tabs may each send requests, so the latest one with cid 143 is taken, and it
        // must still carry id 1.
        assertEquals("1", lastRequestWith("cid", "143").params.get("id"));
        RecyclerView digital = tabList(recom, 143);
        await("the digital tab", () -> adapter(digital).getData().size() == 1);
        assertTrue(texts(row(digital, 0)).containsAll(Arrays.asList("蓝牙耳机", "￥199.00")));
        row(digital, 0).performClick();
        idle();
        assertOpensGood(recom, 1051);
    }

    @Test
    public void overseasSaleEventShowsItsCountdownAndGoods() {
        MainActivity main = home();
        // The feed is the RecyclerView that encloses the top banner.
        RecyclerView feed = listOf(main.findViewById(R.id.iv_recom_top));
        List<?> items = adapter(feed).getData();
        int imported = -1;
        // Feed rows mix several data types; the event is the ListBean whose id is 23, and the last
        // match wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof HomeCateVo.ActivityTodayBean.ListBean && ((HomeCateVo.ActivityTodayBean.ListBean) items.get(i)).id == 23) {
                imported = i;
            }
        }
        View event = row(feed, imported);
        assertTrue(texts(event).contains("进口食品专场"));
        event.performClick();
        idle();
        GlobalSpecialSaleItemActivity sale = follow(main, GlobalSpecialSaleItemActivity.class);
        // The event's id goes out as the string "23".
        assertEquals("23", awaitRequest("api/activity_activity/todayInfo").params.get("id"));

        RecyclerView goods = awaitGoods(sale, 4);
        assertTrue(shows(sale, "全球购特卖"));
        assertTrue(shows(sale, "进口食品专场"));
        // This screen's countdown adds a day field in front of hour, minute and second.
        assertEquals(Arrays.asList("02", "03", "00", "00"), Arrays.asList(text(sale, R.id.tv_day), text(sale, R.id.tv_hour), text(sale, R.id.tv_minute), text(sale, R.id.tv_second)));
        View oats = row(goods, 0);
        assertTrue(texts(oats).containsAll(Arrays.asList("澳洲燕麦片", "￥45.00", "￥55.00")));
        oats.performClick();
        idle();
        assertOpensGood(sale, 1101);
    }

    /** MainActivity on the home tab once the home feed's activity answer is shown. */
    private MainActivity home() {
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication()));
        awaitRequest("api/index/activity");
        // iv_recom_top only exists once the feed has been bound, so its presence marks the home
        // tab as ready.
        await("the home feed", () -> main.findViewById(R.id.iv_recom_top) != null);
        return main;
    }

    /** Taps the buy button of the row: the notice shows, and the good's detail opens all the same. */
    private static void buy(Activity activity, RecyclerView goods, int position, String notice, int id) {
        row(goods, position).findViewById(R.id.tv_buy).performClick();
        idle();
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertOpensGood(activity, id);
    }

    /** The screen's goods list, once it holds that many goods. */
    private static RecyclerView awaitGoods(Activity activity, int count) {
        RecyclerView goods = activity.findViewById(R.id.mRecyclerView);
        // The size must match exactly, so with count 10 this passes only while exactly one page is
        // loaded.
        await(count + " goods", () -> adapter(goods).getData().size() == count);
        return goods;
    }

    /**
     * Waits until at least one matching request exists, then scans every request in order and
     * keeps the last match. After the wait, the result cannot be null.
     */
    private BackendStub.Request lastRequestWith(String name, String value) {
        await("a request with " + name + "=" + value, () -> backend.requests().stream().anyMatch(r -> value.equals(r.params.get(name))));
        BackendStub.Request last = null;
        for (BackendStub.Request request : backend.requests()) {
            if (value.equals(request.params.get(name))) {
                last = request;
            }
        }
        return last;
    }

    /** The list of the new-goods tab for that category id (-1 for all). */
    private static RecyclerView tabList(NewGoodsRecomActivity recom, int cid) {
        for (Fragment fragment : recom.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsItemFragment && fragment.getArguments().getInt("cid") == cid) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no tab for category " + cid);
    }

    /** The row view of the data item at the position (headers not counted), scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Positions count data items only; for example, with one header, data position 0 is
        // adapter position 1.
        int adapterPosition = adapter(list).getHeaderLayoutCount() + position;
        list.scrollToPosition(adapterPosition);
        // scrollToPosition only asks for a layout, so the holder may appear a pass later; hence
        // the wait.
        await("row " + position, () -> list.findViewHolderForAdapterPosition(adapterPosition) != null);
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /**
     * Climbs the parent chain until it reaches a RecyclerView, so the view must sit inside one.
     */
    private static RecyclerView listOf(View view) {
        View parent = view;
        while (!(parent instanceof RecyclerView)) {
            parent = (View) parent.getParent();
        }
        return (RecyclerView) parent;
    }

    /**
     * A depth-first search for the first shown TextView whose whole text equals the given text.
     * isShown skips hidden copies, and null means no match.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertOpensGood(Activity from, int id) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
        // next activity started after the previous check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("good_id", 0));
    }
}
