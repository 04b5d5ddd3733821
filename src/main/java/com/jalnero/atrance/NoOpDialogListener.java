package com.jalnero.atrance;

import android.content.DialogInterface;

// Does nothing.
/* package */class NoOpDialogListener implements DialogInterface.OnClickListener {

    /* package */NoOpDialogListener() {
        // Does nothing.
    }

    /**
     * AlertDialog buttons still dismiss the dialog after this returns.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Does nothing.
    }
}
