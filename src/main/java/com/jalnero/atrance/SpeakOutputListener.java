/*
 * Toggles text-to-speech for the translated text the same way as for input, but with the target
 * language and utterance id "OUTPUT". A null or empty translation does nothing, a click while
 * speaking stops speech and resets the icon, and otherwise the text is spoken with QUEUE_FLUSH.
 */
package com.jalnero.atrance;

import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.HashMap;

/* package */class SpeakOutputListener implements View.OnClickListener {
    final aTranceActivity activity;

    /* package */SpeakOutputListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.translatedText == null || this.activity.translatedText.length() == 0) {
            return;
        }

        // check if tts enabled, toggle tts output
        if (this.activity.tts == null) {
            // initTts may fail and leave tts null, hence the second check.
            this.activity.initTts();
        }
        if (this.activity.tts == null) {
            return;
        }

        // The engine is shared with the input button, so this also stops input speech.
        if (this.activity.tts.isSpeaking()) {
            // stop speaking
            this.activity.tts.stop();
            this.activity.speakTranslatedButton.setCompoundDrawablesWithIntrinsicBounds(
                    Conf.getDrawable("ic_lock_silent_mode_off"), 0, 0, 0);
        } else {
            // start speaking

            // show message if languagepack not available
            if (!aTranceActivity.isLanguageAvailable(this.activity,
                    aTranceActivity.languageCodeFor(this.activity.destLangSpinner
                            .getSelectedItemPosition()))) {
                this.activity.showNoVoiceDialog();
            } else {
                if (this.activity.translatedText != null) {
                    this.activity.speakTranslatedButton.setCompoundDrawablesWithIntrinsicBounds(
                            Conf.getDrawable("ic_lock_silent_mode"), 0, 0, 0);
                }
            }

            @SuppressWarnings("deprecation")
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "OUTPUT");
            // The no-voice dialog does not stop this call; the icon only changes when a voice is
            // available.
            this.activity.tts.speak(this.activity.translatedText, TextToSpeech.QUEUE_FLUSH, map);
        }
    }
}
