/*
 * Opens PrefsActivity for a result with request code 0, building the intent from the static
 * aTranceActivity.activity context.
 */
package com.jalnero.atrance;

import android.content.Intent;
import android.view.View;

/* package */class OpenPrefsListener implements View.OnClickListener {
    final aTranceActivity activity;
    /* package */OpenPrefsListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent myIntent = new Intent(aTranceActivity.activity, PrefsActivity.class);
        this.activity.startActivityForResult(myIntent, 0);
    }
}
