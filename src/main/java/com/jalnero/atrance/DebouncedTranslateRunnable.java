package com.jalnero.atrance;

final class DebouncedTranslateRunnable implements Runnable {
  private final aTranceActivity activity;

  DebouncedTranslateRunnable(aTranceActivity owner) { activity = owner; }

  public void run() {
    // Skips translating if lastPollTime changed within the last second, meaning typing went on
    // after this was posted.
    if ((System.currentTimeMillis() - activity.lastPollTime) > 1000)
      activity.doTranslate();
  }
}
