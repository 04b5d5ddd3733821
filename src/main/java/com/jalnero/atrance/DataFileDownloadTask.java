package com.jalnero.atrance;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches each data file that is missing or older than the server copy. Reloads the data once at
 * the end if any download succeeded, and translates the input again with it.
 */
final class DataFileDownloadTask extends AsyncTask {
    private final aTranceActivity activity;

    DataFileDownloadTask(aTranceActivity owner) { activity = owner; }

    private String downloadDataFiles(String... urls) {
        boolean needUpdateDatabase = false;  
        WifiManager wifi = (WifiManager)activity.getSystemService(aTranceActivity.WIFI_SERVICE);
        long lastModified = 0;
        for (int i = 0; i < urls.length; i++) {
            String filename = (new File(urls[i])).getName();
            String downloadPath = activity.getDataDirectory()+"/" + filename;
            File fd = new File(downloadPath);
            // The network is used only while Wi-Fi is enabled or after ConnectivityReceiver saw a
            // connection; otherwise the file is skipped.
            if (wifi.isWifiEnabled() || aTranceActivity.networkConnected) {
                boolean needUpdate = false;  
                try {
                    // setFollowRedirects is static, so this affects every later HttpURLConnection
                    // in the process.
                    HttpURLConnection.setFollowRedirects(false);
                    HttpURLConnection con =  (HttpURLConnection) new URL(urls[i]).openConnection();
                    lastModified = con.getLastModified();
                    con.disconnect();
                    // A missing Last-Modified header gives 0, so an existing local file counts as
                    // current.
                    if (lastModified > fd.lastModified())
                        needUpdate = true;
                } catch (Exception ex) { }
                if (!fd.exists() || needUpdate) {
                    if (activity.DownloadFile(urls[i], activity.getDataDirectory(), filename))
                            needUpdateDatabase = true;    
                    else {
                        // A failed download aborts the whole batch and skips load_data_files,
                        // unless the file exists and the server sent no date.
                        if (lastModified != 0 || !fd.exists()) {
                            return "";
                        }
                    }
                }
            }
        }
        if (needUpdateDatabase && activity.load_data_files())
            activity.runOnUiThread(new TranslateRunnable(activity));
        return "";
    }

    protected final Object doInBackground(Object[] urls) {
        return downloadDataFiles((String[])urls);
    }

    protected final void onPostExecute(Object result) {}

    protected final void onPreExecute() {}

    protected final void onProgressUpdate(Object[] values) {}
}
