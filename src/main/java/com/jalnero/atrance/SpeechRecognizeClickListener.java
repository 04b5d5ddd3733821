/*
 * Mic-button handler that starts speech recognition in the source language and shows a speak-now
 * prompt whose button stops listening. On first use it creates the static recognizer through
 * initSpeechRecognizer. It maps the source spinner's language code to a locale tag and starts a
 * free-form recognize intent that asks for partial results and at most one result.
 * SpeechRecognitionListener receives the output. Any Throwable during setup or start shows a
 * non-cancelable error dialog carrying its message.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;

final class SpeechRecognizeClickListener implements View.OnClickListener {
  private final aTranceActivity activity;

  SpeechRecognizeClickListener(aTranceActivity owner) { activity = owner; }

  public final void onClick(View v) {
    try {
        // If initSpeechRecognizer leaves sr null, the click does nothing and shows no dialog.
        if (aTranceActivity.sr == null)
            activity.initSpeechRecognizer();
        if (aTranceActivity.sr != null) {
            // languageCodeFor turns the spinner position into the code matched below. Codes not
            // listed, such as 1, 8 or 9, fall back to en-US; code 10 gives zh-CN.
            int lang = aTranceActivity.languageCodeFor(activity.sourceLangSpinner.getSelectedItemPosition());
            String langCode = "en-US";
            switch (lang) {
                case 2: langCode = "bg-BG"; break;
                case 3: langCode = "tr-TR"; break;
                case 4: langCode = "de-DE"; break;
                case 5: langCode = "es-ES"; break;
                case 6: langCode = "fr-FR"; break;
                case 7: langCode = "it-IT"; break;
                case 10: langCode = "zh-CN"; break;
                case 11: langCode = "zh-TW"; break;
            }
            Log.i("ASR", "langCode:" + langCode);
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langCode);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, langCode);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            // Bulgarian (code 2) is the only language started without EXTRA_PREFER_OFFLINE.
            if (lang != 2)
                intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            aTranceActivity.sr.startListening(intent);
            // A failure to show the prompt is ignored, and recognition keeps running. The prompt
            // of an earlier recognition, only hidden when it ended, is dismissed first.
            try {
                if (aTranceActivity.speakNowDialog != null)
                    aTranceActivity.speakNowDialog.dismiss();
                aTranceActivity.speakNowDialog = new AlertDialog.Builder(aTranceActivity.activity).setTitle("")
                                                    .setMessage(Conf.getString("Speak_now"))
                                                    .setPositiveButton(Conf.getString("text_button_cancel"), 
                                                        new StopListeningClickListener(this)).show();
            } catch (Throwable t) {}
           
        }
        
    } catch(Throwable t) {
        // This dialog is built on activity itself, whereas the prompts use the static
        // aTranceActivity.activity.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage("The application experiences a problem with Speech recognition (it may not work currently). Please help us by reporting the message below to support@mail.example. Error reason: " + t.getMessage()).setCancelable(false).setPositiveButton(Conf.getString("Ok"), 
            new CancelDialogClickListener(this));
        try {
            dialogBuilder.create().show();
        } catch (Throwable t2) { }
    }            
  }
}
