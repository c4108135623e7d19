/*
 * An edit text that, when built from a layout, replaces its typeface with the app-wide font in
 * normal style from ApplicationFontsOverride. Only the attribute constructor is declared.
 */
package net.elnelix.fondateurdanielackah.views.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import net.elnelix.fondateurdanielackah.business.core.ApplicationFontsOverride;

/**
 * Edit text in the app's font.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ApplicationFontsOverride.appFont(Typeface.NORMAL));
    }
}
