/*
 * Cancel-button listener on the speak-now prompt that calls stopListening on the shared static
 * recognizer sr.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class StopListeningClickListener implements DialogInterface.OnClickListener {
  private final SpeechRecognizeClickListener speechClick;

  StopListeningClickListener(SpeechRecognizeClickListener l) { speechClick = l; }

  public final void onClick(DialogInterface dialog, int which) {
    aTranceActivity.sr.stopListening();
  }
}
