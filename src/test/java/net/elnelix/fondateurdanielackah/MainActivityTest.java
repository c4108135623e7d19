/*
 * Drives the main activity against the test content server: the database tables and font set up at
 * start, the bottom tabs, the menu sheet and the sections it launches, the contact and newsletter
 * forms and what they post, the update prompt, the double back press to exit, and the
 * notification-open handler. Dialog checks rely on Robolectric's record of shown dialogs:
 * dialogTitled picks a showing one by its visible text, while fill works on latestDialog. Form
 * posts are checked through what the server recorded per path. Some tests build a second
 * MainActivity after ShadowDialog.reset to see which dialogs a fresh start shows, given
 * preferences saved by the first.
 */
package net.elnelix.fondateurdanielackah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.onesignal.OneSignal;

import istat.android.data.access.sqlite.SQLite;

import contentapi.ContentApiServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.elnelix.fondateurdanielackah.activities.AboutActivity;
import net.elnelix.fondateurdanielackah.activities.ActionsActivity;
import net.elnelix.fondateurdanielackah.activities.BooksActivity;
import net.elnelix.fondateurdanielackah.activities.EventsActivity;
import net.elnelix.fondateurdanielackah.activities.MainActivity;
import net.elnelix.fondateurdanielackah.activities.SongsActivity;
import net.elnelix.fondateurdanielackah.business.core.ApplicationDefault;
import net.elnelix.fondateurdanielackah.business.core.ApplicationFontsOverride;
import net.elnelix.fondateurdanielackah.business.core.ApplicationPreferenceManager;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.fragments.NewsFragment;
import net.elnelix.fondateurdanielackah.fragments.PenseesFragment;
import net.elnelix.fondateurdanielackah.fragments.SermonsFragment;
import net.elnelix.fondateurdanielackah.fragments.TestimonyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestSupport {

    /**
     * Returns the first still-showing dialog whose collected texts include title as a whole
     * string, or null when none does; the result is cast to AlertDialog, so a matching dialog of
     * another class would throw ClassCastException.
     */
    private static AlertDialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing is needed because getShownDialogs keeps every dialog shown since the last
            // ShadowDialog.reset, dismissed ones included.
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(title)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void startCreatesTheTablesAndOpensOnTheNewsTab() throws Exception {
        MainActivity activity = startMain();

        // The Application comes from the manifest, so it must be ApplicationDefault, and its font
        // override maps the normal style to monospace.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationDefault);
        assertEquals(ApplicationFontsOverride.appFont(Typeface.NORMAL), Typeface.MONOSPACE);
        List<String> tables = new ArrayList<>();
        // Reads table names straight from sqlite_master; try-with-resources closes the cursor, and
        // containsAll lets extra tables such as android_metadata through.
        try (Cursor cursor = SQLite.getDatabase(ApplicationDefault.EXTRA_DB_NAME).rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertTrue(tables.containsAll(List.of("News", "Book", "Pensee", "Song", "Sermon", "Testimony", "Event", "Action")));
        assertEquals("FDA", ((TextView) activity.findViewById(R.id.toolbar_title_main)).getText().toString());
        // The toolbar's own title is blank; the visible "FDA" lives in the separate TextView.
        assertEquals("", String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar_main)).getTitle()));
        // Checked without any idle, so the News tab and its fragment are in place once startMain
        // returns.
        assertEquals(R.id.navigation_news, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content) instanceof NewsFragment);
    }

    @Test
    public void eachBottomTabShowsItsScreen() throws Exception {
        MainActivity activity = startMain();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // News comes last, so the loop also covers returning to the starting tab after visiting
        // the other three.
        int[] tabs = {R.id.navigation_pensee, R.id.navigation_sermons, R.id.navigation_testimony, R.id.navigation_news};
        Class<?>[] screens = {PenseesFragment.class, SermonsFragment.class, TestimonyFragment.class, NewsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            Class<?> screen = screens[i];
            // The lambda needs the local screen because i changes each round and so cannot be
            // captured.
            host.StartApp.idleUntil(() -> screen.isInstance(activity.getFragmentManager().findFragmentById(R.id.content)));
            // Called only for its wait until rows load; the returned list is unused.
            loadedList(activity);
            assertEquals("list", panel(activity));
        }
    }

    @Test
    public void menuSheetOpensEachSection() throws Exception {
        MainActivity activity = startMain();
        // options and screens pair by index; each round taps img_menu again for a fresh sheet and
        // checks it is a BottomSheetDialog before choosing.
        int[] options = {R.id.opt_songs, R.id.opt_social, R.id.opt_events, R.id.opt_book, R.id.opt_about};
        Class<?>[] screens = {SongsActivity.class, ActionsActivity.class, EventsActivity.class, BooksActivity.class, AboutActivity.class};
        for (int i = 0; i < options.length; i++) {
            activity.findViewById(R.id.img_menu).performClick();
            assertTrue(latestDialog() instanceof BottomSheetDialog);
            clickInDialog(options[i]);
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own launch.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.img_menu).performClick();
        // The prayer option starts a chooser; the mail intent it wraps is read from EXTRA_INTENT,
        // and its recipient is the data's scheme-specific part.
        clickInDialog(R.id.opt_prayer);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("intentions@priere.example", mail.getData().getSchemeSpecificPart());
        assertEquals("FDA - Intentions de prière", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void contactFormSendsItsFieldsAndShowsTheAnswer() throws Exception {
        MainActivity activity = startMain();
        activity.findViewById(R.id.img_menu).performClick();
        clickInDialog(R.id.opt_contact);
        // fill writes into the latest dialog, which must be the contact form opened just above.
        fill(R.id.lastname, "Kouassi");
        fill(R.id.firstname, "Ama");
        fill(R.id.telephone, "0102030405");
        fill(R.id.email, "ama@example.org");
        fill(R.id.message, "Bonjour");
        clickInDialog(DialogInterface.BUTTON_POSITIVE);
        idleUntilAnswer("Informations");

        // The server records each post under its path as a map of field name to value; the form
        // sends the keys nom, prenom, telephone, email and message.
        assertEquals(List.of(Map.of("nom", "Kouassi", "prenom", "Ama", "telephone", "0102030405", "email", "ama@example.org", "message", "Bonjour")),
                server.received("/messages"));
        assertTrue(dialogTexts().contains("Votre message a bien été envoyé."));

        activity.findViewById(R.id.img_menu).performClick();
        clickInDialog(R.id.opt_contact);
        // The reopened form is sent with its fields left empty: the answer is an "Erreur" dialog
        // and no second request reaches /messages, whose count stays 1.
        clickInDialog(DialogInterface.BUTTON_POSITIVE);
        idleUntilAnswer("Erreur");
        assertEquals(1, server.received("/messages").size());
    }

    @Test
    public void formsOfflineShowTheConnectionDialog() throws Exception {
        MainActivity activity = startMain();
        // The newsletter form shows at start; offline, both its submit and the contact form's show
        // a "Connexion" dialog and neither path receives anything.
        setOnline(false);
        press(dialogTitled("Newsletter"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains("Connexion"));

        activity.findViewById(R.id.img_menu).performClick();
        clickInDialog(R.id.opt_contact);
        clickInDialog(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertTrue(dialogTexts().contains("Connexion"));
        assertTrue(server.received("/messages").isEmpty());
        assertTrue(server.received("/subscribers").isEmpty());
    }

    @Test
    public void newsletterSubscriptionSendsTheDialCodeAndStopsTheForm() throws Exception {
        startMain();
        // Startup also shows the update prompt, so the form is fetched by its title rather than
        // through latestDialog, and its fields are filled directly.
        AlertDialog form = dialogTitled("Newsletter");
        ((EditText) form.findViewById(R.id.lastname)).setText("Kouassi");
        ((EditText) form.findViewById(R.id.firstname)).setText("Ama");
        Spinner picker = form.findViewById(R.id.ccp);
        // Accepts the country label with either a typographic or a plain apostrophe; the loop does
        // not break, so the last match wins, and with no match the default selection stays.
        for (int i = 0; i < picker.getCount(); i++) {
            if (picker.getItemAtPosition(i).toString().equals("Côte d’Ivoire (+225)") || picker.getItemAtPosition(i).toString().equals("Côte d'Ivoire (+225)")) {
                picker.setSelection(i);
            }
        }
        ((EditText) form.findViewById(R.id.telephone)).setText("0102030405");
        ((EditText) form.findViewById(R.id.email)).setText("ama@example.org");
        press(form, DialogInterface.BUTTON_POSITIVE);
        idleUntilAnswer("Informations");

        // The phone is sent as the dial code digits before the local number: "225" + "0102030405"
        // = "2250102030405".
        assertEquals(List.of(Map.of("nom", "Kouassi", "prenom", "Ama", "telephone", "2250102030405", "email", "ama@example.org")),
                server.received("/subscribers"));
        // A successful subscription saves a preference that turns the form off, so the fresh
        // MainActivity built after reset shows none.
        assertFalse(ApplicationPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).showNewsletterDialog());
        // Clears the recorded dialogs so dialogTitled sees only what the new activity shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogTitled("Newsletter"));
    }

    @Test
    public void newsletterLaterKeepsTheFormAndNeverAgainStopsIt() throws Exception {
        startMain();
        // The negative button only dismisses, since the next start shows the form again; the
        // neutral button stops it, so the third start shows none and nothing was posted.
        press(dialogTitled("Newsletter"), DialogInterface.BUTTON_NEGATIVE);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        press(dialogTitled("Newsletter"), DialogInterface.BUTTON_NEUTRAL);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogTitled("Newsletter"));
        assertTrue(server.received("/subscribers").isEmpty());
    }

    @Test
    public void updateDialogLeadsToTheStore() throws Exception {
        MainActivity activity = startMain();
        // With the default server data the prompt offers "Plus tard"; the positive button starts
        // an intent on the market URI for the app's package.
        AlertDialog update = dialogTitled("Nouvelle mise à jour disponible sur Play Store");
        assertTrue(texts(update.getWindow().getDecorView()).contains("Plus tard"));
        press(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=net.elnelix.fondateurdanielackah", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateDialogOfAnotherTypeCannotBePutOff() throws Exception {
        // Writes a single version entry of type "majeure" into a temp directory, then restarts the
        // server on it at port 0, any free port, and points the endpoint setting at the new
        // address so the new activity's requests reach it.
        Path data = Files.createTempDirectory("data");
        Files.writeString(data.resolve("app-versions.json"),
                "{\"error\": false, \"app_versions\": [{\"name\": \"2.0\", \"code\": \"20\", \"description\": \"Refonte\", \"type\": \"majeure\"}]}");
        server.stop();
        server = new ContentApiServer(0, data.toFile());
        System.setProperty(Proxy.ENDPOINT_SETTING, server.endpoint());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits because the prompt appears only after the version list comes back; dialogTitled
        // returns null until then.
        host.StartApp.idleUntil(() -> dialogTitled("Nouvelle mise à jour disponible sur Play Store") != null);

        AlertDialog update = dialogTitled("Nouvelle mise à jour disponible sur Play Store");
        // For this type the visible texts are exactly the title, the description and one button,
        // with no "Plus tard" to put the update off.
        assertEquals(List.of("Nouvelle mise à jour disponible sur Play Store", "Refonte", "Mettre à jour"), texts(update.getWindow().getDecorView()));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity activity = startMain();
        // No clock advance between the two presses: the first only shows the toast and keeps the
        // activity, the second finishes it.
        activity.onBackPressed();
        assertEquals("Appuyez encore une fois pour quitter", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedNotificationReachesTheHandlerAndOpensTheApp() throws Exception {
        // Cleared so only logs from this open are searched below.
        ShadowLog.clear();
        // The handler starts MainActivity through the application, so the intent is found on the
        // application's shadow, and it logs the title and the JSON data under the tag
        // "HealingRequest".
        OneSignal.openNotification("Culte de dimanche", new JSONObject().put("id", "n1"));

        Application application = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("HealingRequest").stream()
                .anyMatch(log -> log.msg.contains("Culte de dimanche") && log.msg.contains("\"id\":\"n1\"")));
    }

    /**
     * A wrong id gives null from findViewById and a NullPointerException here.
     */
    private static void fill(int id, String text) {
        ((EditText) latestDialog().findViewById(id)).setText(text);
    }

    /**
     * Returns without failing once idleUntil's poll limit is reached, so the following assertion
     * is what reports a missing dialog.
     */
    private static void idleUntilAnswer(String title) throws InterruptedException {
        host.StartApp.idleUntil(() -> dialogTexts().contains(title));
    }
}
