/*
 * Drives the member-area screens under Robolectric against the BackendStub held in `backend`, with
 * each test signing in first and then reaching its screen through the Me tab or by starting it
 * directly. Tests check what the screens sent, through awaitRequest, requests() and paths(), and
 * what they show, through shown, toasts and dialogs. The private helpers reach a screen
 * (fromMeTab, shownFragment), make list rows exist (awaitRows) and tap by text (clickText). serve
 * swaps in a backend built from a modified copy of the data and points ApiConfig.HOST at it, so it
 * must run before signIn and before any screen starts.
 */
package com.valrabex.redflydragon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.cart.view.PayActivity;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.ui.MeFragment;
import com.valrabex.redflydragon.me.ui.activity.MessageActivity;
import com.valrabex.redflydragon.me.ui.activity.MessageDetialsActivity;
import com.valrabex.redflydragon.me.ui.activity.MyFootStepActivity;
import com.valrabex.redflydragon.me.ui.activity.capital.MyBalanceActivity;
import com.valrabex.redflydragon.me.ui.activity.capital.MyDbiNewActivity;
import com.valrabex.redflydragon.me.ui.activity.capital.RechargeActivity;
import com.valrabex.redflydragon.me.ui.activity.capital.SpendDetailsActivity;
import com.valrabex.redflydragon.me.ui.activity.capital.WithdrawActivity;
import com.valrabex.redflydragon.me.ui.activity.coupon.CouponActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.ApplyTalentActivty;
import com.valrabex.redflydragon.me.ui.activity.privilege.GrowthValueActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.InviteActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.MyFriendActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.MyMemberCardActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusPrivilegeExplainFragment;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusUpgradeActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.CommisionDetailsActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.CommisionDetailsListFragment;
import com.valrabex.redflydragon.me.ui.activity.talent.CommisionOutActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.CommisionPreestimateActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.MyCommisionActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.SingleDetailsActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.TalentOrderDetailsActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.TalentOrdersActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.TalentOrdersFragment;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.stream.Stream;

import stub.backend.BackendStub;

/**
 * Money, membership, talent and messages, each from its entry on the Me tab of
 * MainActivity with the sample member signed in.
 */
