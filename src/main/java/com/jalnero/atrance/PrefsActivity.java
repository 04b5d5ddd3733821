/*
 * Shows the settings screen built from the "prefs" XML resource; PreferenceActivity writes the
 * chosen values into the default shared preferences.
 */
package com.jalnero.atrance;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings: use_tap_and_translate and auto_swap_languages. */
public class PrefsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(Conf.getXml("prefs"));
    }
}
