package com.valrabex.redflydragon.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.SettingsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the member screens' tests share: the me tab, typing, toasts and dialogs. */
abstract class MeJobsBase extends BackendTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen, as the start leaves it. */
    static MainActivity main() {
        return start(MainActivity.class, MainActivity.getIntent(app()));
    }

    /** Taps the bottom bar's tab. */
    static void tab(MainActivity main, int index) {
        tabs(main).getChildAt(index).performClick();
        idle();
    }

    static LinearLayout tabs(MainActivity main) {
        return main.findViewById(R.id.ll_tabs);
    }

    /** The sample member signed in, on the me tab. */
    static MainActivity meTab() {
        signIn();
        MainActivity main = main();
        tab(main, 4);
        return main;
    }

    /** The settings screen, opened from the me tab. */
    static SettingsActivity settings(MainActivity main) {
        click(main, R.id.idv_settings);
        return follow(main, SettingsActivity.class);
    }

    /** Whether a toast with the text was shown (other screens may toast after it). */
    static boolean toasted(String text) {
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView && text.equals(((TextView) toast.getView()).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the toast, which follows the answer of a request. */
    static void awaitToast(String text) {
        await("the toast " + text, () -> toasted(text));
    }

    static boolean dialogShows(String text) {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    /** Taps the visible text view with that text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
        idle();
    }

    static void assertText(Activity activity, int id, String text) {
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }

    static int resultCode(Activity activity) {
        return shadowOf(activity).getResultCode();
    }
}
