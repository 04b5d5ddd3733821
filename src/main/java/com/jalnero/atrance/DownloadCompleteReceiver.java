/*
 * Handles DownloadManager completion broadcasts: it looks up the finished download by id and, if
 * it succeeded, moves the file from where DownloadManager stored it into the activity's data
 * directory, using the download's description column as the target file name.
 */
package com.jalnero.atrance;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;

/* package */class DownloadCompleteReceiver extends BroadcastReceiver {
    final aTranceActivity activity;

    /* package */DownloadCompleteReceiver(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);

            DownloadManager downloadManager = (DownloadManager) this.activity
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            // Nothing happens when the service is unavailable, and downloads whose status is not
            // successful are skipped without a copy.
            if (downloadManager != null) {
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        columnIndex = cursor
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        String downloadedPath = cursor.getString(columnIndex);
                        // The target is the data directory plus the description, e.g. a
                        // description of dict.dat gives the data directory followed by /dict.dat,
                        // so the description must hold a bare file name.
                        String targetPath = this.activity.getDataDirectory() + "/"
                                + cursor.getString(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));

                        // move the downloaded file to the data directory
                        if (downloadedPath.compareTo(targetPath) != 0) {
                            File f1 = new File(downloadedPath);
                            File f2 = new File(targetPath);
                            // Any old target is deleted first; the source is deleted only after
                            // copyFile returns, so a failed copy leaves the download where it was,
                            // and errors are ignored.
                            f2.delete();
                            if (f1.exists()) {
                                try {
                                    aTranceActivity.copyFile(f1, f2);
                                    f1.delete();
                                } catch (Throwable t) {
                                    // ignore
                                }
                            }
                        }
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }

    }
}
