package com.valrabex.redflydragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.view.MvpView;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendStub;

/**
 * Runs each test against the backend stand-in on its default data, with ApiConfig.HOST at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendStub backend;
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private final List<BackendStub.Request> returned = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.fromSettings().start();
        ApiConfig.HOST = backend.url();
    }

    @After
    public void stopBackend() {
        // Runs what is still queued, such as ButterKnife's click debouncer.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed so that they leave EventBus and do not receive the next test's events.
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        started.clear();
        backend.stop();
        WrapperApplication.setMember(null);
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
    }

    /** Lets the main looper run until the condition holds (at most 10 s). */
    protected static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Signs the sample member in as the login screen does (README of stubs/data): the login
     * request through the app's presenter, so the stand-in opens a session, then
     * WrapperApplication.setMember.
     */
    protected static MemberVo signIn() {
        MemberVo[] member = new MemberVo[1];
        MvpBasePresenter presenter = new MvpBasePresenter();
        presenter.attachView(new MvpView() {
            @Override
            public void showContentView(String url, BaseVo dataVo) {
                member[0] = (MemberVo) dataVo;
            }

            @Override
            public void onError(ResponseInfo responseInfo) {
                throw new AssertionError("sign-in failed: " + responseInfo.getMsg());
            }

            @Override
            public void showLoadingView() {
            }

            @Override
            public void onStopLoading() {
            }
        });
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("identity", "13800000000");
        params.put("password", "123456");
        presenter.postData("api/login/index", params, MemberVo.class);
        await("the sign-in", () -> member[0] != null);
        WrapperApplication.setMember(member[0]);
        return member[0];
    }

    /** Starts the activity with the intent, as the host does, and lets it settle. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that the screen started last, which must be of the given type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = {null};
        await(from.getClass().getSimpleName() + " to start " + type.getSimpleName(),
                () -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    /**
     * Waits until the stand-in has answered a request for the path that no earlier call returned,
     * and the app has had time to take the answer in; returns the last such request.
     */
    protected BackendStub.Request awaitRequest(String path) {
        BackendStub.Request[] last = {null};
        await("an answer to " + path, () -> {
            for (BackendStub.Request request : backend.requests()) {
                if (request.path.equals(path) && !returned.contains(request)) {
                    last[0] = request;
                }
            }
            return last[0] != null && last[0].answered;
        });
        returned.add(last[0]);
        // Time for the app to read the answer and hand it to its screen.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return last[0];
    }

    /** Clicks the view of that id in the screen, as a shopper's tap does. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** The texts of the visible text views under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** Whether the screen shows the text in a visible text view. */
    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** How many requests the stand-in received for the path. */
    protected int count(String path) {
        int count = 0;
        for (String sent : backend.paths()) {
            if (sent.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** The last request the stand-in received for the path. */
    protected BackendStub.Request last(String path) {
        BackendStub.Request last = null;
        for (BackendStub.Request request : backend.requests()) {
            if (request.path.equals(path)) {
                last = request;
            }
        }
        assertNotNull("no request for " + path, last);
        return last;
    }

    /** Types the text into the screen's edit field, as a shopper does. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first text view under the view that shows exactly the text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest showing dialog that holds a view of that id. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** The screen's fragment of that type. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of the latest toast, plain or drawn by the screens with its own view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger pulled down the layout, from its top by 600 px, then let go. */
    protected static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 660, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 660, 0));
        idle();
    }

    protected static void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
