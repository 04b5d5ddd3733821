/*
 * Click handler that hides the soft keyboard when an input method is active, both by toggling it
 * and by hiding it from the translation view's window.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/* package */class HideKeyboardListener implements View.OnClickListener {
    final aTranceActivity activity;
    /* package */HideKeyboardListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager inputMgr
                = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr.isActive()) {
            inputMgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            // HIDE_IMPLICIT_ONLY leaves a keyboard that the user opened explicitly on screen.
            inputMgr.hideSoftInputFromWindow(this.activity.translationView.getWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
