/*
 * UI-thread step posted once DownloadProgressTask finds no unfinished downloads: it dismisses and
 * forgets any open download dialog, then translates the input again.
 */
package com.jalnero.atrance;

final class FinishDownloadRunnable implements Runnable {
    private final DownloadProgressTask task;

    FinishDownloadRunnable(DownloadProgressTask t) { task = t; }

    public final void run() {
        if (task.activity.downloadDialog != null) {
            try {
                task.activity.downloadDialog.dismiss();
                task.activity.downloadDialog = null;
            } catch (Throwable e) {};
        }
        task.activity.doTranslate();
    }
}
