/*
 * A text view that, when built from a layout, replaces its typeface with the app-wide font in bold
 * style from ApplicationFontsOverride. Only the attribute constructor is declared.
 */
package net.elnelix.fondateurdanielackah.views.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import net.elnelix.fondateurdanielackah.business.core.ApplicationFontsOverride;

/**
 * Text view in the app's font, style BOLD.
 */
public class CustomTextViewBold extends AppCompatTextView {

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ApplicationFontsOverride.appFont(Typeface.BOLD));
    }
}
