/*
 * Opens HistoryActivity for a result with request code 103, using the static
 * aTranceActivity.activity as the intent's context.
 */
package com.jalnero.atrance;

import android.content.Intent;
import android.view.View;

/* package */class OpenHistoryListener implements View.OnClickListener {
    final aTranceActivity activity;
    /* package */OpenHistoryListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent myIntent = new Intent(aTranceActivity.activity, HistoryActivity.class);
        this.activity.startActivityForResult(myIntent, 103);
    }
}
