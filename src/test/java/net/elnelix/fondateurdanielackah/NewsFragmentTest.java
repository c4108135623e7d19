/*
 * Tests the news tab, which the main activity opens first: the poster pager that moves on by
 * itself, taps on rows of the three item types (text, audio, video) and the read marks they leave,
 * the per-type menu behind a row's right area, and the empty message after offline or error
 * answers, with retry and pull-to-refresh. Row state is read through getItemViewType, whose two
 * values for news rows are named READ and UNREAD here.
 */
package net.elnelix.fondateurdanielackah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import host.StartApp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.elnelix.fondateurdanielackah.activities.MainActivity;
import net.elnelix.fondateurdanielackah.activities.YoutubePlayerActivity;
import net.elnelix.fondateurdanielackah.fragments.NewsFragment;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewsFragmentTest extends AppTestSupport {

    /**
     * View type the adapter returns for a row already stored as read; UNREAD is the one for a row
     * not yet opened.
     */
    private static final int READ = 1;
    private static final int UNREAD = 2;

    @Test
    public void posterSliderShowsOneDotAPageAndMovesOn() throws Exception {
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        loadedList(activity);
        ViewPager pager = activity.findViewById(R.id.pager);
        StartApp.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());

        assertEquals(0, pager.getCurrentItem());
        // currentPage is a static field of NewsFragment, reached by reflection; set(null, 1) works
        // only because it is static, and makes the next slider step land on page 1.
        Field nextPage = NewsFragment.class.getDeclaredField("currentPage");
        nextPage.setAccessible(true);
        nextPage.set(null, 1);
        // Sleeps in real time so the slider's timer can fire; idle then runs the posted page
        // change on the main looper.
        Thread.sleep(5500);
        idle();
        assertEquals(1, pager.getCurrentItem());

        // Pausing and resuming makes the fragment set a new adapter; waiting on identity with the
        // old one ensures the rest runs on the rebuilt pager.
        controller.pause().resume();
        PagerAdapter cached = pager.getAdapter();
        StartApp.idleUntil(() -> pager.getAdapter() != cached);
        nextPage.set(null, 1);
        List<Integer> moves = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moves.add(position);
            }
        });
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        // One page change in 5.5 s: a timer left running from before the pause would add a second
        // move.
        assertEquals(1, moves.size());
    }

    @Test
    public void tapsOpenEachTypeAndRecordTheItemAsRead() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(UNREAD, list.getAdapter().getItemViewType(0));

        tapRow(activity, list, 0, false);
        // A text item opens a dialog with title, blank line and body; closing it flips row 0 to
        // READ with no idle and stores "n1".
        assertTrue(dialogTexts().contains("Retraite spirituelle de Pâques\n\nLa retraite se tiendra du 2 au 5 avril au centre de prière."));
        press((androidx.appcompat.app.AlertDialog) latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(READ, list.getAdapter().getItemViewType(0));
        assertEquals(1, DBUtils.getNewsById("n1").size());

        tapRow(activity, list, 1, false);
        Intent audio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, audio.getAction());
        assertEquals("audio/*", audio.getType());
        assertEquals(server.endpoint() + "/media/n2.mp3", audio.getDataString());

        // A video item starts YoutubePlayerActivity and passes link and summary through static
        // fields of Constants.
        tapRow(activity, list, 2, false);
        assertEquals(YoutubePlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=n3video", Constants.videoLink);
        assertEquals("Revivez le culte d'action de grâce en vidéo.", Constants.videoSummary);

        // A second startMain builds everything anew, so rows 1 and 2 reading READ shows the reads
        // were saved, not only kept by the old adapter.
        MainActivity again = startMain();
        RecyclerView shown = again.findViewById(R.id.recycler_view);
        assertEquals(READ, shown.getAdapter().getItemViewType(1));
        assertEquals(READ, shown.getAdapter().getItemViewType(2));
    }

    @Test
    public void rightAreaOpensTheMenuOfTheItemsType() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Option expected in each row's menu, in row order: text, audio, video.
        int[] options = {R.id.opt_text_read_more, R.id.opt_audio_download, R.id.opt_video_player};
        for (int i = 0; i < options.length; i++) {
            tapRow(activity, list, i, true);
            assertTrue(latestDialog() instanceof BottomSheetDialog);
            assertNotNull(latestDialog().findViewById(options[i]));
        }
        // Opening the menu is enough to store an item: n3 is saved though its video was never
        // played.
        assertEquals(1, DBUtils.getNewsById("n3").size());
    }

    @Test
    public void offlineShowsTheConnectivityMessageAndRetryFetches() throws Exception {
        // Offline before the activity is built, so the first load gives the connectivity message
        // rather than the empty-data one.
        setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("empty", panel(activity));
        assertEquals("Pas de connexion internet. Réessayer", message(activity));

        setOnline(true);
        // After going online, retry fetches again and loadedList waits for the rows.
        tapRetry(activity);
        loadedList(activity);
        assertEquals("list", panel(activity));
    }

    @Test
    public void errorAnswerShowsTheEmptyMessageAndPullToRefreshFetchesAgain() throws Exception {
        // The empty panel appears only once the error answer arrives, hence idleUntil rather than
        // a single idle.
        server.setErrorAnswers(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idleUntil(() -> "empty".equals(panel(activity)));
        assertEquals("Aucune actualité. Réessayer", message(activity));

        server.setErrorAnswers(false);
        // With error answers off, pull-to-refresh fetches again and the list replaces the empty
        // panel.
        pullToRefresh(activity);
        loadedList(activity);
        assertEquals("list", panel(activity));
    }
}
