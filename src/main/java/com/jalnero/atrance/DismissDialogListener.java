/*
 * Dialog button handler that only cancels the dialog it is attached to, without acting on the
 * owning activity.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

/* package */class DismissDialogListener implements DialogInterface.OnClickListener {
    final aTranceActivity activity;

    /* package */DismissDialogListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
