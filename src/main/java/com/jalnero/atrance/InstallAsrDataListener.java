/*
 * Button listener of the missing-recognition-data dialog from SpeechRecognitionListener.onError; a
 * click calls Util.installASRData with the shared static activity.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class InstallAsrDataListener implements DialogInterface.OnClickListener {
    private final SpeechRecognitionListener listener;

    InstallAsrDataListener(SpeechRecognitionListener l) { listener = l; }

    public final void onClick(DialogInterface dialog, int which) {
        Util.installASRData(aTranceActivity.activity);
    }
}
