/*
 * Robolectric tests for the list screens (songs, social actions, events, books and testimonies)
 * and for the About screen, run against the test server's data. Most tests build a screen, wait
 * for its rows, search or tap rows, then check the intents started, the dialog texts, the local
 * database or the panel shown. Two tests step through SCREENS and EMPTY_MESSAGES together. Per
 * screen, they check the offline message, the retry link, and what a failing load or refresh
 * leaves on screen.
 */
package net.elnelix.fondateurdanielackah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.elnelix.fondateurdanielackah.activities.AboutActivity;
import net.elnelix.fondateurdanielackah.activities.ActionsActivity;
import net.elnelix.fondateurdanielackah.activities.BooksActivity;
import net.elnelix.fondateurdanielackah.activities.EventsActivity;
import net.elnelix.fondateurdanielackah.activities.SongsActivity;
import net.elnelix.fondateurdanielackah.activities.TestimoniesActivity;
import net.elnelix.fondateurdanielackah.activities.YoutubePlayerActivity;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;

import host.StartApp;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class ListScreensTest extends AppTestSupport {

    /**
     * Paired by index with EMPTY_MESSAGES: entry i is the empty message expected on screen i, so a
     * new screen needs its message at the same position.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(SongsActivity.class, ActionsActivity.class,
            EventsActivity.class, BooksActivity.class, TestimoniesActivity.class);
    private static final List<String> EMPTY_MESSAGES = List.of("Aucun cantique. Réessayer", "Aucune action sociale. Réessayer",
            "Aucun évènement. Réessayer", "Aucun livre. Réessayer", "Aucun témoignage. Réessayer");

    @Test
    public void songsSearchAndTapsPlayByType() throws Exception {
        Activity activity = Robolectric.buildActivity(SongsActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        // The test server's data holds two songs.
        assertEquals(2, list.getAdapter().getItemCount());

        // The filtered first row is a video song, so tapping it must open the in-app player.
        search(activity, "fidèle");
        idle();
        assertEquals("Tu es fidèle", title(list, 0));
        tapRow(activity, list, 0, false);
        assertEquals(YoutubePlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An empty query clicks the search view's close button, which must restore the full list.
        search(activity, "");
        idle();
        tapRow(activity, list, 0, false);
        // The first song of the full list is an audio one, so its tap must start an intent with an
        // audio type instead of the player.
        assertEquals("audio/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void actionsTapOpensDetailsAndRecordsTheAction() throws Exception {
        Activity activity = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        search(activity, "orphelinat");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        search(activity, "");
        idle();

        tapRow(activity, list, 0, false);
        assertTrue(dialogTexts().contains("Don de vivres\n\nDistribution de vivres aux familles du quartier."));
        assertEquals(1, DBUtils.getActionById("a1").size());
        // Once the action is recorded, the test expects row 0 to report view type 1.
        assertEquals(1, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void eventsTapAfterSearchOpensTheEventShown() throws Exception {
        Activity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        search(activity, "VEILLÉE");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());

        tapRow(activity, list, 0, false);
        assertTrue(dialogTexts().contains("Veillée de prière\n\nVeillée retransmise en vidéo."));
        tapRow(activity, list, 0, true);
        assertNotNull(latestDialog().findViewById(R.id.opt_video_player));
    }

    @Test
    public void booksShowTwoColumnsAndDetailsWithPriceAndContact() throws Exception {
        Activity activity = Robolectric.buildActivity(BooksActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(texts(list.getChildAt(1)).contains("3500 FCFA"));

        tapRow(activity, list, 1, false);
        assertTrue(dialogTexts().contains("La prière efficace\n\nApprendre à prier avec persévérance.\n\nPrix : 3500\n\nContact : +225 05 04 03 02 01"));
    }

    @Test
    public void testimoniesScreenSearchesAndOpensTheMenuByType() throws Exception {
        Activity activity = Robolectric.buildActivity(TestimoniesActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        tapRow(activity, list, 1, true);
        assertNotNull(latestDialog().findViewById(R.id.opt_text_read_more));

        search(activity, "marie");
        idle();
        assertEquals("Guérison de Marie", title(list, 0));
        tapRow(activity, list, 0, true);
        assertNotNull(latestDialog().findViewById(R.id.opt_video_player));
    }

    @Test
    public void eachScreenShowsTheConnectivityOrEmptyMessageWithItsRetryLink() throws Exception {
        for (int i = 0; i < SCREENS.size(); i++) {
            setOnline(false);
            Activity offline = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
            assertEquals("empty", panel(offline));
            assertEquals("Pas de connexion internet. Réessayer", message(offline));

            setOnline(true);
            // Errors stay on until setErrorAnswers(false) below turns them off, so the next screen
            // starts with normal answers.
            server.setErrorAnswers(true);
            tapRetry(offline);
            assertEquals("loading", panel(offline));
            StartApp.idleUntil(() -> "empty".equals(panel(offline)));
            assertEquals(EMPTY_MESSAGES.get(i), message(offline));

            server.setErrorAnswers(false);
            tapRetry(offline);
            loadedList(offline);
            assertEquals("list", panel(offline));
        }
    }

    @Test
    public void eachScreenKeepsItsRowsWhileARefreshFailsThenShowsTheEmptyMessage() throws Throwable {
        for (int i = 0; i < SCREENS.size(); i++) {
            Activity activity = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
            RecyclerView list = loadedList(activity);
            assertFailedRefreshShowsTheEmptyMessage(activity, list, EMPTY_MESSAGES.get(i));
        }
    }

    @Test
    public void aboutBackArrowCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MenuItem home = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(home);
        assertTrue(activity.isFinishing());
    }
}
