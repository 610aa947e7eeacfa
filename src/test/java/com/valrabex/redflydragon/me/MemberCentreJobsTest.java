/*
 * Drives the Me tab and the profile screens against the backend stub. It checks that member data
 * from the member centre is shown, and that profile edits go out as member_setting/editCustomer
 * requests. Tests begin from meTab() or signIn(), walk between screens with click and follow, and
 * wait on backend requests by path. The photo step needs the "takephoto.image" system property to
 * point at a real image file. noPhoto clears that property after every test so later tests don't
 * pick it up.
 */
package com.valrabex.redflydragon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.me.ui.MeFragment;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.ModifyNameActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.UserInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stub.backend.BackendStub;

/** The member centre and the profile. */
public class MemberCentreJobsTest extends MeJobsBase {
    /**
     * Gives each test a fresh directory that is removed afterwards; the profile test writes its
     * PNG into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noPhoto() {
        // System properties are process-wide, so a leftover path would make photo pickers in later
        // tests return this test's file.
        System.clearProperty("takephoto.image");
    }

    @Test
    public void meTabShowsTheSignedInMember() {
        MainActivity main = meTab();
        // Child 4 of the tab strip is the Me tab, so its being selected confirms that meTab landed
        // there.
        assertTrue(tabs(main).getChildAt(4).isSelected());
        assertTrue(shows(main, "小红"));
        // endsWith is used because the growth label holds text before the number; the stub
        // member's growth value is 120.
        assertTrue(((TextView) main.findViewById(R.id.tv_growth_value)).getText().toString().endsWith("120"));
        assertTrue(shows(main, "128.50"));
        assertTrue(shows(main, "3000"));
        // Not PLUS and not a talent: upgrade and apply are offered, the talent centre is not.
        assertEquals(View.VISIBLE, main.findViewById(R.id.niv_upgrade_plus).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.niv_plus_privilege).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.niv_talent_apply).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_talent).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_talent_center).getVisibility());
        // The level badge is checked through the drawable resource it was created from: grade1 for
        // this member and grade3 for the PLUS talent member.
        assertEquals(R.drawable.user_mark_grade1, level(main));

        // Pulling the page down reloads the member from the member centre.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
        // onRefresh is called directly in place of a swipe, and idle then runs the posted work so
        // the member centre request is sent.
        me.onRefresh();
        idle();
        awaitRequest("api/member_center/index");
        // The member held by WrapperApplication still has the stub's name after the reload, and
        // the screen still shows it.
        assertEquals("小红", WrapperApplication.getMember().name);
        assertTrue(shows(main, "小红"));
    }

    @Test
    public void meTabOfAPlusTalentMemberShowsTheTalentCentre() {
        // Signs in with a second stub account, 13900000000, whose member the stub returns as PLUS
        // and a talent, as the assertions below show.
        LoginActivity login = start(LoginActivity.class, LoginActivity.getIntent(app(), 4, 1));
        type(login, R.id.et_account, "13900000000");
        type(login, R.id.et_cipher, "123456");
        click(login, R.id.btn_login);
        // Waits until WrapperApplication reports a login; "小明" only labels the wait.
        await("小明", WrapperApplication::isLogin);
        MainActivity main = main();
        tab(main, 4);
        assertTrue(shows(main, "小明"));
        assertEquals(View.GONE, main.findViewById(R.id.niv_upgrade_plus).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.niv_plus_privilege).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.niv_talent_apply).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_talent).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_talent_center).getVisibility());
        assertTrue(shows(main, "达人中心"));
        assertTrue(shows(main, "86.40元"));
        assertEquals(R.drawable.user_mark_grade3, level(main));
    }

    @Test
    public void profileChangesThePhotoTheNicknameAndTheBirthday() throws Exception {
        // A 1200x900 RGB PNG on disk, whose path the photo picker reads from the system property
        // on the next line.
        File photo = folder.newFile("photo.png");
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", photo);
        System.setProperty("takephoto.image", photo.getPath());
        MainActivity main = meTab();
        // Tapping the header on the Me tab opens UserInfoActivity, which loads the profile from
        // member_setting/index.
        click(main, R.id.iv_header);
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        awaitRequest("api/member_setting/index");
        assertText(info, R.id.tv_id, "13800000000");
        assertText(info, R.id.tv_nick, "小红");
        assertText(info, R.id.tv_sex, "女");
        assertText(info, R.id.tv_birth, "1995-06-18");
        assertText(info, R.id.tv_mobile, "13800000000");

        click(info, R.id.iv_header);
        // Choosing 相册 makes the picker return the file set above; the avatar is then sent as a
        // multipart request with a non-empty "avatar" part.
        clickInDialog("相册");
        BackendStub.Request avatar = awaitRequest("api/member_setting/editCustomer");
        assertTrue(avatar.multipart);
        assertTrue(avatar.files.get("avatar").length > 0);

        click(info, R.id.layout_nick);
        // Peeked before follow so the same intent can be passed to receiveResult below.
        Intent nickIntent = shadowOf(info).peekNextStartedActivity();
        ModifyNameActivity name = follow(info, ModifyNameActivity.class);
        assertText(name, R.id.et_nick, "小红");
        type(name, R.id.et_nick, "红红");
        click(name, R.id.title_tv_right);
        // Saving finishes ModifyNameActivity once the nickname is sent as nick_name.
        await("the nickname", () -> name.isFinishing());
        assertEquals("红红", awaitRequest("api/member_setting/editCustomer").params.get("nick_name"));
        // Robolectric does not pass results between activities by itself, so the name screen's
        // result is fed back to info by hand; without this tv_nick would still read 小红.
        shadowOf(info).receiveResult(nickIntent, resultCode(name), shadowOf(name).getResultIntent());
        assertText(info, R.id.tv_nick, "红红");

        click(info, R.id.layout_birth);
        // Months are zero-based, so (1996, 0, 2) is 2 January and is sent as "1996-01-02".
        pickDate(1996, 0, 2);
        assertEquals("1996-01-02", awaitRequest("api/member_setting/editCustomer").params.get("birth"));
        // The label is awaited because it changes only after the request has been answered.
        await("the birthday", () -> "1996-01-02".equals(((TextView) info.findViewById(R.id.tv_birth)).getText().toString()));

        // Leaving the changed profile reloads the member centre.
        info.finish();
        awaitRequest("api/member_center/index");
    }

    @Test
    public void profileRefusesABirthdayInTheFutureAndAnEmptyNickname() {
        signIn();
        UserInfoActivity info = start(UserInfoActivity.class, new Intent(app(), UserInfoActivity.class));
        awaitRequest("api/member_setting/index");
        click(info, R.id.layout_birth);
        // The year 2100 is after today's date, so the pick is refused with a toast.
        pickDate(2100, 0, 1);
        assertEquals("出生日期大于当前日期", toastText());

        ModifyNameActivity name = start(ModifyNameActivity.class, ModifyNameActivity.getIntent(app(), "小红"));
        type(name, R.id.et_nick, "");
        click(name, R.id.title_tv_right);
        assertFalse(name.isFinishing());
        // The count covers the whole test, so it also shows that the refused future birthday sent
        // nothing.
        assertEquals(0, count("api/member_setting/editCustomer"));
    }

    /**
     * Takes the latest dialog, which must be the DatePickerDialog opened by the previous click;
     * any other dialog fails the cast. It sets the date, presses OK as a user would, and idles so
     * the listener and its request run.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int level(MainActivity main) {
        // The Robolectric shadow records which resource id the level drawable was created from.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_level)).getDrawable()).getCreatedFromResId();
    }
}
