/*
 * Text-to-speech completion listener that hands icon resets to the UI thread. It matches the
 * utterance ids "INPUT" and "OUTPUT" case-insensitively to the input or translation speak button
 * and ignores other ids.
 */
package com.jalnero.atrance;

import android.speech.tts.TextToSpeech;

/* package */class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
    final aTranceActivity activity;

    UtteranceCompletedListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onUtteranceCompleted(String uttId) {

        if (uttId.compareToIgnoreCase("INPUT") == 0) {
            this.activity.runOnUiThread(new InputIconUpdater(this));
        }

        if (uttId.compareToIgnoreCase("OUTPUT") == 0) {
            this.activity.runOnUiThread(new OutputIconUpdater(this));
        }
    }
}
