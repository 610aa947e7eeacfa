/*
 * The start command (README): Robolectric, the app's host here, starts the launcher activity that
 * the manifest names, against the backend stand-in, and plays the host's part: it grants the
 * storage permission when asked, lets the delays pass, starts each activity the app starts and
 * prints each screen. On the first-run guide it taps the guide's one button, as a user would.
 * Run: mvn -B test -Dtest=StartApp
 */
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrabex.mvp.network.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.fromSettings().start();
        ApiConfig.HOST = backend.url();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int screens = 0; intent != null && screens < 10; screens++) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
            intent = shadowOf(activity).getNextStartedActivity();
            int guideButton = app.getResources().getIdentifier("btn_enter", "id", app.getPackageName());
            if (intent == null && activity.getClass().getSimpleName().equals("GuideActivity")) {
                System.out.println("[start] the user taps the guide's button");
                activity.findViewById(guideButton).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("[start] ended on " + activity.getClass().getName());
        backend.stop();
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] screen " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : "") + ": " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
