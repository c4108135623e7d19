package net.elnelix.fondateurdanielackah.utilities;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text and the app's link through the system chooser. A target of 1 or 2 names the app
 * (Facebook, Twitter); any other value lets the user choose.
 */
public class Sharing {

    public static void TextWithUrl(Context context, String text, String url, int target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + url);
        if (target == 1) {
            intent.setPackage("com.facebook.katana");
        } else if (target == 2) {
            intent.setPackage("com.twitter.android");
        }
        context.startActivity(Intent.createChooser(intent, "Partager via"));
    }

    public static void TextWithImageAndUrl(Context context, String text, String imageUrl, String url, int target) {
        TextWithUrl(context, text + "\n" + imageUrl, url, target);
    }
}
