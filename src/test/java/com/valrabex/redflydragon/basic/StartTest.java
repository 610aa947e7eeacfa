/*
 * Drives the app's start-up path. The splash screen stores the start-up image URL from the
 * backend, then after its delay opens the guide on a first start and the main screen later on. The
 * guide's enter button clears the "guide_enable" preference. A second test posts a MainEvent and
 * checks that the main screen's pager and tab bar follow it.
 */
package com.valrabex.redflydragon.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.sort.widget.NoScrollViewPager;
import com.valrabex.redflydragon.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends BackendTest {

    @Before
    public void allowStorage() {
        // Granted through the application shadow before each test, so checks of
        // READ_EXTERNAL_STORAGE find it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void firstStartGoesThroughTheGuideAndSecondStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The preference is written only after the backend answers, hence waiting instead of
        // reading at once.
        await("the start-up image url", () -> PreferenceUtils.getPreference(splash, "splash_image", null) != null);
        // The stored value is the backend's URL followed by the image path, so the relative path
        // in the answer has been joined to the host.
        assertEquals(backend.url() + "upload/boot/1.png", PreferenceUtils.getPreference(splash, "splash_image", null));
        // Index 0 makes this the very first request the backend received.
        assertEquals("api/common/getStartUpImage", backend.paths().get(0));

        Intent next = afterSplashDelay(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.btn_enter).performClick();
        // No idle is needed: Robolectric records startActivity as it is called.
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // A missing key would give the default true, so false proves the guide wrote the flag.
        assertFalse(PreferenceUtils.getPreference(guide, "guide_enable", true));

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        LinearLayout tabs = mainActivity.findViewById(R.id.ll_tabs);
        assertEquals(5, tabs.getChildCount());
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(4)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Still inside the same test, so the guide flag written above is stored and the splash
        // skips the guide.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), afterSplashDelay(second).getComponent().getClassName());
    }

    @Test
    public void mainEventSwitchesTheShownTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // No looper idle follows, so the asserts expect the pager to have switched while post ran.
        EventBus.getDefault().post(new MainEvent(3));
        NoScrollViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getCurrentItem());
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    private static Intent afterSplashDelay(SplashActivity splash) {
        // Advances the main looper's clock by 2.5 s to run the splash's delayed step; a longer
        // delay would leave the splash unfinished and fail the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
