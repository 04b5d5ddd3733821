package com.jalnero.atrance;

import com.jalnero.ocr.OCR;

import java.io.File;

/**
 * Runs OCR on the cropped image file. ocrDone is false while it runs and true once
 * ocrText holds the result, which OcrResultApplier waits for.
 */
final class OcrRunner implements Runnable {
  private final aTranceActivity activity;

  OcrRunner(aTranceActivity owner) { activity = owner; }

  public final void run() {
    aTranceActivity.ocrDone = false;
    // "inputlang" holds a zero-based position, so "0" becomes case 1 (eng). The default "-1" gives
    // 0, and it keeps eng, as any unlisted value does.
    int lang = Integer.parseInt(activity.preferences.getString("inputlang", "-1")) + 1;
    String lng = "eng";
    switch (lang) {
        case 1:
            lng = "eng";
            break;
        case 2:
            lng = "bul";
            break;
        case 3:
            lng = "tur";
            break;
        case 4:
            lng = "deu";
            break;
        case 5:
            lng = "spa";
            break;
        case 6:
            lng = "fra";
            break;
        case 7:
            lng = "ita";
            break;
        case 8:
            lng = "chi_sim";
            break;
        case 9:
            lng = "chi_tra";
            break;
    }
    String str = activity.imageUri.getPath();
    if(str.indexOf("file://") == 0) {
        str = str.substring(7);
    }
    aTranceActivity.ocrSucceeded = OCR.OCR(activity.getDataDirectory(), str, lng);
    aTranceActivity.ocrText = OCR.getText();
    // The image is deleted after the text is copied, whether or not OCR succeeded.
    new File(str).delete();
    aTranceActivity.ocrDone = true; 
  }
}
