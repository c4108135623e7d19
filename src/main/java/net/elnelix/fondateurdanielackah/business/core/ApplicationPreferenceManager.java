/*
 * Reads and writes a few app flags in the private SharedPreferences file "fda_pref": first-launch
 * state, whether to show the newsletter dialog, and a stored push id. Each setter opens a fresh
 * editor and saves with apply, which writes to disk in the background.
 */
package net.elnelix.fondateurdanielackah.business.core;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPreferenceManager {
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String SHOW_NEWSLETTER_DIALOG = "ShowNewsletterDialog";

    private static final String PREF_NAME = "fda_pref";
    private static final String PUSH_ID = "push_id";
    private SharedPreferences _pref;
    private SharedPreferences.Editor _editor;


    private ApplicationPreferenceManager(Context _cxt) {
        _pref = _cxt.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call rather than caching one; all instances share the same
     * underlying preferences file.
     */
    public static ApplicationPreferenceManager getInstance(Context _cxt) {
        return new ApplicationPreferenceManager(_cxt);
    }

    /**
     * Defaults to true when the key was never written, so a fresh install counts as a first run.
     */
    public boolean isFirstRun() {
        return _pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstRun(boolean _value) {
        _editor = _pref.edit();
        _editor.putBoolean(IS_FIRST_TIME_LAUNCH, _value);
        _editor.apply();
    }

    public boolean showNewsletterDialog() {
        return _pref.getBoolean(SHOW_NEWSLETTER_DIALOG, true);
    }

    public void showAgainNewsletterDialog(boolean _value) {
        _editor = _pref.edit();
        _editor.putBoolean(SHOW_NEWSLETTER_DIALOG, _value);
        _editor.apply();
    }

    public void savePushID(String pushID) {
        _editor = _pref.edit();
        _editor.putString(PUSH_ID, pushID);
        _editor.apply();
    }
    public String getPushID() {
        // Returns an empty string, not null, when no push id was saved.
        return _pref.getString(PUSH_ID, "");
    }
}
