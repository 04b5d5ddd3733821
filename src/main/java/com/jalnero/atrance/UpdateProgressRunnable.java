package com.jalnero.atrance;

final class UpdateProgressRunnable implements Runnable {
    private final DownloadProgressTask task;

    UpdateProgressRunnable(DownloadProgressTask t) { task = t; }

    public final void run() {
        // Relies on ShowDownloadDialogRunnable, posted earlier in the same poll, to have created
        // downloadDialog.
        task.activity.downloadDialog.setMessage(task.activity.downloadMessage);
        task.activity.downloadDialog.setProgress(task.activity.downloadPercent);
    }
}
