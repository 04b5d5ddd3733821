/*
 * UI-thread step that DownloadProgressTask posts when the pending total exceeds available bytes;
 * it shows the no-space dialog.
 */
package com.jalnero.atrance;

final class DownloadUiUpdater implements Runnable {
    private final DownloadProgressTask task;

    DownloadUiUpdater(DownloadProgressTask t) { task =  t; }

    public final void run() {
        task.activity.showNoSpaceDialog();
    }
}
