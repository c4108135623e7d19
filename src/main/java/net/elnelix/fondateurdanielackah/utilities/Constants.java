package net.elnelix.fondateurdanielackah.utilities;

import net.elnelix.fondateurdanielackah.data.AppVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared between screens: the video handed to YoutubePlayerActivity, the app's own
 * version, and the ids of the downloads enqueued since the main screen was opened.
 */
public class Constants {

    public static String videoLink;
    public static String videoSummary;
    public static AppVersion localVersion;
    public static List<Long> downloadReferences = new ArrayList<>();
}
