/*
 * Drives the account settings screens end to end under Robolectric: delivery addresses with the
 * region picker, ID cards with photo upload, cache clearing, feedback, the about page, and the
 * articles reached from settings and from the PLUS upgrade screen. Each test either walks in from
 * the me tab through settings or starts one screen directly after signIn. It then acts on views
 * and checks the requests the backend stub recorded, their parameters, the toasts shown and
 * whether screens finish. The input-rule tests submit an incomplete form one field at a time, then
 * assert that no save request was ever sent. The pickRegion and row helpers act only on
 * RecyclerView rows that are already laid out.
 */
package com.valrabex.redflydragon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.me.adapter.AreaSelectorAdapter;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusArticleActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusUpgradeActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.AboutActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.SettingsActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.UserFeedbackActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.addr.AddressActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.addr.AddressManageActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.auth.AuthActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.auth.IDCardListActivity;
import com.valrabex.redflydragon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.backend.BackendStub;

/** Addresses, ID cards, settings and feedback, about, rule articles. */
public class SettingsJobsTest extends MeJobsBase {
    /**
     * Holds the ID card photo written by idCardAddedWithItsPhotoFromSettings; JUnit removes the
     * folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after every test, so the photo path set as a system property by the ID card test does
     * not carry over into later tests in the same JVM.
     */
    @After
    public void noPhoto() {
        System.clearProperty("takephoto.image");
    }

    @Test
    public void addressAddedWithTheRegionPickerFromSettings() {
        SettingsActivity settings = settings(meTab());
        click(settings, R.id.layout_delivery_address);
        AddressActivity addresses = follow(settings, AddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.mRecyclerView);
        // Two saved addresses are expected. Waiting on the adapter count covers the asynchronous
        // load before the text is checked.
        await("the addresses", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(addresses, "北京市北京市东城区东直门南大街1号"));

        click(addresses, R.id.title_tv_right);
        // Peeks at the intent for the add screen without removing it, so its result can be handed
        // back to the list at the end.
        Intent addIntent = shadowOf(addresses).peekNextStartedActivity();
        AddressManageActivity manage = follow(addresses, AddressManageActivity.class);
        type(manage, R.id.et_name, "李华");
        type(manage, R.id.et_mobile, "13600000000");
        click(manage, R.id.layout_area_picker);
        // Opening the picker fetches the top-level regions before any row can be tapped.
        awaitRequest("api/Region/ajaxGetRegionList");
        pickRegion(manage, 1, "北京市");
        // Each pick asks for the children of the region just picked: the province sends 110000,
        // the city sends 110100, and the district 东城区 makes a third getChildren call.
        assertEquals("110000", awaitRequest("api/Region/getChildren").params.get("id"));
        pickRegion(manage, 2, "北京市");
        assertEquals("110100", awaitRequest("api/Region/getChildren").params.get("id"));
        pickRegion(manage, 3, "东城区");
        // 东城区 has no children: the stand-in answers state -1 and the picking ends.
        await("the region", () -> shows(manage, "北京市北京市东城区"));
        // Reopened, a province tapped and the picker closed: the region chosen stays.
        click(manage, R.id.layout_area_picker);
        pickRegion(manage, 1, "北京市");
        // Four getChildren calls in all: three from the first walk through province, city and
        // district, plus one for the province tapped after reopening.
        await("the cities", () -> count("api/Region/getChildren") == 4);
        // The close button sits in the picker's own layout, which is reached through the parent of
        // its list.
        View picker = (View) manage.findViewById(R.id.mRecyclerView).getParent();
        picker.findViewById(R.id.iv_close).performClick();
        idle();
        assertTrue(shows(manage, "北京市北京市东城区"));
        type(manage, R.id.et_details, "东四十条3号");
        click(manage, R.id.tv_set_default);
        click(manage, R.id.btn_confirm);

        Map<String, String> params = awaitRequest("customer/delivery/save").params;
        assertEquals("李华", params.get("name"));
        assertEquals("13600000000", params.get("mobile"));
        // The district picked in the first walk is saved, not the province touched after
        // reopening.
        assertEquals("110101", params.get("regionId"));
        assertEquals("东四十条3号", params.get("address"));
        assertEquals("true", params.get("isDefault"));
        // The save carries no id, which is the new-address case.
        assertFalse(params.containsKey("id"));
        awaitToast("保存成功");
        assertTrue(manage.isFinishing());
        // Hands the add screen's result code back to the list, which reloads. Two getList calls
        // means the first load plus the reload.
        shadowOf(addresses).receiveResult(addIntent, resultCode(manage), null);
        await("the list reloaded", () -> count("customer/delivery/getList") == 2);
    }

