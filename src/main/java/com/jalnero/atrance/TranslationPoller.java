/*
 * Polls every 250 ms until Translate reports a finished, unaborted translation. It then closes the
 * loading dialog, shows the result, hides the progress bar and resets translateState. When
 * auto-swap is on (default true) and ready is false, a detected source equal to the destination
 * swaps the spinners and translates again. Setting ready then blocks a second swap until an edit
 * clears it.
 */
package com.jalnero.atrance;

import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

final class TranslationPoller implements Runnable {
  private final aTranceActivity activity;

  TranslationPoller(aTranceActivity owner) { activity = owner; }

  public final void run() {
    // While aborted() stays true, the poll keeps rescheduling itself.
    if (!Translate.translationDone() || Translate.aborted()) {
        activity.handler.postDelayed(this, 250);
        return;
    } 
    final String translation = Translate.getTranslation();
    if (activity.loadingDialog != null) {
        try {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        } catch (Throwable t) {}
    }
    boolean autoSwap = false; 
    try {
        autoSwap = PreferenceManager
                            .getDefaultSharedPreferences(activity.getApplicationContext())
                        .getBoolean("auto_swap_languages", true);

    } catch (Throwable t) {
        Log.e("Offline translate", "auto_swap_languages:" + t.getMessage());
    }
    if (autoSwap && !activity.ready) {
        int detectedLanguage = Translate.getSourceLanguage();
        if (detectedLanguage == aTranceActivity.languageCodeFor(activity.destLangSpinner.getSelectedItemPosition())) {
            // Item ids serve as positions, so source 1 and destination 3 become source 3 and
            // destination 1.
            long langFrom = activity.sourceLangSpinner.getSelectedItemId(); 
            activity.sourceLangSpinner.setSelection((int)activity.destLangSpinner.getSelectedItemId());
            activity.destLangSpinner.setSelection((int)langFrom);
            activity.ready = true;
            activity.doTranslate();
        } else 
            activity.ready = false;
    } else 
        activity.ready = false;
    activity.setTranslatedText(activity.translationView, translation);
    activity.progressBar.setVisibility(View.INVISIBLE);
    aTranceActivity.translateState = 0;
  }
}
