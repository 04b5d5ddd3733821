/*
 * Generic dialog button handler that only cancels the dialog it belongs to and leaves the owning
 * activity untouched.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

/* package */class CancelDialogListener implements DialogInterface.OnClickListener {
    final aTranceActivity activity;
    /* package */CancelDialogListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
