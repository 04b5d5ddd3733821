/*
 * Dialog button handler that cancels the dialog and then finishes the owning aTranceActivity,
 * closing that screen.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

/* package */class CancelAndFinishListener implements DialogInterface.OnClickListener {
    final aTranceActivity activity;

    /* package */CancelAndFinishListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        this.activity.finish();
    }
}
