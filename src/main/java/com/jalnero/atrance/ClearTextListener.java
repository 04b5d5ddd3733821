package com.jalnero.atrance;

import android.view.View;

/* package */class ClearTextListener implements View.OnClickListener {
    final aTranceActivity activity;
    /* package */ClearTextListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        // Works as a toggle: a click on filled input stores the text and clears it, and a click on
        // empty input restores the stored text.
        if (this.activity.inputText.getText().toString().length() == 0) {
            // restore old text
            this.activity.inputText.setText(this.activity.clearedText);
        } else {
            // remember the text, clear the input and hide the "incorrect" check box
            this.activity.clearedText = this.activity.inputText.getText().toString();
            this.activity.inputText.setText("");
            this.activity.incorrectCheckBox.setVisibility(View.GONE);
        }
    }
}
