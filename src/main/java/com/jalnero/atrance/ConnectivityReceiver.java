/*
 * Connectivity broadcast receiver that records whether the network is up in the static
 * aTranceActivity.networkConnected and, on reconnect, reloads the data files if Translate is not
 * yet initialized.
 */
package com.jalnero.atrance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/* package */class ConnectivityReceiver extends BroadcastReceiver {
    final aTranceActivity activity;

    /* package */ConnectivityReceiver(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra counts as connected, since the default is false.
        boolean noConnectivity = intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        aTranceActivity.networkConnected = !noConnectivity;

        if (!noConnectivity) {
            // connected, ensure data
            if (!Translate.initialized()) {
                this.activity.lastLoadTime = 0;
                this.activity.load_data_files();
            }
        }
    }
}
