/*
 * Click handler that stores the source and target language codes, the input text and the
 * translation in HistoryData once Translate reports a finished translation; before that, clicks do
 * nothing.
 */
package com.jalnero.atrance;

import android.view.View;

/* package */class SaveHistoryListener implements View.OnClickListener {
    final aTranceActivity activity;

    /* package */SaveHistoryListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        if (Translate.translationDone()) {
            String res = Translate.getTranslation();
            // A new HistoryData is built on each click, with the static aTranceActivity.activity
            // as its context.
            HistoryData historyData = new HistoryData(aTranceActivity.activity);
            historyData.insert(
                    aTranceActivity.languageCodeFor(this.activity.sourceLangSpinner
                            .getSelectedItemPosition()),
                    aTranceActivity.languageCodeFor(this.activity.destLangSpinner
                            .getSelectedItemPosition()),
                    this.activity.inputText.getText().toString(),
                    res);
        }
    }
}
