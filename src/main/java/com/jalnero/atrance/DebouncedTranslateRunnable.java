package com.jalnero.atrance;

final class DebouncedTranslateRunnable implements Runnable {
  private final aTranceActivity activity;

  DebouncedTranslateRunnable(aTranceActivity owner) { activity = owner; }

  public void run() {
    // Skips translating if lastEditTime changed within the last second, meaning typing went on
    // after this was posted.
    if ((System.currentTimeMillis() - activity.lastEditTime) > 1000)
      activity.doTranslate();
  }
}
