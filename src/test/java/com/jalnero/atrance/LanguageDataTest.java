/*
 * Robolectric tests of how the main activity gets its language data: fetching once the network
 * comes back, a daily check that replaces an older dictionary, and a warning when free space is
 * short. Each test starts from App.fresh() and moves the asynchronous work forward with App.settle
 * and a stop condition. It then checks dialogs, the data directory and translations. downloads()
 * exposes the download service's shadow so a test can count queued requests and finish or start
 * them, and noSpaceDialog() finds the free-space warning among the shown dialogs.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class LanguageDataTest {

    /**
     * The result is typed as DeviceDownloads, so the download service's shadow must be that class
     * or the call throws ClassCastException.
     */
    private static DeviceDownloads downloads() {
        return Shadow.extract(App.context().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Matches on the message text rather than taking the latest dialog, because the download
     * dialog can be shown after the warning. Returns null while no shown dialog carries that
     * message, which is what the third test's settle condition polls.
     */
    private static AlertDialog noSpaceDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && Conf.getString("no_space")
                    .equals(shadowOf((AlertDialog) d).getMessage().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void dataIsFetchedWhenTheNetworkComesBack() throws Exception {
        App.fresh();
        WifiManager wifi = (WifiManager) App.context().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // networkConnected is static, so it must be cleared before launch for the activity to
        // treat the device as offline from its first check.
        aTranceActivity.networkConnected = false;
        aTranceActivity app = App.launch().get();
        App.settle(() -> false);
        assertTrue(aTranceActivity.alertDialog.isShowing());
        assertEquals(Conf.getString("data_missing"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No file has been fetched yet, so the data directory must still be empty.
        assertEquals(0, App.dataDir().list().length);

        int pack = App.packSize();
        // The connectivity broadcast is what starts the fetch. The wait ends only when one request
        // per file of the pack has been queued and the download dialog exists.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.settle(() -> downloads().getRequestCount() == pack && app.downloadDialog != null);
        assertTrue(app.downloadDialog.isShowing());
        // The static data-missing alert is expected to be cleared once downloading begins.
        assertNull(aTranceActivity.alertDialog);

        // Completes every queued download for the activity. Translation is checked only after
        // Translate reports it is initialised, and the OCR file eng.traineddata must then exist.
        downloads().finishAll(app);
        App.settle(() -> Translate.initialized() && App.quiet());
        assertNull(app.downloadDialog);
        assertTrue(new File(App.dataDir(), "eng.traineddata").exists());
        assertEquals("mi amigo", App.translate(app, "my friend"));
    }

    @Test
    public void theDailyCheckReplacesAnOlderCopy() throws Exception {
        App.fresh();
        App.installData();
        File dictionary = new File(App.dataDir(), Conf.targetDataFile);
        // A one-entry dictionary that maps "my" to "mi" and nothing else, so "friend" passes
        // through untranslated until the file is replaced.
        Files.write(dictionary.toPath(), "1\t5\nmy\tmi\n".getBytes(StandardCharsets.UTF_8));
        // A modification time of 1000 ms after the epoch makes this copy older than the host's.
        dictionary.setLastModified(1000);
        PausedExecutorService dailyCheck = new PausedExecutorService();
        // The paused executor holds back the activity's AsyncTask work until runAll. This lets the
        // first translation use the old file, giving "mi friend".
        ShadowPausedAsyncTask.overrideExecutor(dailyCheck);
        aTranceActivity app = App.launch().get();
        assertEquals("mi friend", App.translate(app, "my friend"));

        dailyCheck.runAll();
        App.settle(App::quiet);
        // After the check, the local file must have the host copy's length, and the shown
        // translation must update on its own to "mi amigo".
        assertEquals(new File(App.HOST, Conf.targetDataFile).length(), dictionary.length());
        assertEquals("mi amigo", app.translationView.getText().toString());
    }

    @Test
    public void aDownloadLargerThanTheFreeSpaceIsWarnedOf() throws Exception {
        App.fresh();
        // Registers the data directory with 100 blocks, of which 10 are free and 10 are available.
        ShadowStatFs.registerStats(App.dataDir(), 100, 10, 10);
        aTranceActivity app = App.launch().get();
        int pack = App.packSize();
        App.settle(() -> downloads().getRequestCount() == pack);
        // Starts the queued downloads with a size of 1,000,000; the test then waits for the
        // no-space warning to appear.
        downloads().start(1_000_000);
        App.settle(() -> noSpaceDialog() != null);
        assertTrue(noSpaceDialog().isShowing());
        downloads().finishAll(app);
        App.settle(App::quiet);
        // Finishing the downloads after the warning must still clear downloadInProgress.
        assertFalse(app.downloadInProgress);
    }
}