public class MeServicesJobsTest extends BackendTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so the data copy that
     * serve writes never carries over into another test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Opens the Me tab (tab 4) of the main screen, taps the entry and starts what it opened. */
    private <T extends Activity> T fromMeTab(int entry, Class<T> type) {
        // Index 4 of the ll_tabs children is the Me tab, the same index that meTab in MeJobsBase
        // taps.
        MainActivity main = start(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication()));
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
        // Runs the queued main-looper work so that the tab switch commits and MeFragment's view
        // exists before it is searched.
        idle();
        // Only the Me fragment that has a view and is the visible page is used, so a hidden page
        // holding the same ids cannot answer.
        View entryView = shownFragment(main, MeFragment.class).getView().findViewById(entry);
        // performClick would still fire the listener of a GONE view, so this check is what fails
        // the test when the entry is hidden for the signed-in member.
        assertEquals(View.VISIBLE, entryView.getVisibility());
        entryView.performClick();
        idle();
        // follow, from BackendTest, returns the screen of the requested type that main started in
        // response to the tap.
        return follow(main, type);
    }

    /**
     * Returns the first fragment, in the manager's order, that is of the type, has a view and has
     * a true user-visible hint, which a pager sets only on its current page. A neighbouring page
     * that is created but off screen is therefore skipped. When nothing matches it throws an
     * AssertionError naming the type.
     */
    private static <F extends Fragment> F shownFragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getUserVisibleHint()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View root, int id) {
        // The generic findViewById infers RecyclerView, so an id that names another kind of view
        // fails with a ClassCastException at the caller.
        return root.findViewById(id);
    }

    /** Waits until the list holds that many data rows, then lays it out so that its rows exist. */
    private static void awaitRows(RecyclerView list, int count) {
        // BaseQuickAdapter.getData counts data items only, not headers, footers or the empty view,
        // and the wait needs an exact match, so a list that ends up longer never satisfies it.
        await(count + " rows", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        // Robolectric runs no real layout pass on its own, so without this measure and layout the
        // LayoutManager binds no children and getChildAt and texts(list) come back empty. Only
        // rows that fit into the 720 by 1280 pixel box are created.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** Taps the visible text view showing exactly that text (a tab title). */
    private static void clickText(View root, String text) {
        // isShown requires the view and all its ancestors to be visible, so a same-titled view on
        // a hidden page is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            root.performClick();
            idle();
            // The return only ends this frame, so the parent's loop goes on and any later visible
            // match is tapped as well. When no view matches, nothing happens, and the following
            // shown() wait is what fails.
            return;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Waits until the screen shows the text (its data has come). */
    private static void shown(Activity activity, String text) {
        // shows, from BackendTest, is polled by await until it finds the text, which covers
        // screens that draw their data only after a request answers.
        await(text, () -> shows(activity, text));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the latest toast that the screens draw as an icon above a text. */
    private static String iconToast() {
        // The cast expects the latest toast's custom view to be a TextView whose text carries the
        // message. Toasts whose view is built another way would throw a ClassCastException here.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The sample member as a talent (达人): isExpert, with the commission the stand-in holds. */
    private static void signInAsTalent() {
        // The talent fields are set on the member object that WrapperApplication holds after
        // signIn, so this must come after signIn and before any screen reads the member. The 56.80
        // total profit is the available amount that CommisionOutActivity shows in the two
        // commission tests.
        signIn();
        MemberVo member = WrapperApplication.getMember();
        member.isExpert = true;
        member.canApplyExpert = false;
        member.assets.totalProfit = 56.80;
    }

    @Test
    public void manageWallet() {
        signIn();
        MyBalanceActivity balance = fromMeTab(R.id.siv_account_balance, MyBalanceActivity.class);
        // The balance screen asks member_assets/index for its figures; 128.50 is the balance that
        // answer carries.
        awaitRequest("api/member_assets/index");
        shown(balance, "128.50");

        click(balance, R.id.layout_recharge);
        RechargeActivity recharge = follow(balance, RechargeActivity.class);
        shown(recharge, "小红");
        type(recharge, R.id.et_num, "100");
        click(recharge, R.id.btn_confirm);
        // Request params arrive as strings, so the typed amount is compared as "100".
        assertEquals("100", awaitRequest("api/member_assets/generate").params.get("money"));
        // The recharge screen finishes itself once the order comes back, and the intent it started
        // is the one for paying.
        await("the recharge order", recharge::isFinishing);
        // peek leaves the intent in the queue, so follow at the next step can still take it and
        // start PayActivity.
        Intent pay = shadowOf(recharge).peekNextStartedActivity();
        assertEquals("MALL_RECHARGE", pay.getStringExtra("orderType"));
        assertEquals("CZ20240601001", pay.getStringExtra("orderNos"));
        // The default passed is true, so the check passes only when isValet was really sent as
        // false, not when it is missing.
        assertFalse(pay.getBooleanExtra("isValet", true));
        PayActivity payActivity = follow(recharge, PayActivity.class);
        assertEquals("CZ20240601001", awaitRequest("sales/recharge_payment/createPay").params.get("orderNos"));
        shown(payActivity, "￥100.00");
        // A recharge order does not offer the wallet as a way to pay, so its row is GONE.
        assertEquals(View.GONE, payActivity.findViewById(R.id.ll_wallet).getVisibility());

        // The balance screen is still running under the finished recharge screen, so its other
        // entries can be tapped.
        click(balance, R.id.layout_withdraw);
        WithdrawActivity withdraw = follow(balance, WithdrawActivity.class);
        shown(withdraw, "提现");
        shown(withdraw, "小红");

        click(balance, R.id.layout_details);
        SpendDetailsActivity details = follow(balance, SpendDetailsActivity.class);
        // Calendar.MONTH counts from 0 and the month is not zero-padded, so month index 5 of year
        // Y gives "Y-6". The expected empty-state text puts the year character where the dash was
        // and appends the month character.
        Calendar now = Calendar.getInstance();
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);
        assertEquals(month, awaitRequest("api/member_assets/walletDetail").params.get("date"));
        shown(details, month.replace("-", "年") + "月没有明细记录");
    }

    @Test
    public void rechargeAmountChecks() {
        signIn();
        // Started directly with a plain intent, because only the amount checks matter here.
        RechargeActivity recharge = start(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        click(recharge, R.id.btn_confirm);
        // An empty amount fails first. The decimal 12.5 then fails as invalid, while the whole
        // number 100 in manageWallet is accepted.
        assertEquals("请输入充值金额", toast());
        type(recharge, R.id.et_num, "12.5");
        click(recharge, R.id.btn_confirm);
        assertEquals("请输入有效充值金额", toast());
        // Neither rejected attempt reached the order endpoint.
        assertFalse(backend.paths().contains("api/member_assets/generate"));
    }

    @Test
    public void couponsAndCashVouchers() {
        signIn();
        CouponActivity coupons = fromMeTab(R.id.siv_my_coupons, CouponActivity.class);
        // The first tab loads with status normal, and its coupon and validity range are checked as
        // text.
        awaitRequest("api/member_assets/coupon");
        shown(coupons, "满99减10");
        shown(coupons, "2024-06-01 - 2024-12-31");

        // Each tab title tapped sends one more coupon request with its own status.
        clickText(coupons.getWindow().getDecorView(), "已使用");
        shown(coupons, "新人满59减5");
        clickText(coupons.getWindow().getDecorView(), "已失效");
        shown(coupons, "满299减50");
        // The loop looks through the request log for each of the three statuses, so a tab that
        // reused an earlier request would fail here.
        for (String status : new String[]{"normal", "used", "overdue"}) {
            assertTrue(status, backend.requests().stream().anyMatch(r -> r.path.equals("api/member_assets/coupon")
                    && status.equals(r.params.get("status"))));
        }

        // The cash tab asks a separate endpoint; its answer holds no items, hence the empty-state
        // text.
        clickText(coupons.getWindow().getDecorView(), "现金券");
        awaitRequest("api/member_assets/cash");
        shown(coupons, "抱歉，现金券为空");
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("api/member_assets/cash")
                && "normal".equals(r.params.get("status"))));
    }

    @Test
    public void dcoinBalanceAndHistory() {
        signIn();
        MyDbiNewActivity dcoin = fromMeTab(R.id.siv_my_dbi, MyDbiNewActivity.class);
        shown(dcoin, "3000");
        // History is paged, and the first load asks for page 1.
        assertEquals("1", awaitRequest("api/member_assets/point").params.get("page"));
        RecyclerView history = list(dcoin.getWindow().getDecorView(), R.id.mRecyclerView);
        awaitRows(history, 3);
        // The rows show signed amounts with two decimals, minus for spending and plus for earning.
        assertTrue(texts(history).containsAll(Arrays.asList("兑换 U型颈枕", "-500.00", "购物返D币", "+2500.00")));
    }

    @Test
    public void buyPlusMembership() {
        signIn();
        // Card details come from member_card/info. The not-yet-opened state shows the buy button
        // and the yearly price.
        PlusUpgradeActivity plus = fromMeTab(R.id.niv_upgrade_plus, PlusUpgradeActivity.class);
        awaitRequest("api/member_card/info");
        shown(plus, "未开通");
        shown(plus, "立即购买");
        shown(plus, "￥99.00/年");
        RecyclerView privileges = list(plus.getWindow().getDecorView(), R.id.rv_plus_privilege);
        awaitRows(privileges, 3);

        // After awaitRows the first child is the first privilege row. Tapping it shows an
        // explanation fragment inside the same activity, which shownFragment then finds as the
        // visible one.
        privileges.getChildAt(0).performClick();
        idle();
        PlusPrivilegeExplainFragment explain = shownFragment(plus, PlusPrivilegeExplainFragment.class);
        assertEquals("D币双倍返", ((TextView) explain.getView().findViewById(R.id.tv_title)).getText().toString());
        // Closing the explanation first means the buy tap reaches the card screen and not the
        // fragment above it.
        explain.getView().findViewById(R.id.iv_back).performClick();
        idle();

        click(plus, R.id.layout_buy1);
        BackendStub.Request generate = awaitRequest("sales/order/generate");
        // The card is bought as a normal order with type MALL_CARD.
        assertEquals("1", generate.params.get("cop"));
        assertEquals("MALL_CARD", generate.params.get("type"));
        String cart = generate.params.get("shoppingCart");
        // The cart is a JSON array, checked by substrings so that the order of its keys does not
        // matter.
        assertTrue(cart, cart.startsWith("[{") && cart.contains("\"id\":1") && cart.contains("\"sellerId\":1")
                && cart.contains("\"qty\":1") && cart.contains("\"isChoose\":1"));
        PayActivity pay = follow(plus, PayActivity.class);
        assertEquals("MALL_CARD", pay.getIntent().getStringExtra("orderType"));
        // The order number here is the one the generate answer returns.
        assertEquals("OHD20240611001", pay.getIntent().getStringExtra("orderNos"));
    }

    @Test
    public void memberCardAndGrowth() {
        signIn();
        MyMemberCardActivity card = fromMeTab(R.id.niv_memeber_card, MyMemberCardActivity.class);
        awaitRequest("api/member_myCard");
        shown(card, "8800000001");
        shown(card, "小红");

        // Tapping the nickname is the route to the growth screen.
        click(card, R.id.tv_nick_name);
        GrowthValueActivity growth = follow(card, GrowthValueActivity.class);
        awaitRequest("api/member_growth");
        shown(growth, "成长值");
        shown(growth, "180");
    }

    @Test
    public void inviteFriends() {
        signIn();
        InviteActivity invite = fromMeTab(R.id.niv_memeber_invite, InviteActivity.class);
        // Opening the invite screen sends both the spread request and a share request of type
        // RELATION.
        awaitRequest("api/member_spread");
        assertEquals("RELATION", awaitRequest("api/third_share").params.get("type"));
        shown(invite, "邀请好友扫码成为会员");

        click(invite, R.id.layout_my_friend);
        MyFriendActivity friends = follow(invite, MyFriendActivity.class);
        assertEquals("1", awaitRequest("api/member_spread/relation").params.get("page"));
        RecyclerView list = list(friends.getWindow().getDecorView(), R.id.mRecyclerView);
        awaitRows(list, 2);
        // Friends show the nickname and a masked phone number.
        assertTrue(texts(list).containsAll(Arrays.asList("小明", "138****0001", "小丽")));

        // The share dialog is opened from the invite screen, which stays alive under the friends
        // screen.
        click(invite, R.id.layout_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.layout_share_0).performClick(); // WeChat
        idle();
        // Picking a target closes the dialog at once, but the success toast comes later, so it is
        // waited for rather than read directly.
        assertFalse(share.isShowing());
        await("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyToBecomeTalent() {
        signIn();
        ApplyTalentActivty apply = fromMeTab(R.id.niv_talent_apply, ApplyTalentActivty.class);
        // The toast shows that the status request found no application, which leaves the form
        // open.
        await("the status", () -> "请输入您的审核信息".equals(toast()));
        // Nickname and phone are filled in from the signed-in member.
        assertEquals("小红", ((EditText) apply.findViewById(R.id.et_nick_name)).getText().toString());
        assertEquals("13800000000", ((EditText) apply.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.btn_submit).getVisibility());

        type(apply, R.id.et_name, "王小红");
        // Tapping the layout_woman option is what sends sex as WOMAN.
        click(apply, R.id.layout_woman);
        type(apply, R.id.et_qq, "123456789");
        type(apply, R.id.et_email, "xiaohong@example.com");
        type(apply, R.id.et_content, "喜欢分享居家好物");
        click(apply, R.id.btn_submit);
        BackendStub.Request request = awaitRequest("mobile/member_expert/apply");
        assertEquals("WOMAN", request.params.get("sex"));
        assertEquals("王小红", request.params.get("realName"));
        assertEquals("小红", request.params.get("nickName"));
        // The phone field is sent as contact and the free-text field as reason.
        assertEquals("13800000000", request.params.get("contact"));
        assertEquals("xiaohong@example.com", request.params.get("email"));
        assertEquals("123456789", request.params.get("qq"));
        assertEquals("喜欢分享居家好物", request.params.get("reason"));
        // The screen finishes once the apply answer arrives, and only then is the icon toast
        // there.
        await("the answer", apply::isFinishing);
        assertEquals("提交成功", iconToast());
    }

    @Test
    public void eachFieldRequiredAndValidPhone() {
        signIn();
        ApplyTalentActivty apply = start(ApplyTalentActivty.class, new Intent(RuntimeEnvironment.getApplication(), ApplyTalentActivty.class));
        // Waiting for this toast lets the status answer land before the checks, so its later field
        // filling cannot overwrite the typed text.
        await("the status", () -> "请输入您的审核信息".equals(toast()));
        // Each submit shows only the first failing check. The order is real name, nickname, QQ,
        // email, phone present, phone valid, reason, and each step fixes one field to reach the
        // next.
        click(apply, R.id.btn_submit);
        assertEquals("请输入您的真实姓名", toast());
        type(apply, R.id.et_name, "王小红");
        // Clears the prefilled nickname to reach its check.
        type(apply, R.id.et_nick_name, "");
        click(apply, R.id.btn_submit);
        assertEquals("请输入您的昵称", toast());
        type(apply, R.id.et_nick_name, "小红");
        click(apply, R.id.btn_submit);
        assertEquals("请输入您的QQ", toast());
        type(apply, R.id.et_qq, "123456789");
        click(apply, R.id.btn_submit);
        assertEquals("请输入您的邮箱地址", toast());
        type(apply, R.id.et_email, "xiaohong@example.com");
        type(apply, R.id.et_phone, "");
        click(apply, R.id.btn_submit);
        assertEquals("请输入手机号码", toast());
        // Seven digits fail the phone check, while the eleven digits below pass it.
        type(apply, R.id.et_phone, "1380000");
        click(apply, R.id.btn_submit);
        assertEquals("请输入有效的手机号码", toast());
        type(apply, R.id.et_phone, "13800000000");
        click(apply, R.id.btn_submit);
        assertEquals("请说说您的申请理由", toast());
        // No invalid form was ever sent.
        assertFalse(backend.paths().contains("mobile/member_expert/apply"));
    }

    @Test
    public void applicationUnderReviewOffersNoSubmit() throws Exception {
        // Replaces the answer for member_expert/index with an APPLYING status before signIn, so
        // every request in this test goes to the new backend.
        serve("api/member_expert/index.json", "{\"state\":0,\"msg\":\"\",\"data\":{\"status\":\"APPLYING\",\"realName\":\"王小红\","
                + "\"nickName\":\"小红\",\"qq\":\"123456789\",\"email\":\"xiaohong@example.com\",\"contact\":\"13800000000\","
                + "\"reason\":\"喜欢分享居家好物\",\"sex\":\"WOMAN\"}}");
        signIn();
        ApplyTalentActivty apply = start(ApplyTalentActivty.class, new Intent(RuntimeEnvironment.getApplication(), ApplyTalentActivty.class));
        // An application under review fills the form from the answer and hides the submit button.
        await("the status", () -> "当前申请正在审核中".equals(toast()));
        assertEquals("王小红", ((EditText) apply.findViewById(R.id.et_name)).getText().toString());
        assertEquals(View.GONE, apply.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void talentCommission() {
        signInAsTalent();
        MyCommisionActivity commission = fromMeTab(R.id.layout_talent_center, MyCommisionActivity.class);
        // The four amounts come from the profit summary and are each waited for on screen.
        awaitRequest("api/member_profit/index");
        for (String amount : new String[]{"56.80", "120.00", "20.00", "35.50"}) {
            shown(commission, amount);
        }

        click(commission, R.id.layout_details);
        CommisionDetailsActivity details = follow(commission, CommisionDetailsActivity.class);
        awaitRequest("api/member_profit/record");
        // Lets the pager attach its list fragment so that shownFragment can find its view.
        idle();
        RecyclerView records = list(shownFragment(details, CommisionDetailsListFragment.class).getView(), R.id.mRecyclerView);
        awaitRows(records, 3);
        assertTrue(texts(records).containsAll(Arrays.asList("订单佣金", "+¥15.92", "佣金转出", "-¥20.00")));
        // The expense tab is checked through the request log, asking for type exchange, not
        // through its rows.
        clickText(details.getWindow().getDecorView(), "支出");
        await("the expense records", () -> backend.requests().stream().anyMatch(r ->
                r.path.equals("api/member_profit/record") && "exchange".equals(r.params.get("type"))));

        // records still holds the first tab's list, so this taps its first income row, whose id
        // 301 the info request carries.
        records.getChildAt(0).performClick();
        idle();
        SingleDetailsActivity single = follow(details, SingleDetailsActivity.class);
        assertEquals("301", awaitRequest("api/member_profit/info").params.get("id"));
        for (String text : new String[]{"获得佣金:", "￥15.92", "小明", "蓝牙耳机", "1件", "￥199.00", "OHD20240601001"}) {
            shown(single, text);
        }

        // The commission screen is still running behind the details screens, so its entries can be
        // tapped.
        click(commission, R.id.layout_preestimate);
        CommisionPreestimateActivity estimate = follow(commission, CommisionPreestimateActivity.class);
        // Estimates use the same record endpoint with accountType COMMISSION_ESTIMATE.
        assertEquals("COMMISSION_ESTIMATE", awaitRequest("api/member_profit/record").params.get("accountType"));
        RecyclerView estimates = list(estimate.getWindow().getDecorView(), R.id.mRecyclerView);
        assertTrue(texts(estimates).containsAll(Arrays.asList("乳胶枕", "小明", "12.90")));

        click(commission, R.id.btn_rollout);
        CommisionOutActivity out = follow(commission, CommisionOutActivity.class);
        shown(out, "56.80");
        shown(out, "13800000000");
        type(out, R.id.et_roll_money, "50");
        type(out, R.id.et_sms_code, "1234");
        click(out, R.id.btn_submit);
        BackendStub.Request exchange = awaitRequest("api/member_profit/exchange");
        // The typed "50" is sent as "50.0", since the amount is sent as a decimal number.
        assertEquals("50.0", exchange.params.get("amount"));
        assertEquals("1234", exchange.params.get("code"));
        await("the answer", out::isFinishing);
        assertEquals("成功转出", iconToast());
        // After a transfer the screen finishes and opens the commission details.
        follow(out, CommisionDetailsActivity.class);
    }

    @Test
    public void amountWithinAvailableAndSmsCodeRequired() {
        signInAsTalent();
        CommisionOutActivity out = start(CommisionOutActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommisionOutActivity.class));
        shown(out, "56.80");
        // 100 is more than the 56.80 available, so the amount is refused.
        type(out, R.id.et_roll_money, "100");
        type(out, R.id.et_sms_code, "1234");
        click(out, R.id.btn_submit);
        assertEquals("输入金额不正确", toast());
        // a dot typed first, then the zero before it deleted
        EditText money = out.findViewById(R.id.et_roll_money);
        // If an input filter turned "." into "0.", the length is 2 and the delete from 0 to 1
        // removes the zero. With no filter the length is 1 and nothing is deleted. Either way the
        // field holds ".", as the assertion checks.
        money.setText(".");
        money.getText().delete(0, money.length() - 1);
        assertEquals(".", money.getText().toString());
        // A lone dot is refused with the same message as an amount that is too large.
        click(out, R.id.btn_submit);
        assertEquals("输入金额不正确", toast());
        type(out, R.id.et_roll_money, "50");
        type(out, R.id.et_sms_code, "");
        click(out, R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        // None of the three refused submits called the transfer endpoint.
        assertFalse(backend.paths().contains("api/member_profit/exchange"));
    }

    @Test
    public void valetAndBusinessOrders() {
        signInAsTalent();
        TalentOrdersActivity orders = fromMeTab(R.id.niv_orders_info, TalentOrdersActivity.class);
        BackendStub.Request request = awaitRequest("sales/order/getList");
        // Talent orders are listed with isSalesMode 1.
        assertEquals("1", request.params.get("isSalesMode"));
        idle();
        RecyclerView list = list(shownFragment(orders, TalentOrdersFragment.class).getView(), R.id.mRecyclerView);
        awaitRows(list, 2);
        assertTrue(texts(list).containsAll(Arrays.asList("小明", "待付款", "乳胶枕", "小丽", "待收货")));

        View first = list.getChildAt(0);
        first.findViewById(R.id.tv_pay).performClick();
        // get takes the pay intent off the queue, so the follow for the details screen later finds
        // the details intent rather than this one.
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("OHD20240602001", pay.getStringExtra("orderNos"));
        assertEquals("MALL_ORDER", pay.getStringExtra("orderType"));
        first.findViewById(R.id.tv_cancel_order).performClick();
        idle();
        // Cancelling asks for confirmation first. btn_cancel closes the dialog, and this test
        // checks nothing about a cancel request.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("确定取消此笔订单？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();

        // The details come from sales/order/getInfo, which the orders group answers.
        first.performClick();
        idle();
        TalentOrderDetailsActivity detail = follow(orders, TalentOrderDetailsActivity.class);
        // The details screen is opened with type 2, the default given here being 0.
        assertEquals(2, detail.getIntent().getIntExtra("type", 0));
        assertEquals("501", awaitRequest("sales/order/getInfo").params.get("id"));
    }

    @Test
    public void readMessages() {
        signIn();
        MessageActivity messages = fromMeTab(R.id.idv_messages, MessageActivity.class);
        BackendStub.Request request = awaitRequest("api/member_message/sys");
        // Messages are paged with page 1 and ten items per page, both sent as strings.
        assertEquals("1", request.params.get("page"));
        assertEquals("10", request.params.get("pagesize"));
        RecyclerView list = list(messages.getWindow().getDecorView(), R.id.mRecyclerView);
        awaitRows(list, 3);
        assertTrue(texts(list).containsAll(Arrays.asList("订单已发货", "D币到账", "欢迎加入")));

        list.getChildAt(0).performClick();
        idle();
        // The detail screen shows the tapped row's title, time and body.
        MessageDetialsActivity detail = follow(messages, MessageDetialsActivity.class);
        shown(detail, "订单已发货");
        shown(detail, "2024-06-02 09:30:00");
        shown(detail, "您购买的纯棉四件套已发货，请留意物流信息。");
    }

    // 我的砍价 opens the shop's page of the member's bargains, which carries the session, over https
    @Test
    public void bargainsOpenOverHttps() {
        signIn();
        WebViewActivity web = fromMeTab(R.id.niv_goods_kanjia, WebViewActivity.class);
        WebView page = web.findViewById(R.id.mWebView);
        // The WebView's shadow records the last loadUrl, so this checks the exact address and its
        // https scheme.
        assertEquals("https://www.shop.example/mobile/member_bargain/list", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void browsingHistoryAndClear() {
        signIn();
        MyFootStepActivity history = fromMeTab(R.id.niv_my_history, MyFootStepActivity.class);
        // Browsing history is paged, starting with page 1.
        assertEquals("1", awaitRequest("api/member_browse/index").params.get("page"));
        RecyclerView list = list(history.getWindow().getDecorView(), R.id.recycler_view);
        // Five rows are two date headers and the items under them, so child 1 is the first product
        // below the first header.
        awaitRows(list, 5);
        assertTrue(texts(list).containsAll(Arrays.asList("2024-06-02", "蓝牙耳机", "￥199.00", "2024-06-01", "补水面膜十片装")));

        list.getChildAt(1).performClick();
        idle();
        Intent good = shadowOf(history).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), good.getComponent().getClassName());
        // The product id goes in as an int extra, so 1051 is read with getIntExtra.
        assertEquals(1051, good.getIntExtra("good_id", 0));

        clickText(history.getWindow().getDecorView(), "清空");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("清空所有足迹信息？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Showing the dialog alone must not delete anything.
        assertFalse(backend.paths().contains("api/member_browse/del"));
        ask.findViewById(R.id.tv_confirm).performClick();
        // Confirming clears all history with isAll 1, and the empty-state text follows.
        assertEquals("1", awaitRequest("api/member_browse/del").params.get("isAll"));
        shown(history, "还有没有留下任何足迹");
    }

    /** Restarts the stand-in on a copy of its default data in which the path answers otherwise. */
    private void serve(String file, String answer) throws Exception {
        // Resolved against the working directory of the test run.
        Path from = Paths.get("stubs/data");
        // newFolder throws if "data" already exists, so serve can run only once per test.
        Path to = temp.newFolder("data").toPath();
        // Files.walk lists the root first and each folder before its contents, so every parent
        // folder exists before a file is copied into it. The root maps to the target folder
        // itself, which createDirectories accepts.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        // Overwrites the copied answer file for that path, or creates it if the folder already
        // exists.
        Files.write(to.resolve(file), answer.getBytes(StandardCharsets.UTF_8));
        // The old server is stopped before the new one replaces the `backend` field, so
        // awaitRequest and the request checks read the new server's log.
        backend.stop();
        backend = new BackendStub(to.toFile(), 0).start();
        // Screens build their requests from ApiConfig.HOST, so anything started before this line
        // still talks to the stopped server.
        ApiConfig.HOST = backend.url();
    }
}
