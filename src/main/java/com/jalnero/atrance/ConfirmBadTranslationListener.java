/*
 * The "yes" button of the incorrect-translation prompt: it appends the current input, the
 * translation and both language codes to the "inccorects" preferences as a numbered report, then
 * asks the activity to send reports once more than 20 exist.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/* package */class ConfirmBadTranslationListener implements
        DialogInterface.OnClickListener {
    final BadTranslationCheckListener owner;

    /* package */ConfirmBadTranslationListener(BadTranslationCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        SharedPreferences prefs = this.owner.activity.getSharedPreferences("inccorects",
                Context.MODE_PRIVATE);
        // Reports are numbered from 1, and "count" holds the highest number used, so entry n lives
        // under fn, tn, fln and tln.
        long count = prefs.getLong("count", 0);

        // Storing stops at 400 entries, but sending still runs; e.g. a stored count of 20 becomes
        // 21 here, which passes the check below and calls sendIncorrectReports.
        if (count < 400) {
            SharedPreferences.Editor editor = prefs.edit();

            count++;

            editor.putLong("count", count);
            editor.putString(("f" + count), this.owner.activity.inputText.getText().toString());
            editor.putString(("t" + count), this.owner.activity.translatedText);
            editor.putLong(("fl" + count), aTranceActivity
                    .languageCodeFor(this.owner.activity.sourceLangSpinner
                            .getSelectedItemPosition()));
            editor.putLong(("tl" + count), aTranceActivity
                    .languageCodeFor(this.owner.activity.destLangSpinner
                            .getSelectedItemPosition()));

            editor.commit();
        }

        if (count > 20) {
            this.owner.activity.sendIncorrectReports();
        }

        dialog.cancel();
    }

}
