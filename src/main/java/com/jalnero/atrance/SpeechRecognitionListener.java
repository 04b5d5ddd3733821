/*
 * Receives events from the platform SpeechRecognizer and writes recognized text into the
 * activity's input field. Partial results replace the field with every hypothesis and unstable
 * fragment joined together. Final results take only the first hypothesis and hide the speak-now
 * prompt. Errors hide the prompt, and a server error swaps it for a dialog whose button installs
 * recognition data. The remaining callbacks only log, and the handlers that touch the UI catch and
 * ignore any Throwable.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

final class SpeechRecognitionListener implements RecognitionListener {
    private final aTranceActivity activity;

    SpeechRecognitionListener(aTranceActivity owner) { activity = owner; }

    public final void onBeginningOfSpeech(){
        Log.d("reco","onBeginningOfSpeech"); 
    } 

    public final void onBufferReceived(byte[] buffer) {
        Log.d("reco","onBufferReceived");   
    }

    public final void onEndOfSpeech() {
        Log.d("reco", "onEndofSpeech"); 
    }

    public final void onError(int error){ 
        try {
            Log.d("reco", "error " + error); 
            // The prompt is hidden for every error code, and the static reference is kept.
            if (aTranceActivity.speakNowDialog != null)
                aTranceActivity.speakNowDialog.hide();
            // For error 4 (SpeechRecognizer.ERROR_SERVER), the prompt is dismissed and replaced by
            // a dialog whose button installs the recognition data.
            if (error == SpeechRecognizer.ERROR_SERVER) {
                // The hidden prompt is dismissed before its reference is overwritten with the new
                // dialog.
                if (aTranceActivity.speakNowDialog != null)
                    aTranceActivity.speakNowDialog.dismiss();
                aTranceActivity.speakNowDialog = new AlertDialog.Builder(aTranceActivity.activity).setTitle(
                                Conf.getString("str_sr_data_missing_title"))
                                                        .setMessage(Conf.getString("str_sr_data_missing_message"))
                                                        .setPositiveButton(
                                                            Conf.getString("Ok"),
                                                            new InstallAsrDataListener(this)).show();
            }
        } catch (Throwable error2) {}
    } 

    public final void onEvent(int eventType, Bundle params) { 
        Log.d("reco", "onEvent " + eventType); 
    }

    public final void onPartialResults(Bundle results) {
        try {
            String result_text = "";
            Log.d("reco", "onPartialResults " + results);
            // Either list may be null and is then skipped. Entries are joined with no separator,
            // e.g. ["hel"] and ["lo"] give "hello".
            ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (data != null) 
                for (int i = 0; i < data.size(); i++) {
                    Log.d("reco", "result " + data.get(i));
                    result_text += data.get(i);
                }
            // Entries under this key are appended after the recognition entries.
            data = results.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
            if (data != null)
                for (int i = 0; i < data.size(); i++) {
                    Log.d("reco", "result " + data.get(i));
                    result_text += data.get(i);
                }
            activity.inputText.setText(result_text);
            // textBeforeSwap is cleared whenever this listener overwrites the field, as
            // OcrResultApplier also does.
            activity.textBeforeSwap = "";
        } catch (Throwable e) {}
    }

    public final void onReadyForSpeech(Bundle params) { 
        Log.d("reco", "onReadyForSpeech"); 
    }

    public final void onResults(Bundle results) {
        try {
            String result_text = ""; 
            Log.d("reco", "onResults " + results);
            ArrayList<String> data = 
                    results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // A bundle without RESULTS_RECOGNITION throws here, and the catch leaves both the
            // field and the prompt unchanged.
            for (int i = 0; i < data.size(); i++) {
                Log.d("reco","result " + data.get(i));
                // Only the first hypothesis is kept and the rest are only logged; an empty list
                // clears the field.
                if (i == 0)
                    result_text = data.get(i);
            }
            activity.inputText.setText(result_text);
            activity.textBeforeSwap = "";
            if (aTranceActivity.speakNowDialog != null)
                aTranceActivity.speakNowDialog.hide();
        } catch (Throwable e) {}
    }

    public final void onRmsChanged(float value) {
        Log.d("reco","onRmsChanged");
    }
}
