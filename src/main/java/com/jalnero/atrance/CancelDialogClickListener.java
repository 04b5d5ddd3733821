/*
 * Dialog button listener that cancels the dialog whose button was clicked;
 * SpeechRecognizeClickListener puts it on its error dialog.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
  private final SpeechRecognizeClickListener speechClick;

  CancelDialogClickListener(SpeechRecognizeClickListener l) { speechClick = l; }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
