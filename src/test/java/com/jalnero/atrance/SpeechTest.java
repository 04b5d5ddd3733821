/*
 * Tests of speech output and input on the main activity. Speaking sets the speak button's icon to
 * ic_lock_silent_mode until the main looper runs the completion, which sets
 * ic_lock_silent_mode_off. A language with no registered voice brings a dialog that opens
 * Conf.TTSURL. For input, the mic starts a SpeechRecognizer in the source language, results fill
 * the input and are translated, and a server error reuses the static speakNowDialog to offer
 * Conf.ASRURL.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private static int icon(Button button) {
        // Returns the resource id of the button's left compound drawable, which is how the tests
        // tell the two icons apart.
        return shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void speakButtonsSpeakAndShowWhileSpeaking() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("en"));
        // Only English and Spanish voices are registered, so both speak buttons can speak in this
        // test.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("es"));
        aTranceActivity app = App.withData();
        App.translate(app, "my friend");

        app.speakInputButton.performClick();
        assertEquals("my friend", shadowOf(app.tts).getLastSpokenText());
        assertEquals(Conf.getDrawable("ic_lock_silent_mode"), icon(app.speakInputButton));
        // Idling the main looper runs the work posted on completion, which sets the icon back to
        // ic_lock_silent_mode_off.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conf.getDrawable("ic_lock_silent_mode_off"), icon(app.speakInputButton));

        app.speakTranslatedButton.performClick();
        assertEquals("mi amigo", shadowOf(app.tts).getLastSpokenText());
        // The Spanish voice must be selected before the translated text is spoken.
        assertEquals(Locale.forLanguageTag("es"), shadowOf(app.tts).getCurrentLanguage());
        assertEquals(Conf.getDrawable("ic_lock_silent_mode"), icon(app.speakTranslatedButton));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conf.getDrawable("ic_lock_silent_mode_off"), icon(app.speakTranslatedButton));
    }

    @Test
    public void aLanguageWithoutVoiceOffersToInstallOne() throws Exception {
        aTranceActivity app = App.withData();
        App.translate(app, "my friend");
        // No voice is registered here, so speaking the Spanish translation must bring the no-voice
        // dialog instead.
        app.speakTranslatedButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Conf.getString("no_voice"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conf.TTSURL, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void spokenWordsAreTypedAndTranslated() throws Exception {
        aTranceActivity app = App.withData();
        // Source position 4 and destination position 0 must give es-ES recognition and a Spanish
        // to English translation.
        app.sourceLangSpinner.setSelection(4);
        app.destLangSpinner.setSelection(0);
        App.settle(App::quiet);
        app.findViewById(Conf.getId("mic_button")).performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("es-ES",
                recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(Conf.getString("Speak_now"),
                shadowOf(aTranceActivity.speakNowDialog).getMessage().toString());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList("mi gato")));
        // Delivers a single recognised candidate, which must become the input and be translated.
        recognizer.triggerOnResults(results);
        App.settle(App::quiet);
        assertEquals("mi gato", app.inputText.getText().toString());
        assertEquals("my cat", app.translationView.getText().toString());

        // The error must turn the static speakNowDialog into the data-missing dialog, whose
        // positive button opens Conf.ASRURL.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_SERVER);
        AlertDialog missing = aTranceActivity.speakNowDialog;
        assertTrue(missing.isShowing());
        assertEquals(Conf.getString("str_sr_data_missing_message"),
                shadowOf(missing).getMessage().toString());
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conf.ASRURL, shadowOf(app).getNextStartedActivity().getDataString());

        app.sourceLangSpinner.setSelection(7);
        app.findViewById(Conf.getId("mic_button")).performClick();
        // The shadow from the first mic press is read again, so the second press is expected to
        // reuse the same recognizer. Position 7 must map to zh-CN.
        assertEquals("zh-CN",
                recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }
}
