package com.jalnero.atrance;

final class FinishDownloadRunnable implements Runnable {
    private final DownloadProgressTask task;

    FinishDownloadRunnable(DownloadProgressTask t) { task = t; }

    public final void run() {
        if (task.activity.checkDialog != null) {
            try {
                task.activity.checkDialog.dismiss();
                task.activity.checkDialog = null;
            } catch (Throwable e) {};
        }
        // Translates even when the progress dialog was never shown or failed to close.
        task.activity.doTranslate();
    }
}
