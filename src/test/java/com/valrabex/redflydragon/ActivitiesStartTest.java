/*
 * Starts each activity listed in the app's manifest under Robolectric and gathers every start
 * failure into one assertion. everyActivityShowsItsLayout puts a member in place, asks the package
 * manager for the activity list and skips the names in NOT_STARTING. It builds each remaining
 * activity with the intent from intentFor. intentFor fills extras by hand for a few screens, takes
 * the intent the WeChat API starts for WXPayEntryActivity, or else calls a static Intent factory
 * found by reflection, whose arguments come from sample.
 */
package com.valrabex.redflydragon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrabex.mvp.zxing.activity.CaptureActivity;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.cart.view.ConfirmOrderActivity;
import com.valrabex.redflydragon.cart.view.PayResultActivity;
import com.valrabex.redflydragon.cart.vo.ValetCartBean;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.sort.ValetCartActivity;
import com.zendatro.shangpin.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts every activity in the manifest, with a signed-in member and the intent its callers
 * build (its own getIntent, with sample values), and checks that it shows its layout.
 */
public class ActivitiesStartTest extends BackendTest {
    /**
     * Older screens that nothing opens and that fail at start in their own first-commit code
     * (README, "Screens that do not start"), and TestingActivity, whose divider colour string is
     * hidden (empty) in the first commit.
     */
    private static final List<String> NOT_STARTING = Arrays.asList(
            "com.valrabex.redflydragon.sort.view.GoodDetailTwoActivity",
            "com.valrabex.redflydragon.sort.view.GoodDetailDoneActivity",
            "com.valrabex.redflydragon.me.ui.activity.capital.DbiMallActivity",
            "com.valrabex.redflydragon.testing.TestingActivity");

    @Test
    public void everyActivityShowsItsLayout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The member is set straight on WrapperApplication, with no sign-in request, and its
        // assets and order get empty objects instead of null.
        MemberVo member = new MemberVo();
        member.name = "测试会员";
        member.mobile = "13800000000";
        member.avatar = "upload/member/1.png";
        member.assets = new MemberVo.AssetsBean();
        member.order = new MemberVo.OrderBean();
        WrapperApplication.setMember(member);
        // Without GET_ACTIVITIES the package info leaves its activities array null.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Failures are collected rather than asserted one by one, so a failing screen does not
        // hide the ones after it.
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            if (NOT_STARTING.contains(info.name)) {
                continue;
            }
            // This sits outside the try, so a manifest entry that is not an Activity ends the
            // whole test instead of being recorded.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intentFor(app, type))) {
                // setup drives create, start, post-create, resume and visible in one call.
                controller.setup();
                ViewGroup content = controller.get().findViewById(android.R.id.content);
                // A screen that finished itself during setup may have an empty content view, so
                // only a still-running screen counts as having no layout.
                if (content.getChildCount() == 0 && !controller.get().isFinishing()) {
                    failures.add(info.name + ": no layout");
                }
                // Queued main-looper work runs inside the try, so an exception from a posted task
                // is charged to this activity.
                idle();
            } catch (Throwable t) {
                failures.add(info.name + ": " + t);
            }
        }
        WrapperApplication.setMember(null);
        // An empty list joins to "", so the test passes only with no failures, and otherwise
        // prints each one on its own line.
        assertEquals("", String.join("\n", failures));
    }

    /** The intent its callers build: by hand where they do, else its static getIntent. */
    private static Intent intentFor(Context context, Class<?> type) throws Exception {
        // Returned as is when no static factory matches.
        Intent plain = new Intent(context, type);
        if (type == PayResultActivity.class) {
            return plain.putExtra("type", 1).putExtra("orderNos", "1").putExtra("orderType", "MALL_ORDER");
        } else if (type == ConfirmOrderActivity.class) {
            return plain.putExtra("type", "MALL_ORDER").putExtra("data", "[{\"id\":1021,\"isChoose\":1,\"qty\":1,\"sellerId\":1}]");
        } else if (type == ValetCartActivity.class) {
            return plain.putExtra("valetCart", new ValetCartBean());
        } else if (type == CaptureActivity.class) {
            return plain.putExtra("className", MainActivity.class.getName());
        } else if (type == WXPayEntryActivity.class) {
            // An empty PayReq is sent so that the WeChat API starts its entry activity; that
            // intent is taken from the application's started-activity queue, and is null if
            // nothing was started.
            WXAPIFactory.createWXAPI(context, null).sendReq(new PayReq());
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // getDeclaredMethods has no defined order, so a class with more than one matching factory
        // may have either one used.
        for (Method method : type.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // A factory is recognised by shape alone: static, returns Intent, and takes a Context
            // first.
            if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == Intent.class
                    && params.length > 0 && params[0] == Context.class) {
                Object[] args = new Object[params.length];
                args[0] = context;
                for (int i = 1; i < params.length; i++) {
                    args[i] = sample(params[i]);
                }
                // Static, so invoked with a null target; an exception inside the factory arrives
                // wrapped in InvocationTargetException.
                return (Intent) method.invoke(null, args);
            }
        }
        return plain;
    }

    /**
     * Gives primitives and String fixed values; any other type is built through its no-argument
     * constructor, and each public String field is set to "1". Example: a bean with public String
     * id and int qty gets id "1" and qty 0. Integer or float have no such constructor, so
     * getDeclaredConstructor throws for them.
     */
    private static Object sample(Class<?> type) throws Exception {
        if (type == int.class) {
            return 1;
        } else if (type == long.class) {
            return 1L;
        } else if (type == boolean.class) {
            return false;
        } else if (type == double.class) {
            return 1.0;
        } else if (type == String.class) {
            return "1";
        }
        Object sample = type.getDeclaredConstructor().newInstance();
        // getFields returns only public fields, inherited ones included; non-String fields keep
        // their defaults.
        for (Field field : type.getFields()) {
            if (field.getType() == String.class) {
                field.set(sample, "1");
            }
        }
        return sample;
    }
}
