/*
 * Source-language spinner listener that saves the selected position as a string under "inputlang"
 * in the activity's preferences and marks the activity ready, without starting a translation.
 */
package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/* package */class InputLanguageListener implements AdapterView.OnItemSelectedListener {
    final aTranceActivity activity;

    /* package */InputLanguageListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putString("inputlang", String.valueOf(position));
        // commit writes synchronously, so the value is stored before ready is set.
        editor.commit();

        this.activity.ready = true;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // ignored
    }

}
