/*
 * Robolectric tests for the actions reached from a row's options menu: sharing an item,
 * downloading its audio with and without storage permission, and playing a video link. Each list
 * test starts a screen against the test server and waits for rows. It then taps a row's right area
 * to open the options dialog, clicks an option by its id, and checks the intents started, the
 * shadow download manager and Constants.downloadReferences. The video test instead sets static
 * fields in Constants before each player screen is built.
 */
package net.elnelix.fondateurdanielackah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermission;

import net.elnelix.fondateurdanielackah.activities.MainActivity;
import net.elnelix.fondateurdanielackah.activities.SongsActivity;
import net.elnelix.fondateurdanielackah.activities.YoutubePlayerActivity;
import net.elnelix.fondateurdanielackah.utilities.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class ItemActionsTest extends AppTestSupport {

    /**
     * Both storage permissions, in the order the permission request is expected to list them;
     * granting them up front lets a download skip the request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shadow of the application's DownloadManager, where enqueued requests can be counted and read
     * back by their reference.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Row 0 of the News tab must share its title and text separated by a blank line, followed by a
     * line with the app's store link. The send intent is wrapped in a chooser.
     */
    @Test
    public void shareSendsTheTextAndTheAppLinkThroughTheChooser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        // Passing true taps the right area, which opens the row's options dialog.
        tapRow(activity, list, 0, true);
        clickInDialog(R.id.opt_text_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Retraite spirituelle de Pâques\n\nLa retraite se tiendra du 2 au 5 avril au centre de prière."
                        + "\nTélécharger l'application Fondateur Paul Martin https://play.google.com/store/apps/details?id=net.elnelix.fondateurdanielackah",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Row 1 is an audio item: its request must point at the server's media path, carry the item's
     * name as title, and target a folder under FDA named after it.
     */
    @Test
    public void downloadWithPermissionEnqueuesIntoTheAppFolderUntilTheMainScreenCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = loadedList(activity);
        tapRow(activity, list, 1, true);
        clickInDialog(R.id.opt_audio_download);

        assertEquals(1, downloads().getRequestCount());
        // The startup reset empties this list, so index 0 is the reference of the request just
        // made.
        long reference = Constants.downloadReferences.get(0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(reference));
        assertEquals(server.endpoint() + "/media/n2.mp3", request.getUri().toString());
        assertEquals("Enseignement du dimanche", request.getTitle().toString());
        assertTrue(request.getDestination().getPath().contains("/FDA/Enseignement du dimanche"));

        // Destroying the main screen must clear the recorded download references.
        controller.destroy();
        assertTrue(Constants.downloadReferences.isEmpty());
    }

    /**
     * Without granted permissions, the download must start the system permission request for both
     * storage permissions, and a denial must enqueue nothing.
     */
    @Test
    public void songDownloadAsksForThePermissionsAndEnqueuesNothingWhenDenied() throws Exception {
        Activity activity = Robolectric.buildActivity(SongsActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        tapRow(activity, list, 0, true);
        clickInDialog(R.id.opt_audio_download);
        // Idling lets the permission library start its request before the started intent is read.
        idle();

        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(List.of(STORAGE), List.of(ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        // The permission library's request fragment is found on the activity and sent a denial for
        // both permissions, as the system would send it.
        Fragment asking = activity.getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TedPermission.RequestFragment).findFirst().get();
        asking.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Si vous refusez cette permission"));
        assertEquals(0, downloads().getRequestCount());

        // Once the permissions are granted, the same tap and option enqueue the download directly,
        // without a new request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tapRow(activity, list, 0, true);
        clickInDialog(R.id.opt_audio_download);
        assertEquals(1, downloads().getRequestCount());
    }

    /**
     * Each of the three link forms (watch, short and embed) must end as the embed URL with
     * autoplay, with the summary shown beside the player.
     */
    @Test
    public void videoPlayerPlaysTheLinkedVideoAndShowsItsSummary() {
        String[] links = {"https://www.youtube.com/watch?v=abc123", "https://youtu.be/abc123", "https://www.youtube.com/embed/abc123"};
        for (String link : links) {
            // The player screen takes its link and summary from these static fields, so they are
            // set again before each build.
            Constants.videoLink = link;
            Constants.videoSummary = "Résumé de la vidéo";
            YoutubePlayerActivity activity = Robolectric.buildActivity(YoutubePlayerActivity.class).setup().get();
            WebView player = activity.findViewById(R.id.player);
            assertEquals("https://www.youtube.com/embed/abc123?autoplay=1", shadowOf(player).getLastLoadedUrl());
            assertEquals("Résumé de la vidéo", ((TextView) activity.findViewById(R.id.summary)).getText().toString());
        }
    }
}
