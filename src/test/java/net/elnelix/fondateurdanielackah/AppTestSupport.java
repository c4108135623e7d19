package net.elnelix.fondateurdanielackah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import contentapi.ContentApiServer;

import host.StartApp;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import net.elnelix.fondateurdanielackah.activities.MainActivity;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.utilities.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs each test against a fresh content API stand-in, with the app's shared caches emptied.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected ContentApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentApiServer(0, new File("stubs/server/data"));
        System.setProperty(Proxy.ENDPOINT_SETTING, server.endpoint());
        MainActivity.responseNews = null;
        MainActivity.responsePensees = null;
        MainActivity.responseSermons = null;
        MainActivity.responseEvents = null;
        MainActivity.responseSongs = null;
        MainActivity.responseTestimonies = null;
        MainActivity.responseFeedMeActions = null;
        MainActivity.responseBooks = null;
        MainActivity.responsePosters = null;
        MainActivity.IS_PENSEES_MEDITATION_SELECTED = true;
        MainActivity.IS_PENSEES_SAINTS_SELECTED = false;
        MainActivity.back_press = 0;
        Constants.downloadReferences.clear();
    }

    /** Leaves every screen that the test left open, as a user does, so that none runs on into the next test. */
    @After
    public void stopServer() {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
        server.stop();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the launcher screen and waits for the News tab's rows. */
    protected static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedList(activity);
        return activity;
    }

    /** Waits for the list to show its rows. */
    protected static RecyclerView loadedList(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StartApp.idleUntil(() -> list.getChildCount() > 0 && list.getAdapter() != null);
        return list;
    }

    protected static void idle() throws InterruptedException {
        StartApp.idleUntil(() -> false);
    }

    /** The panel shown: "loading", "empty" or "list"; exactly one of them is visible. */
    protected static String panel(Activity activity) {
        boolean loading = activity.findViewById(R.id.content_loading).getVisibility() == View.VISIBLE;
        boolean empty = activity.findViewById(R.id.content_empty).getVisibility() == View.VISIBLE;
        boolean list = activity.findViewById(R.id.content_list).getVisibility() == View.VISIBLE;
        if ((loading ? 1 : 0) + (empty ? 1 : 0) + (list ? 1 : 0) != 1) {
            throw new AssertionError("panels shown: loading " + loading + ", empty " + empty + ", list " + list);
        }
        return loading ? "loading" : empty ? "empty" : "list";
    }

    /** The first text of the row shown at that position. */
    protected static String title(RecyclerView list, int position) {
        return texts(list.getChildAt(position)).get(0);
    }

    protected static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_message)).getText().toString();
    }

    /** A finger's tap on the middle of the view, through the activity's window. */
    protected static void tap(Activity activity, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        tapAt(activity.getWindow().getDecorView(), location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) of the view's own coordinates. */
    private static void tapAt(View target, float x, float y) {
        long time = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the body of a row (its title), or its right area. */
    protected static void tapRow(Activity activity, RecyclerView list, int position, boolean rightArea) {
        View row = list.getChildAt(position);
        tap(activity, rightArea ? row.findViewById(R.id.lyt_right) : ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0));
    }

    /** Pulls the screen's list down, as the refresh gesture does. */
    protected static void pullToRefresh(Activity activity) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Runs the action, then the background tasks that it starts; their answers wait for the main thread. */
    protected static void holdingTasks(ThrowingRunnable action) throws Throwable {
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        action.run();
        ShadowPausedAsyncTask.overrideExecutor(null);
        tasks.runAll();
    }

    /**
     * Stops the stand-in, pulls to refresh, and taps the first row before the failed answer is
     * handled; the tap must act on the row shown, and the screen must then show its empty message.
     */
    protected void assertFailedRefreshShowsTheEmptyMessage(Activity activity, RecyclerView list, String emptyMessage) throws Throwable {
        server.stop();
        holdingTasks(() -> pullToRefresh(activity));
        tapRow(activity, list, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("empty", panel(activity));
        assertEquals(emptyMessage, message(activity));
        startServer();
    }

    /** Taps the message's "#retry" link, on the text view itself. */
    protected static void tapRetry(Activity activity) throws InterruptedException {
        TextView text = activity.findViewById(R.id.text_message);
        StartApp.idleUntil(() -> text.getLayout() != null);
        Spanned spanned = (Spanned) text.getText();
        int offset = spanned.getSpanStart(spanned.getSpans(0, spanned.length(), URLSpan.class)[0]) + 1;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        tapAt(text, x, y);
    }

    /** Types a query in the screen's search field and submits it; an empty query clears it. */
    protected static void search(Activity activity, String query) {
        ViewGroup searchView = activity.findViewById(R.id.searchView);
        if (query.isEmpty()) {
            searchView.getChildAt(2).performClick();
        } else {
            EditText field = (EditText) searchView.getChildAt(1);
            field.setText(query);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static List<String> texts(View view) {
        return StartApp.texts(view);
    }

    protected static List<String> dialogTexts() {
        return texts(latestDialog().getWindow().getDecorView());
    }

    /** Clicks the dialog's view of that id, or the button of that number. */
    protected static void clickInDialog(int id) {
        Dialog dialog = latestDialog();
        View view = dialog.findViewById(id);
        if (view == null && dialog instanceof androidx.appcompat.app.AlertDialog) {
            view = ((androidx.appcompat.app.AlertDialog) dialog).getButton(id);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses an alert dialog's button; its listener runs through the main looper. */
    protected static void press(androidx.appcompat.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
