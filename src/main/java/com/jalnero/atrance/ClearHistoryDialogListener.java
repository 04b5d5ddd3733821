/*
 * Dialog button handler that calls the owning activity's installTtsData and only then cancels the
 * dialog, so the call runs while the dialog is still open.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

/* package */class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    final aTranceActivity activity;

    /* package */ClearHistoryDialogListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.installTtsData();
        dialog.cancel();
    }
}
