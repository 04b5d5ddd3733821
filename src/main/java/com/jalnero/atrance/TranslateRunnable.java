/*
 * Runnable that calls doTranslate; DataFileDownloadTask posts it to the UI thread after reloading
 * data.
 */
package com.jalnero.atrance;

final class TranslateRunnable implements Runnable {
  private final aTranceActivity activity;

  TranslateRunnable(aTranceActivity owner) { activity = owner; }

  public final void run() {
    activity.doTranslate();
  }
}