    @Test
    public void addressChecksEachFieldTheDefaultAndAsksBeforeDeleting() {
        signIn();
        // Starts the edit screen directly, with no existing address.
        AddressManageActivity manage = start(AddressManageActivity.class, AddressManageActivity.getIntent(app()));
        // Each confirm is rejected on the next missing or wrong field, in this order: name,
        // mobile, mobile validity (the seven digits 1360000 fail it), region, then detail address.
        click(manage, R.id.btn_confirm);
        assertEquals("请输入收货人姓名", toastText());
        type(manage, R.id.et_name, "李华");
        click(manage, R.id.btn_confirm);
        assertEquals("请输入收货人联系方式", toastText());
        type(manage, R.id.et_mobile, "1360000");
        click(manage, R.id.btn_confirm);
        assertEquals("请输入有效的联系方式", toastText());
        type(manage, R.id.et_mobile, "13600000000");
        click(manage, R.id.btn_confirm);
        assertEquals("请选择省市区", toastText());
        ((TextView) manage.findViewById(R.id.tv_area)).setText("北京市北京市东城区");
        click(manage, R.id.btn_confirm);
        assertEquals("请输入详细地址", toastText());
        // Five rejected confirms produce no save request.
        assertEquals(0, count("customer/delivery/save"));

        AddressActivity addresses = start(AddressActivity.class, new Intent(app(), AddressActivity.class));
        RecyclerView list = addresses.findViewById(R.id.mRecyclerView);
        await("the addresses", () -> list.getAdapter().getItemCount() == 2);
        // Row 0 is already the default, so tapping its default button only shows a toast and sends
        // nothing. Row 1 sends setDefault with its id 12.
        row(list, 0).findViewById(R.id.tv_default).performClick();
        idle();
        assertEquals("当前已是默认地址啦", toastText());
        assertEquals(0, count("customer/delivery/setDefault"));
        row(list, 1).findViewById(R.id.tv_default).performClick();
        assertEquals("12", awaitRequest("customer/delivery/setDefault").params.get("id"));

        // Deleting asks in a dialog first. Cancelling sends nothing; confirming sends delete with
        // the row's id.
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        idle();
        assertTrue(dialogShows("确定删除这条地址"));
        clickInDialog("取消");
        assertEquals(0, count("customer/delivery/delete"));
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        idle();
        clickInDialog("删除");
        assertEquals("12", awaitRequest("customer/delivery/delete").params.get("id"));
        awaitToast("删除成功");
    }

    @Test
    public void idCardAddedWithItsPhotoFromSettings() throws Exception {
        // An 800 by 500 RGB PNG is written, and its path is put in the takephoto.image system
        // property before the upload steps below.
        File photo = folder.newFile("idcard.png");
        ImageIO.write(new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB), "png", photo);
        System.setProperty("takephoto.image", photo.getPath());
        SettingsActivity settings = settings(meTab());
        click(settings, R.id.layout_user_auth);
        IDCardListActivity cards = follow(settings, IDCardListActivity.class);
        // The card list asks for page 1 first. Two cards are expected.
        assertEquals("1", awaitRequest("api/member_identity/list").params.get("page"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) cards.findViewById(R.id.mRecyclerView)).getAdapter();
        await("the ID cards", () -> adapter.getData().size() == 2);
        assertTrue(shows(cards, "李小红"));

