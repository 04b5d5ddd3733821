/*
 * Reacts to the incorrect-translation check box: checking it opens a non-cancelable yes/no dialog
 * whose buttons are handled by ConfirmBadTranslationListener and CancelBadTranslationListener, and
 * unchecking does nothing.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.widget.CompoundButton;

/* package */class BadTranslationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final aTranceActivity activity;

    /* package */BadTranslationCheckListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(Conf.getString("notify_bad_translation"))
                    .setCancelable(false)
                    .setPositiveButton(Conf.getString("yes"),
                            new ConfirmBadTranslationListener(this))
                    .setNegativeButton(Conf.getString("no"),
                            new CancelBadTranslationListener(this));
            AlertDialog alert;
            // Any failure while building or showing the dialog is swallowed, so the box stays
            // checked without a prompt.
            try {
                alert = builder.create();
                alert.show();
            } catch (Throwable t) {

            }
        }
    }
}
