/*
 * Background task that watches the system DownloadManager for unfinished downloads whose URI
 * contains any of the given strings, and mirrors their progress in the activity's download dialog.
 * Each pass sums the bytes done and the total size of the matching entries, then posts runnables
 * to the UI thread that show the dialog, warn when space is short and update the progress bar. It
 * then sleeps half a second and queries again. The runnables read downloadMessage and
 * downloadPercent from the shared activity. Once a pass finds no match, it clears
 * downloadInProgress and posts FinishDownloadRunnable.
 */
package com.jalnero.atrance;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

final class DownloadProgressTask extends AsyncTask {
    final aTranceActivity activity;

    DownloadProgressTask(aTranceActivity owner) { activity = owner; }

    private String trackDownloads(String... urls) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm != null) {
            DownloadManager.Query q = new DownloadManager.Query();
            // The query asks only for pending, paused or running downloads, and the
            // STATUS_SUCCESSFUL check below filters the rows a second time.
            int imask = DownloadManager.STATUS_PENDING | 
                        DownloadManager.STATUS_PAUSED | 
                        DownloadManager.STATUS_RUNNING;
            q.setFilterByStatus(imask);
            int s_count;
            do {
                Cursor c = dm.query(q);
                if (c == null)
                    return "";
				int uri_index = c.getColumnIndex(DownloadManager.COLUMN_URI);
                int totalSize = 0, size = 0;
                String uri = "";
				s_count = 0;
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					String u = c.getString(uri_index);
                    if (u!=null) {
						Log.d("ATRANCE", "found: " + u);
						// A download whose URI contains several of the given strings is counted
						// once for each match.
						for (int k = 0; k < urls.length; k++)
							if (u.indexOf(urls[k]) >= 0) {
								if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
									s_count += 1;
									int current_size = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
									totalSize += c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)); 
									size += current_size;
									uri = urls[k];
								}
							}
					}    
                }
				// With one match the message is that URL; with more it reads like "3 files".
				if (s_count > 0) {
					activity.downloadMessage = uri;
					if (s_count > 1)
						activity.downloadMessage = s_count + " files";
					// show progressbar;
					aTranceActivity.activity.runOnUiThread(new ShowDownloadDialogRunnable(this));
					// Example: 3,000,000 of 12,000,000 bytes gives 25. With totalSize 0 the
					// division is done in double, and the int cast gives 0 for NaN.
					activity.downloadPercent = (int) ((double) size / totalSize * 100.0);
					if (totalSize > activity.getAvailableBytes())
						aTranceActivity.activity.runOnUiThread(new DownloadUiUpdater(this));
					aTranceActivity.activity.runOnUiThread(new UpdateProgressRunnable(this));
					try {
						Thread.sleep(500);
					} catch (Throwable t) {}
				}   
				c.close();
            } while (s_count > 0);
            activity.downloadInProgress = false;
            aTranceActivity.activity.runOnUiThread(new FinishDownloadRunnable(this));
        }
        return "";
    }

    protected final Object doInBackground(Object[] urls) {
        return trackDownloads((String[])urls);
    }

    protected final void onPostExecute(Object result) {}

    protected final void onPreExecute() {}

    protected final void onProgressUpdate(Object[] values) {}
}