        click(cards, R.id.title_tv_right);
        AuthActivity auth = follow(cards, AuthActivity.class);
        // The auth screen loads its explanatory article by the code whyIdentity.
        assertEquals("whyIdentity", awaitRequest("api/common/getArticle").params.get("code"));
        assertTrue(shows(auth, "为什么要实名认证"));
        click(auth, R.id.tv_upload_zhengmian);
        // Tapping the front-side upload opens a choice dialog, and item 0 is picked. This leads to
        // a multipart upload with type identity and a non-empty filedata part.
        ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        picker.performItemClick(picker.getChildAt(0), 0, 0);
        BackendStub.Request upload = awaitRequest("api/common/uploadImage");
        assertTrue(upload.multipart);
        assertEquals("identity", upload.params.get("type"));
        assertTrue(upload.files.get("filedata").length > 0);
        // The back side goes through the same dialog and the same upload request.
        click(auth, R.id.tv_upload_fanmian);
        picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        picker.performItemClick(picker.getChildAt(0), 0, 0);
        awaitRequest("api/common/uploadImage");

        type(auth, R.id.et_name, "李小红");
        type(auth, R.id.et_card_id, "110101199506180021");
        click(auth, R.id.btn_submit);
        Map<String, String> params = awaitRequest("api/member_identity/apply").params;
        assertEquals("李小红", params.get("name"));
        assertEquals("110101199506180021", params.get("no"));
        assertEquals("[31,31]", params.get("image"));
        assertFalse(params.containsKey("id"));
        awaitToast("提交成功");
        assertTrue(auth.isFinishing());
        // Two list calls: the first load and the reload after the auth screen finishes.
        await("the list reloaded", () -> count("api/member_identity/list") == 2);
    }

    @Test
    public void idCardNeedsANameAndAnIdNumberOfEighteenCharacters() {
        signIn();
        AuthActivity auth = start(AuthActivity.class, AuthActivity.getIntent(app()));
        // Rejected in order: empty name, empty ID number, then a 17-character number. The short
        // number gets the validity message, not the length message.
        click(auth, R.id.btn_submit);
        assertEquals("请填写真实姓名", toastText());
        type(auth, R.id.et_name, "李小红");
        click(auth, R.id.btn_submit);
        assertEquals("请填写18位身份证号", toastText());
        type(auth, R.id.et_card_id, "11010119950618002");
        click(auth, R.id.btn_submit);
        assertEquals("请输入有效的身份证号码", toastText());
        // None of the three failures sends an apply request.
        assertEquals(0, count("api/member_identity/apply"));
    }

    @Test
    public void settingsClearsTheCacheAndSendsFeedback() {
        SettingsActivity settings = settings(meTab());
        // Clearing the cache shows a success toast while the settings screen stays open.
        click(settings, R.id.layout_clear_cache);
        assertEquals("清除缓存成功", toastText());

        click(settings, R.id.layout_user_feedback);
        UserFeedbackActivity feedback = follow(settings, UserFeedbackActivity.class);
        type(feedback, R.id.et_content, "希望多上一些进口零食");
        type(feedback, R.id.et_contact, "13800000000");
        click(feedback, R.id.btn_submit);
        // The content is sent as question and the contact as contact, then the screen finishes
        // after the success toast.
        Map<String, String> params = awaitRequest("api/member_feedback/add").params;
        assertEquals("希望多上一些进口零食", params.get("question"));
        assertEquals("13800000000", params.get("contact"));
        awaitToast("反馈信息提交成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNeedsContentAndAContact() {
        signIn();
        UserFeedbackActivity feedback = start(UserFeedbackActivity.class, new Intent(app(), UserFeedbackActivity.class));
        // Content is checked before contact, and neither failure sends the add request.
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", toastText());
        type(feedback, R.id.et_content, "希望多上一些进口零食");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入联系方式", toastText());
        assertEquals(0, count("api/member_feedback/add"));
    }

    @Test
    public void aboutShowsTheCopyrightTheAgreementAndChecksForUpdates() {
        // The app starts with a stored login, which signs in and starts the update service.
        PreferenceUtils.putPreference(app(), "identity", "13800000000");
        PreferenceUtils.putPreference(app(), "password", "123456");
        PreferenceUtils.putPreference(app(), "login_enable", true);
        MainActivity main = main();
        // Sign-in finishes asynchronously, so the test waits for it before switching to tab 4, the
        // me tab.
        await("the automatic sign-in", WrapperApplication::isLogin);
        tab(main, 4);
        SettingsActivity settings = settings(main);
        click(settings, R.id.layout_about_us);
        AboutActivity about = follow(settings, AboutActivity.class);
        awaitRequest("api/common/getOrgConfig");
        idle();
        assertText(about, R.id.tv_copyright, "©2018 商城");
        assertText(about, R.id.tv_recordNum, " 京ICP备18000000号");

        click(about, R.id.tv_version);
        // The version tap ends with a toast saying the app is already up to date.
        assertEquals("当前已是最新版本", toastText());

        click(about, R.id.tv_agreement);
        PlusArticleActivity agreement = follow(about, PlusArticleActivity.class);
        // The agreement and the introduction both open PlusArticleActivity. They differ only in
        // the article code sent: regist_agreement and about_us.
        assertEquals("regist_agreement", awaitRequest("api/common/getArticle").params.get("code"));
        idle();
        assertTrue(shows(agreement, "详情"));
        assertTrue(shows(agreement, "用户注册协议"));

        // The about activity is still the one being driven after the agreement opened, so the
        // second article is started from it too.
        click(about, R.id.tv_introduction);
        PlusArticleActivity introduction = follow(about, PlusArticleActivity.class);
        assertEquals("about_us", awaitRequest("api/common/getArticle").params.get("code"));
        idle();
        assertTrue(shows(introduction, "关于我们"));
    }

    @Test
    public void plusRulesArticleFromTheMeTab() {
        MainActivity main = meTab();
        // The PLUS entry on the me tab leads to the upgrade screen. Its right title icon opens the
        // rules article with the code whatPLUS.
        click(main, R.id.niv_upgrade_plus);
        PlusUpgradeActivity plus = follow(main, PlusUpgradeActivity.class);
        click(plus, R.id.title_iv_right);
        PlusArticleActivity article = follow(plus, PlusArticleActivity.class);
        assertEquals("whatPLUS", awaitRequest("api/common/getArticle").params.get("code"));
        idle();
        assertTrue(shows(article, "PLUS会员说明"));
        assertTrue(shows(article, "什么是PLUS会员"));
        assertTrue(shows(article, "尊享会员价与专属权益"));
    }

    /** Taps the row with that name once the region picker shows that level. */
    private static void pickRegion(Activity activity, int level, String name) {
        RecyclerView picker = activity.findViewById(R.id.mRecyclerView);
        AreaSelectorAdapter adapter = (AreaSelectorAdapter) picker.getAdapter();
        // The adapter's level changes only after the children arrive. Waiting on both the level
        // and the row name avoids tapping a row from the previous level.
        await("the regions of level " + level, () -> adapter.getLevel() == level && find(picker, name) != null);
        // Every laid-out row that contains the name is clicked; the loop does not stop at the
        // first match.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (find(picker.getChildAt(i), name) != null) {
                picker.getChildAt(i).performClick();
            }
        }
        // Lets the click's request and the adapter update run before the next step.
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws a NullPointerException for such a position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
