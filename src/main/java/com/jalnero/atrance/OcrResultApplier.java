package com.jalnero.atrance;

/**
 * Polls every 250 ms until OcrRunner sets ocrDone, then closes the loading dialog and copies
 * the OCR text into the input field.
 */
final class OcrResultApplier implements Runnable {
  private final aTranceActivity activity;

  OcrResultApplier(aTranceActivity owner) { activity = owner; }

  public final void run() {
    if (!aTranceActivity.ocrDone){
        activity.handler.postDelayed(this, 250);
        return;
    }    
    if (activity.loadingDialog != null)
        try {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        } catch(Throwable t) {}
    // Null or empty OCR output leaves the current input text unchanged.
    if (aTranceActivity.ocrText != null && aTranceActivity.ocrText.length() > 0) {
        activity.inputText.setText(aTranceActivity.ocrText);
        activity.textBeforeSwap = "";
    }
  }
}
