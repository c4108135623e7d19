/*
 * Starts a system download. The file goes under the public Music folder when type is
 * Utilities.DOWNLOAD_AUDIO and under Downloads otherwise, and the id from enqueue is added to
 * Constants.downloadReferences.
 */
package net.elnelix.fondateurdanielackah.utilities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import dev.yvessoro_toolkit.Utility.Utilities;

/**
 * Hands a file to the system download manager, saved in a folder named after the app.
 */
public class DownloadTask {

    public static void DownloadData(Context context, Uri uri, int type, String folder, String title) {
        String directory = type == Utilities.DOWNLOAD_AUDIO ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DOWNLOADS;
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(directory, folder + "/" + title + "_" + uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager reports completion under this same id.
        Constants.downloadReferences.add(manager.enqueue(request));
    }
}
