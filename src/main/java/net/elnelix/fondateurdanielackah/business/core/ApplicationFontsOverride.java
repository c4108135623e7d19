package net.elnelix.fondateurdanielackah.business.core;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * The app's font, and the replacement of one of Typeface's static typefaces by it, so that every
 * view asking for that typeface gets the app's font.
 */
public class ApplicationFontsOverride {

    private static final String APP_FONT_FAMILY = "sans-serif";

    private ApplicationFontsOverride() {
    }

    public static Typeface appFont(int style) {
        return Typeface.create(APP_FONT_FAMILY, style);
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName) {
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, appFont(Typeface.NORMAL));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            ApplicationLog.e("Police non remplacée : " + staticTypefaceFieldName, e);
        }
    }
}
