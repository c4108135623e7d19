package net.elnelix.fondateurdanielackah.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Storage permissions needed for downloads.
 */
public class PermissionCheck {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** True when both are granted; otherwise asks for them and gives false. */
    public static boolean readAndWriteExternalStorage(Activity activity) {
        for (String permission : STORAGE) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(STORAGE, 1);
                return false;
            }
        }
        return true;
    }
}
