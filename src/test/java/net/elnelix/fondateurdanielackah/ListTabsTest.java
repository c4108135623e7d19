/*
 * Exercises the four list tabs of the main screen through the bottom navigation: each test starts
 * the main activity, selects a tab, waits until the content container holds the matching fragment,
 * then works with the loaded RecyclerView. openTab stores the started activity in the activity
 * field, so helpers called afterwards, such as search, tapRow, panel and message, are handed the
 * screen that openTab opened. The tests cover failed refreshes, switching tabs during loading, the
 * meditation and saint toggle on the thoughts tab, search filtering, and what row taps open or
 * record in the database.
 */
package net.elnelix.fondateurdanielackah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import host.StartApp;

import java.util.List;

import net.elnelix.fondateurdanielackah.activities.MainActivity;
import net.elnelix.fondateurdanielackah.activities.YoutubePlayerActivity;
import net.elnelix.fondateurdanielackah.fragments.NewsFragment;
import net.elnelix.fondateurdanielackah.fragments.PenseesFragment;
import net.elnelix.fondateurdanielackah.fragments.SermonsFragment;
import net.elnelix.fondateurdanielackah.fragments.TestimonyFragment;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListTabsTest extends AppTestSupport {

    /**
     * Set by openTab or by the holdingTasks block; tests read it after those return, including
     * inside idleUntil lambdas, so it must be a field rather than a local.
     */
    private MainActivity activity;

    /**
     * Starts a fresh main activity, selects the given tab, then polls until the fragment in the
     * content container is an instance of screen, because the tab switch is a fragment transaction
     * that completes only once the main looper runs; it returns whatever loadedList gives back for
     * that activity.
     */
    private RecyclerView openTab(int tab, Class<? extends Fragment> screen) throws InterruptedException {
        activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
        // idleUntil stops after 200 rounds of 25 ms without failing, so a tab that never switches
        // shows up later as a wrong list or count, not here.
        StartApp.idleUntil(() -> screen.isInstance(activity.getFragmentManager().findFragmentById(R.id.content)));
        return loadedList(activity);
    }

    @Test
    public void eachTabKeepsItsRowsWhileARefreshFailsThenShowsTheEmptyMessage() throws Throwable {
        // The three lists pair by index: tabs[i] goes with screens.get(i) and messages.get(i), so
        // reordering one without the others matches a tab with the wrong fragment or empty
        // message.
        int[] tabs = {R.id.navigation_news, R.id.navigation_pensee, R.id.navigation_sermons, R.id.navigation_testimony};
        List<Class<? extends Fragment>> screens = List.of(NewsFragment.class, PenseesFragment.class, SermonsFragment.class, TestimonyFragment.class);
        List<String> messages = List.of("Aucune actualité. Réessayer", "Aucune pensée. Réessayer", "Aucun sermon. Réessayer", "Aucun témoignage. Réessayer");
        for (int i = 0; i < tabs.length; i++) {
            // Each round starts its own activity through openTab, overwriting the field, so the
            // assertion reads the newly opened screen.
            RecyclerView list = openTab(tabs[i], screens.get(i));
            assertFailedRefreshShowsTheEmptyMessage(activity, list, messages.get(i));
        }
    }

    @Test
    public void leavingTabsWhileTheyLoadShowsTheLastOne() throws Throwable {
        // executePendingTransactions commits each fragment replacement at once instead of on a
        // later looper pass, so both switches, thoughts then sermons, happen one after the other
        // within the block.
        holdingTasks(() -> {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            BottomNavigationView navigation = activity.findViewById(R.id.navigation);
            navigation.setSelectedItemId(R.id.navigation_pensee);
            activity.getFragmentManager().executePendingTransactions();
            navigation.setSelectedItemId(R.id.navigation_sermons);
            activity.getFragmentManager().executePendingTransactions();
        });
        // The expected first title belongs to the last tab selected, sermons, so a result for the
        // thoughts tab opened first must not end up in the list shown.
        assertEquals("La foi qui déplace les montagnes", title(loadedList(activity), 0));
    }

    @Test
    public void thoughtsToggleFetchesMeditationsOrSaints() throws Exception {
        RecyclerView list = openTab(R.id.navigation_pensee, PenseesFragment.class);
        // Meditations are the default: the tab opens with 3 rows, saints give 2, and choosing
        // meditation again gives 3, so the counts also tell which fetch landed.
        assertEquals(3, list.getAdapter().getItemCount());

        activity.findViewById(R.id.choice_saint).performClick();
        // Checked right after the click with no looper run, so the switch to the loading panel
        // happens synchronously and the new rows arrive later.
        assertEquals("loading", panel(activity));
        StartApp.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Saint Augustin", title(list, 0));

        activity.findViewById(R.id.choice_meditation).performClick();
        StartApp.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("La patience", title(list, 0));
    }

    @Test
    public void thoughtsSearchByTitleAndClearRestores() throws Exception {
        RecyclerView list = openTab(R.id.navigation_pensee, PenseesFragment.class);
        // Matching ignores case: "PARDON" leaves only the row titled "Le pardon".
        search(activity, "PARDON");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Le pardon", title(list, 0));

        search(activity, "");
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        // No idle runs before the checks, so a query without matches switches the panel to "empty"
        // with the tab's empty message synchronously.
        search(activity, "introuvable");
        assertEquals("empty", panel(activity));
        assertEquals("Aucune pensée. Réessayer", message(activity));
    }

    @Test
    public void thoughtsTapAfterSearchOpenAndCloseOpensTheRowShown() throws Exception {
        RecyclerView list = openTab(R.id.navigation_pensee, PenseesFragment.class);
        search(activity, "patience");
        idle();
        // The fourth argument false taps the row body; true taps its right area, which opens the
        // item menu. Closing the dialog with the positive button brings the list back to all 3
        // rows, so the filter is cleared and position 2 then refers to a video row of the full
        // list.
        tapRow(activity, list, 0, false);
        press((AlertDialog) latestDialog(), DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        tapRow(activity, list, 2, false);
        assertEquals(YoutubePlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tap hands the link over through the static Constants.videoLink, not through the
        // started intent.
        assertEquals("https://youtu.be/p3video", Constants.videoLink);
    }

    @Test
    public void sermonsSearchByThemeAndTapsRecordThem() throws Exception {
        RecyclerView list = openTab(R.id.navigation_sermons, SermonsFragment.class);
        // One match, titled "La grâce"; the empty query afterwards restores all 3 rows.
        search(activity, "grâce");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("La grâce", title(list, 0));
        search(activity, "");
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        // Tapping sermon se1 starts an activity on the server's media URL for it and stores it
        // locally, so getSermonById("se1") returns one row.
        tapRow(activity, list, 0, false);
        Intent audio = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.endpoint() + "/media/se1.mp3", audio.getDataString());
        assertEquals(1, DBUtils.getSermonById("se1").size());
        idle();
        // After idling, view type 1 marks the tapped row and 2 the untouched one; NewsFragmentTest
        // names these READ and UNREAD.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void testimoniesSearchByTitleAndMenuRecordsThem() throws Exception {
        RecyclerView list = openTab(R.id.navigation_testimony, TestimonyFragment.class);
        search(activity, "paix");
        idle();
        assertEquals(List.of("La paix retrouvée"), List.of(title(list, 0)));
        // The dialog text is the title, a blank line, then the body; opening it also stores
        // testimony t2.
        tapRow(activity, list, 0, false);
        assertTrue(dialogTexts().contains("La paix retrouvée\n\nJean a retrouvé la paix dans sa famille."));
        assertEquals(1, DBUtils.getTestimonyById("t2").size());

        press((AlertDialog) latestDialog(), DialogInterface.BUTTON_POSITIVE);
        idle();
        // Row 0 is now t1, which shows the filter was cleared when the dialog closed; opening t1's
        // menu, which offers the video player, stores t1 as well.
        tapRow(activity, list, 0, true);
        assertTrue(latestDialog().findViewById(R.id.opt_video_player) != null);
        assertEquals(1, DBUtils.getTestimonyById("t1").size());
    }
}
