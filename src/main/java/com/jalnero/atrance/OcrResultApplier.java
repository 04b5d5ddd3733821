package com.jalnero.atrance;

/**
 * Polls every 250 ms until OcrRunner sets ocrDone, then closes the loading dialog and copies
 * the OCR text into the input field.
 */
final class OcrResultApplier implements Runnable {
  private final aTranceActivity activity;

  OcrResultApplier(aTranceActivity owner) { activity = owner; }

  public final void run() {
    final aTranceActivity atrance = activity;
    if (!aTranceActivity.ocrDone){
        atrance.handler.postDelayed(this, 250);
        return;
    }    
    if (atrance.loadingDialog != null)
        try {
            atrance.loadingDialog.dismiss();
            atrance.loadingDialog = null;
        } catch(Throwable t) {}
    // Null or empty OCR output leaves the current input text unchanged.
    if (aTranceActivity.ocrText != null && aTranceActivity.ocrText.length() > 0) {
        atrance.inputText.setText(aTranceActivity.ocrText);
        atrance.textBeforeSwap = "";
    }
  }
}
