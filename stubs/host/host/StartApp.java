/*
 * Starts the app on its host here, Robolectric: the content API stand-in comes up on this
 * machine, the app's endpoint setting points at it, and the launcher activity that the manifest
 * declares opens under the manifest's Application. Once the News tab has loaded, it prints what
 * the screen shows: the toolbar title, each open dialog's texts and the list rows.
 * Run: mvn -q test-compile exec:exec@start
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import contentapi.ContentApiServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.business.core.Proxy;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper and its clock, with the background work it waits for, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }

    /** The texts shown in a view and its children, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void showMainScreen() throws Exception {
        ContentApiServer server = new ContentApiServer(0, new File("stubs/server/data"));
        System.setProperty(Proxy.ENDPOINT_SETTING, server.endpoint());
        try {
            Application application = RuntimeEnvironment.getApplication();
            Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            idleUntil(() -> list.getChildCount() > 0);

            System.out.println("Application: " + application.getClass().getName() + ", screen: " + launcher.getName());
            System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_title_main)).getText());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("Dialog: " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
                }
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("Row " + (i + 1) + ": " + String.join(" | ", texts(list.getChildAt(i))));
            }
        } finally {
            server.stop();
        }
    }
}
