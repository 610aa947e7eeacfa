/*
 * Robolectric tests of the account screens: password login, WeChat login with phone binding,
 * registration, password recovery and change, mobile change, and logout. Each flow types into
 * fields, clicks, follows each started activity to the next screen, and checks what the stubbed
 * backend received together with the toasts, stored preferences and WrapperApplication's member.
 * State outside the screens crosses tests: the umeng.uid system property supplies the WeChat
 * identity, and the member plus the identity, password and login_enable preferences decide whether
 * the app counts as signed in. Tests that begin from settings seed the stored credentials with
 * storeLogin; others call signIn first.
 */
package com.valrabex.redflydragon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.me.ui.activity.account.CipherChangeActivity;
import com.valrabex.redflydragon.me.ui.activity.account.CipherFindActivity;
import com.valrabex.redflydragon.me.ui.activity.account.CipherSetActivity;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.me.ui.activity.account.MobileChangeActivity;
import com.valrabex.redflydragon.me.ui.activity.account.RegisterActivity;
import com.valrabex.redflydragon.me.ui.activity.account.VerificationActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.SettingsActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.UserInfoActivity;
import com.valrabex.redflydragon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.time.Duration;
import java.util.Map;

import stub.backend.BackendStub;

/** Log in, WeChat and binding, register, recover and change the password, change the mobile, log out. */
public class AccountJobsTest extends MeJobsBase {

    /**
     * Cleared after every test, so that an identity set by one test cannot turn a later tap into a
     * sign-in instead of a cancellation.
     */
    @After
    public void noWeChatIdentity() {
        System.clearProperty("umeng.uid");
    }

    @Test
    public void passwordLoginFromTheMeTabSignsInAgainAtTheNextStart() {
        MainActivity main = main();
        // Tab 4 is the me tab; while signed out, opening it starts LoginActivity.
        tab(main, 4);
        // peek leaves the intent in the queue for follow, and the same intent is needed below to
        // hand back login's result.
        Intent loginIntent = shadowOf(main).peekNextStartedActivity();
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_cipher, "123456");
        click(login, R.id.btn_login);

        Map<String, String> params = awaitRequest("api/login/index").params;
        assertEquals("13800000000", params.get("identity"));
        assertEquals("123456", params.get("password"));
        assertEquals("true", params.get("isData"));
        // A successful login is followed by a call that sets the client type.
        assertEquals("MALL_MOBILE_ANDROID", awaitRequest("api/common/setClientType").params.get("type"));
        assertTrue(toasted("登录成功"));
        assertTrue(login.isFinishing());
        // Robolectric does not pass results back on its own; handing login's code and intent to
        // main is what selects tab 4 and shows the member's name.
        shadowOf(main).receiveResult(loginIntent, resultCode(login), shadowOf(login).getResultIntent());
        idle();
        assertTrue(tabs(main).getChildAt(4).isSelected());
        assertTrue(shows(main, "小红"));
        assertTrue(PreferenceUtils.getPreference(app(), "login_enable", false));

