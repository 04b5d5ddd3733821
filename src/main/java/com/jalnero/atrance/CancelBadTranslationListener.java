/*
 * The "no" button of the incorrect-translation prompt opened by BadTranslationCheckListener; it
 * only cancels the dialog, so nothing is stored or reported.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

/* package */class CancelBadTranslationListener implements
        DialogInterface.OnClickListener {
    final BadTranslationCheckListener owner;

    /* package */CancelBadTranslationListener(BadTranslationCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
