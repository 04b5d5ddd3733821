package com.jalnero.atrance;

import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

/**
 * Polls the background translation every 250 ms on the activity handler until it is done, then
 * shows the result and resets translateState to 0.
 */
final class TranslationPoller implements Runnable {
  private final aTranceActivity activity;

  TranslationPoller(aTranceActivity owner) { activity = owner; }

  public final void run() {
    final aTranceActivity atrance = activity;
    // Reposts itself instead of blocking the UI thread; polling also continues while
    // Translate.aborted() is true.
    if (!Translate.translationDone() || Translate.aborted()) {
        atrance.handler.postDelayed(this, 250);
        return;
    } 
    final String translation = Translate.getTranslation();
    if (atrance.loadingDialog != null) {
        try {
            atrance.loadingDialog.dismiss();
            atrance.loadingDialog = null;
        } catch (Throwable t) {}
    }
    boolean autoSwap = false; 
    try {
        autoSwap = PreferenceManager
                            .getDefaultSharedPreferences(atrance.getApplicationContext())
                        .getBoolean("auto_swap_languages", true);

    } catch (Throwable t) {
        Log.e("Offline translate", "auto_swap_languages:" + t.getMessage());
    }
    // The spinners are swapped at most once per input: ready is set before re-translating, so the
    // next completion takes an else branch and clears ready.
    if (autoSwap && !atrance.ready) {
        int detectedLanguage = Translate.getSourceLanguage();
        // When the language Translate reports as source equals the chosen destination, source and
        // destination are swapped and the text is translated again.
        if (detectedLanguage == aTranceActivity.languageCodeFor(atrance.destLangSpinner.getSelectedItemPosition())) {
            long langFrom = atrance.sourceLangSpinner.getSelectedItemId(); 
            atrance.sourceLangSpinner.setSelection((int)atrance.destLangSpinner.getSelectedItemId());
            atrance.destLangSpinner.setSelection((int)langFrom);
            atrance.ready = true;
            atrance.doTranslate();
        } else 
            atrance.ready = false;
    } else 
        atrance.ready = false;
    atrance.setTranslatedText(atrance.translationView, translation);
    atrance.progressBar.setVisibility(View.INVISIBLE);
    aTranceActivity.translateState = 0;
  }
}
