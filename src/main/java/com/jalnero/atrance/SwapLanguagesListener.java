package com.jalnero.atrance;

import android.view.View;

/* package */class SwapLanguagesListener implements View.OnClickListener {

    final aTranceActivity activity;

    /* package */SwapLanguagesListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        // Item ids are used as positions, which holds only while the adapters' ids equal their
        // positions.
        long pos1 = this.activity.sourceLangSpinner.getSelectedItemId();
        long pos2 = this.activity.destLangSpinner.getSelectedItemId();
        this.activity.sourceLangSpinner.setSelection((int) pos2);
        this.activity.destLangSpinner.setSelection((int) pos1);

        // restore the stored text if it differs from the input,
        // otherwise store the input and put the translation in its place
        if (this.activity.textBeforeSwap.length() > 0
                && this.activity.textBeforeSwap.compareToIgnoreCase(this.activity.inputText.getText()
                        .toString()) != 0) {
            this.activity.inputText.setText(this.activity.textBeforeSwap);
        } else {
            // An empty stored text, or one equal to the input, is replaced by the input, and the
            // translation takes its place in the field.
            this.activity.textBeforeSwap = this.activity.inputText.getText().toString();
            this.activity.inputText.setText(this.activity.translatedText);
        }

        // --start translation automatically
        this.activity.ready = true;
        // Runs the translation with the swapped languages.
        this.activity.doTranslate();
    }

}
