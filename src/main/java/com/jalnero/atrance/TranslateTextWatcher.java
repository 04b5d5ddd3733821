/*
 * Watches edits to the input to schedule translation. Each change stamps lastEditTime and posts
 * idleRunnable for 1.5 s later. It translates at once when more than 2 s have passed since
 * translateStartTime and Translate reports the previous run done.
 */
package com.jalnero.atrance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class TranslateTextWatcher implements TextWatcher {
  private final aTranceActivity activity;

  TranslateTextWatcher(aTranceActivity owner) { activity = owner; }

  public final void afterTextChanged(Editable s) { }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  /**
   * Any edit hides the incorrect checkbox. A one-character change (count == 1) also clears
   * textBeforeSwap and ready, so auto-swap can run again.
   */
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.incorrectCheckBox.setChecked(false);
    activity.incorrectCheckBox.setVisibility(View.GONE);
    if (count == 1) {
        activity.textBeforeSwap = "";
        activity.ready = false;
    }
    activity.lastEditTime = System.currentTimeMillis();
    // Earlier posts are never removed, so several may be pending at once.
    activity.handler.postDelayed(activity.idleRunnable, 1500);
    // Example: with a start at t=0, an edit at t=2500 translates now, while an edit at t=1500
    // leaves it to the delayed run.
    if (activity.lastEditTime - activity.translateStartTime > 2000 && Translate.translationDone()) 
        activity.doTranslate();
  }
}