        // The next start of the app: no member in memory, no session cookie.
        WrapperApplication.setMember(null);
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // The automatic sign-in is driven only by what was stored under login_enable, identity and
        // password.
        start(MainActivity.class, MainActivity.getIntent(app()));
        await("the automatic sign-in", WrapperApplication::isLogin);
        // Two login calls in all: the manual one and the automatic one.
        assertEquals(2, count("api/login/index"));
        assertEquals("123456", awaitRequest("api/login/index").params.get("password"));
        assertEquals("小红", WrapperApplication.getMember().name);
    }

    @Test
    public void loginRefusesAnEmptyAccountOrPasswordAndAWrongPassword() {
        // Opened directly with its intent rather than through the me tab.
        LoginActivity login = start(LoginActivity.class, LoginActivity.getIntent(app(), 4, 1));
        // The checks run in order: the account first, then the password, and only then the
        // backend.
        click(login, R.id.btn_login);
        assertEquals("请输入帐号", toastText());
        type(login, R.id.et_account, "13800000000");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toastText());
        type(login, R.id.et_cipher, "654321");
        click(login, R.id.btn_login);
        awaitRequest("api/login/index");
        awaitToast("账号或密码错误");
        assertFalse(WrapperApplication.isLogin());
        assertFalse(login.isFinishing());
        // A default of true makes assertFalse prove that login_enable was stored as false, not
        // merely left unset.
        assertFalse(PreferenceUtils.getPreference(app(), "login_enable", true));
    }

    @Test
    public void weChatLoginOfANewIdentityBindsAPhone() {
        // With no bound account for this identity, the flow goes on to phone binding.
        System.setProperty("umeng.uid", "wx-new-7001");
        MainActivity main = main();
        tab(main, 4);
        LoginActivity login = follow(main, LoginActivity.class);
        click(login, R.id.layout_wecaht);
        Map<String, String> params = awaitRequest("api/thirdBind/thirdLogin").params;
        assertEquals("wx-new-7001", params.get("unionId"));
        assertEquals("WECHAT", params.get("type"));

        RegisterActivity register = follow(login, RegisterActivity.class);
        assertTrue(shows(register, "手机号绑定"));
        type(register, R.id.et_mobile, "13700000000");
        click(register, R.id.btn_confirm);
        // t=bindMobile marks the code as being for binding rather than registration.
        assertEquals("bindMobile", awaitRequest("api/common/sendMobileCode").params.get("t"));

        VerificationActivity verification = follow(register, VerificationActivity.class);
        // The screen shows the number masked in the middle.
        assertTrue(shows(verification, "您的手机号码 137****0000"));
        type(verification, R.id.et_code, "1234");
        click(verification, R.id.btn_confirm);
        params = awaitRequest("api/common/validCode").params;
        assertEquals("13700000000", params.get("identity"));
        assertEquals("bindMobile", params.get("type"));

        CipherSetActivity cipherSet = follow(verification, CipherSetActivity.class);
        assertTrue(shows(cipherSet, "完成绑定"));
        type(cipherSet, R.id.et_cipher, "abc123");
        click(cipherSet, R.id.btn_confirm);
        // The bind call gathers the mobile from the first screen, the code from the second and the
        // password from the third.
        params = awaitRequest("api/member_third/bind").params;
        assertEquals("13700000000", params.get("mobile"));
        assertEquals("abc123", params.get("password"));
        assertEquals("1234", params.get("code"));
        // No refCode is sent, since no recommend code was typed.
        assertFalse(params.containsKey("refCode"));
        awaitRequest("api/member_center/index");
        await("the member", WrapperApplication::isLogin);
        // After binding, the member is fetched and MainActivity is started again, landing on the
        // me tab.
        assertEquals(MainActivity.class.getName(), shadowOf(cipherSet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs(main).getChildAt(4).isSelected());
        assertTrue(shows(main, "小红"));
    }

    @Test
    public void weChatLoginOfABoundIdentitySignsInAndWithoutOneIsCancelled() {
        LoginActivity login = start(LoginActivity.class, LoginActivity.getIntent(app(), 4, 1));
        // Without umeng.uid the tap ends as cancelled and sends nothing.
        click(login, R.id.layout_wecaht);
        assertEquals("授权取消", toastText());
        assertEquals(0, count("api/thirdBind/thirdLogin"));

        // This identity is already bound, so login goes straight to fetching the member.
        System.setProperty("umeng.uid", "wx-xiaohong");
        click(login, R.id.layout_wecaht);
        awaitRequest("api/thirdBind/thirdLogin");
        awaitRequest("api/member_center/index");
        await("the member", WrapperApplication::isLogin);
        assertEquals("小红", WrapperApplication.getMember().name);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, resultCode(login));
        // The result intent carries index 4.
        assertEquals(4, shadowOf(login).getResultIntent().getIntExtra("index", 0));
    }

    @Test
    public void registerFromTheLoginScreenEndsOnTheMeTab() {
        MainActivity main = main();
        tab(main, 4);
        LoginActivity login = follow(main, LoginActivity.class);
        click(login, R.id.btn_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        assertTrue(shows(register, "手机号注册"));
        type(register, R.id.et_mobile, "13700000000");
        click(register, R.id.btn_confirm);
        Map<String, String> params = awaitRequest("api/common/sendMobileCode").params;
        assertEquals("13700000000", params.get("mobile"));
        // t=regist marks a registration code.
        assertEquals("regist", params.get("t"));

        VerificationActivity verification = follow(register, VerificationActivity.class);
        type(verification, R.id.et_code, "1234");
        click(verification, R.id.btn_confirm);
        assertEquals("regist", awaitRequest("api/common/validCode").params.get("type"));

        CipherSetActivity cipherSet = follow(verification, CipherSetActivity.class);
        assertTrue(shows(cipherSet, "完成注册"));
        type(cipherSet, R.id.et_cipher, "abc123");
        // The recommend code typed here goes out as referrer_code.
        type(cipherSet, R.id.et_recommend_code, "HF1001");
        click(cipherSet, R.id.btn_confirm);
        params = awaitRequest("api/regist/index").params;
        assertEquals("13700000000", params.get("mobile"));
        assertEquals("abc123", params.get("password"));
        // There is one password field, so repassword repeats password.
        assertEquals("abc123", params.get("repassword"));
        assertEquals("1234", params.get("code"));
        assertEquals("APP_ANDROID", params.get("source"));
        assertEquals("HF1001", params.get("referrer_code"));
        assertFalse(params.containsKey("funSpecialId"));
        await("the member", WrapperApplication::isLogin);
        assertEquals(MainActivity.class.getName(), shadowOf(cipherSet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs(main).getChildAt(4).isSelected());
        assertTrue(shows(main, "小红"));
    }

    @Test
    public void registerChecksThePhoneTheCodeAndThePassword() {
        // Each screen of the chain is started on its own, so its local checks run without the
        // earlier steps.
        RegisterActivity register = start(RegisterActivity.class, RegisterActivity.getIntent(app(), 10001, 0));
        click(register, R.id.btn_confirm);
        assertEquals("请输入手机号码", toastText());
        // Seven digits is refused as not a valid number.
        type(register, R.id.et_mobile, "1380000");
        click(register, R.id.btn_confirm);
        assertEquals("请输入有效的手机号码", toastText());

        VerificationActivity verification = start(VerificationActivity.class,
                VerificationActivity.getIntent(app(), "13700000000", 10001, 0));
        click(verification, R.id.btn_confirm);
        assertEquals("请输入验证码", toastText());
        type(verification, R.id.et_code, "12");
        click(verification, R.id.btn_confirm);
        assertEquals("请输入有效的验证码", toastText());
        // "0000" passes the local length check but the stub refuses it, and no next screen is
        // started.
        type(verification, R.id.et_code, "0000");
        click(verification, R.id.btn_confirm);
        awaitToast("验证码错误");
        assertNull(shadowOf(verification).getNextStartedActivity());

        CipherSetActivity cipherSet = start(CipherSetActivity.class,
                CipherSetActivity.getIntent(app(), "13700000000", "1234", 10001, 0));
        click(cipherSet, R.id.btn_confirm);
        assertEquals("请设置密码", toastText());
        // Five characters padded with spaces get the 6-16 length message.
        type(cipherSet, R.id.et_cipher, " abc12 ");
        click(cipherSet, R.id.btn_confirm);
        assertEquals("请输入6-16位有效长度的密码", toastText());
        // None of the local refusals reach the backend.
        assertEquals(0, count("api/common/sendMobileCode") + count("api/regist/index"));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSmsCodeAndBackToLogin() {
        LoginActivity login = start(LoginActivity.class, LoginActivity.getIntent(app(), 4, 1));
        click(login, R.id.tv_forget);
        CipherFindActivity find = follow(login, CipherFindActivity.class);
        assertTrue(shows(find, "找回密码"));
        type(find, R.id.et_mobile, "13800000000");
        click(find, R.id.btn_confirm);
        assertEquals("findpwd", awaitRequest("api/common/sendMobileCode").params.get("t"));

        VerificationActivity verification = follow(find, VerificationActivity.class);
        type(verification, R.id.et_code, "1234");
        // In recovery mode, confirming the code calls findpwd instead of validCode.
        click(verification, R.id.btn_confirm);
        Map<String, String> params = awaitRequest("api/login/findpwd").params;
        assertEquals("13800000000", params.get("mobile"));
        assertEquals("1234", params.get("code"));

        CipherSetActivity cipherSet = follow(verification, CipherSetActivity.class);
        assertTrue(shows(cipherSet, "提交"));
        // The recommend code row is hidden in recovery mode.
        assertEquals(View.GONE, cipherSet.findViewById(R.id.layout_recommend_code).getVisibility());
        type(cipherSet, R.id.et_cipher, "abc123");
        click(cipherSet, R.id.btn_confirm);
        params = awaitRequest("api/login/resetpwd").params;
        assertEquals("abc123", params.get("password"));
        assertEquals("abc123", params.get("repassword"));
        awaitToast("找回成功，请登录");
        // A successful reset ends on the login screen.
        follow(cipherSet, LoginActivity.class);
    }

    @Test
    public void changePasswordFromSettingsLogsOut() {
        storeLogin();
        SettingsActivity settings = settings(meTab());
        click(settings, R.id.layout_change_cipher);
        CipherChangeActivity change = follow(settings, CipherChangeActivity.class);
        type(change, R.id.et_old_cipher, "123456");
        type(change, R.id.et_new_cipher, "abc123");
        type(change, R.id.et_retry_cipher, "abc123");
        // All three fields are sent in one call, the new password going out as both password and
        // repassword.
        click(change, R.id.btn_confirm);
        Map<String, String> params = awaitRequest("api/member_setting/password").params;
        assertEquals("123456", params.get("oldPassword"));
        assertEquals("abc123", params.get("password"));
        assertEquals("abc123", params.get("repassword"));
        awaitToast("修改成功，请重新登录");
        assertLoggedOut();
        assertTrue(change.isFinishing());
    }

    @Test
    public void changePasswordChecksEachField() {
        signIn();
        CipherChangeActivity change = start(CipherChangeActivity.class, new Intent(app(), CipherChangeActivity.class));
        // The order of the messages follows the field order: old, new, the new one's length,
        // repeat, and whether the two match.
        click(change, R.id.btn_confirm);
        assertEquals("请输入原登录密码", toastText());
        type(change, R.id.et_old_cipher, "000000");
        click(change, R.id.btn_confirm);
        assertEquals("请输入新密码", toastText());
        type(change, R.id.et_new_cipher, "abc12");
        click(change, R.id.btn_confirm);
        assertEquals("密码长度小于6位", toastText());
        type(change, R.id.et_new_cipher, "abc123");
        click(change, R.id.btn_confirm);
        assertEquals("请再次输入新密码", toastText());
        type(change, R.id.et_retry_cipher, "abc124");
        click(change, R.id.btn_confirm);
        assertEquals("两次输入的密码不匹配", toastText());
        // None of the local checks reach the backend.
        assertEquals(0, count("api/member_setting/password"));
        type(change, R.id.et_retry_cipher, "abc123");
        click(change, R.id.btn_confirm);
        // A wrong old password from the stub keeps the member and leaves the screen open.
        awaitToast("原密码错误");
        assertTrue(WrapperApplication.isLogin());
        assertFalse(change.isFinishing());
    }

    @Test
    public void changeMobileFromTheProfileLogsOut() {
        storeLogin();
        SettingsActivity settings = settings(meTab());
        click(settings, R.id.layout_user_info);
        UserInfoActivity userInfo = follow(settings, UserInfoActivity.class);
        awaitRequest("api/member_setting/index");
        click(userInfo, R.id.layout_mobile);
        MobileChangeActivity change = follow(userInfo, MobileChangeActivity.class);
        type(change, R.id.et_new_mobile, "13700000000");
        // tv_retry asks for the code, sent as a GET with t=editMobile.
        click(change, R.id.tv_retry);
        BackendStub.Request code = awaitRequest("api/common/sendMobileCode");
        Map<String, String> params = code.params;
        assertEquals("GET", code.method);
        assertEquals("13700000000", params.get("mobile"));
        assertEquals("editMobile", params.get("t"));
        awaitToast("验证码已发送");
        assertTrue(shows(change, "您的手机号码 137****0000"));
        // One second of main-looper time moves the resend label to 89.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(change, "重新发送(89)"));

        type(change, R.id.et_code, "1234");
        click(change, R.id.btn_confirm);
        params = awaitRequest("api/member_setting/modifyMobile").params;
        assertEquals("13700000000", params.get("mobile"));
        assertEquals("1234", params.get("code"));
        awaitToast("修改成功，请重新登录");
        assertLoggedOut();
        assertTrue(change.isFinishing());
        // Both the change screen and the profile screen beneath it finish.
        assertTrue(userInfo.isFinishing());
    }

    @Test
    public void changeMobileChecksThePhoneAndTheCode() {
        signIn();
        MobileChangeActivity change = start(MobileChangeActivity.class, MobileChangeActivity.getIntent(app(), "13800000000"));
        // With an empty new number, confirm refuses before any code is asked for.
        click(change, R.id.btn_confirm);
        assertEquals("请输入要绑定的新手机号", toastText());
        type(change, R.id.et_new_mobile, "137000");
        // Asking for a code checks the number first, so six digits never reach the backend.
        click(change, R.id.tv_retry);
        assertEquals("请输入有效的手机号码", toastText());
        type(change, R.id.et_new_mobile, "13700000000");
        // A valid number without a code is still refused on confirm.
        click(change, R.id.btn_confirm);
        assertEquals("请输入验证码", toastText());
        type(change, R.id.et_code, "123");
        click(change, R.id.btn_confirm);
        assertEquals("请输入有效的验证码", toastText());
        assertEquals(0, count("api/common/sendMobileCode") + count("api/member_setting/modifyMobile"));
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        storeLogin();
        MainActivity main = meTab();
        SettingsActivity settings = settings(main);
        click(settings, R.id.btn_confirm);
        // The logout button first asks for confirmation; cancelling sends nothing.
        assertTrue(dialogShows("确定退出当前账号？"));
        clickInDialog("取消");
        assertEquals(0, count("api/login/logout"));

        click(settings, R.id.btn_confirm);
        clickInDialog("确定");
        awaitRequest("api/login/logout");
        awaitToast("退出成功");
        assertLoggedOut();
        assertTrue(settings.isFinishing());
        // After logout, the main pager is back on item 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        // Signed out, the me tab asks to log in.
        tab(main, 4);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes the three keys that assertLoggedOut checks are gone, using the password that the
     * login test shows the stub accepts, without setting a member in memory.
     */
    private static void storeLogin() {
        PreferenceUtils.putPreference(app(), "identity", "13800000000");
        PreferenceUtils.putPreference(app(), "password", "123456");
        PreferenceUtils.putPreference(app(), "login_enable", true);
    }

    private static void assertLoggedOut() {
        assertFalse(WrapperApplication.isLogin());
        // A null default makes assertNull prove that each key was removed or left empty;
        // login_enable passes whether it is unset or false.
        assertNull(PreferenceUtils.getPreference(app(), "identity", null));
        assertNull(PreferenceUtils.getPreference(app(), "password", null));
        assertFalse(PreferenceUtils.getPreference(app(), "login_enable", false));
    }
}
