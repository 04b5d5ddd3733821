/*
 * Toggles text-to-speech for the input text. A click while speaking stops speech and resets the
 * icon. Otherwise it switches to the silent-mode icon, or shows the no-voice dialog if the source
 * language has no voice, and then speaks the text with utterance id "INPUT", which
 * UtteranceCompletedListener uses to restore the icon.
 */
package com.jalnero.atrance;

import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.HashMap;

/* package */class SpeakInputListener implements View.OnClickListener {
    final aTranceActivity activity;
    /* package */SpeakInputListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.inputText.getText().toString().length() == 0) {
            return;
        }

        // check if tts enabled, toggle
        // tts output
        if (this.activity.tts == null) {
            // initTts may leave tts null, so it is checked again before use.
            this.activity.initTts();
        }
        if (this.activity.tts == null) {
            return;
        }

        // isSpeaking is true for either button's utterance, so this also stops translated text
        // that is being spoken.
        if (this.activity.tts.isSpeaking()) {
            // stop speaking
            this.activity.tts.stop();
            this.activity.speakInputButton.setCompoundDrawablesWithIntrinsicBounds(Conf
                    .getDrawable("ic_lock_silent_mode_off"),
                    0, 0, 0);
        } else {
            // show message if languagepack not available
            if (!aTranceActivity.isLanguageAvailable(
                    this.activity, aTranceActivity.languageCodeFor(this.activity.sourceLangSpinner
                    .getSelectedItemPosition()))
                    )
            {
                this.activity.showNoVoiceDialog();
            } else {
                this.activity.speakInputButton.setCompoundDrawablesWithIntrinsicBounds(Conf
                        .getDrawable("ic_lock_silent_mode"), 0,
                        0, 0);
            }

            @SuppressWarnings("deprecation")
            HashMap<String, String> map = new HashMap<String, String>();

            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "INPUT");
            // Speech starts even after the no-voice dialog, and QUEUE_FLUSH drops anything already
            // queued.
            this.activity.tts.speak(this.activity.inputText.getText().toString(),
                    TextToSpeech.QUEUE_FLUSH,
                    map);
        }
    }
}
