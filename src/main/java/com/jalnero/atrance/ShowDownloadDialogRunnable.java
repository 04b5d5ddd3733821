/*
 * UI-thread step posted on each DownloadProgressTask poll. It dismisses any open speak-now or
 * alert dialog and creates the horizontal download ProgressDialog once, with the current
 * downloadMessage. It then shows that dialog.
 */
package com.jalnero.atrance;

import android.app.ProgressDialog;

final class ShowDownloadDialogRunnable implements Runnable {
    private final DownloadProgressTask task;

    ShowDownloadDialogRunnable(DownloadProgressTask t) { task = t; }

    public final void run() {
        if (aTranceActivity.speakNowDialog != null)
            try {
                aTranceActivity.speakNowDialog.dismiss();
                aTranceActivity.speakNowDialog = null;
            } catch (Throwable t) {}
        if (aTranceActivity.alertDialog != null) 
            try {
                aTranceActivity.alertDialog.dismiss();
                aTranceActivity.alertDialog = null;
            } catch (Throwable t) {}
        try {
            // The message is set here only on creation; UpdateProgressRunnable refreshes it on
            // later polls.
            if (task.activity.downloadDialog == null) {
                task.activity.downloadDialog = new ProgressDialog(task.activity);
                task.activity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                task.activity.downloadDialog.setTitle("Downloading");
                task.activity.downloadDialog.setMessage(task.activity.downloadMessage);
            } 
            task.activity.downloadDialog.show();
        } catch (Throwable t) {}
    }
}
