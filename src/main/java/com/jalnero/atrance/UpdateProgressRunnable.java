package com.jalnero.atrance;

final class UpdateProgressRunnable implements Runnable {
    private final DownloadProgressTask task;

    UpdateProgressRunnable(DownloadProgressTask t) { task = t; }

    public final void run() {
        // Relies on ShowDownloadDialogRunnable, posted earlier in the same poll, to have created
        // checkDialog.
        task.activity.checkDialog.setMessage(task.activity.downloadMessage);
        task.activity.checkDialog.setProgress(task.activity.pendingCount);
    }
}
