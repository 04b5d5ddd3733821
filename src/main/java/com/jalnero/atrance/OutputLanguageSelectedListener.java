package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * When the user selects her output language, we can update the shared preferences and restart the
 * translation.
 */
/* package */class OutputLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    final aTranceActivity activity;

    /* package */OutputLanguageSelectedListener(aTranceActivity owner) {
        this.activity = owner;
    }

    /**
     * Stores the position as a string under "outputlang". Spinners also call this for their
     * initial selection, so a translation can start during setup.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putString("outputlang", String.valueOf(position));
        editor.commit();

        this.activity.ready = true;
        this.activity.doTranslate();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // ignored
    }
}
