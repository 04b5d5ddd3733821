/*
 * Checks the bad-translation report flow: ticking the incorrect box asks for confirmation, a
 * confirmed report is stored with its source and target text in the inccorects preferences, and
 * the twenty-first report mails every stored report and empties the store.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BadTranslationTest {

    private static void report(aTranceActivity app, int button) {
        // Unticking first makes the next call a real change to checked, so the dialog comes up on
        // every report and not just the first.
        app.incorrectCheckBox.setChecked(false);
        app.incorrectCheckBox.setChecked(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Conf.getString("notify_bad_translation"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs what the button click posted to the main looper before the caller reads the
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsAreStoredAndSentPastTwenty() throws Exception {
        aTranceActivity app = App.withData();
        App.translate(app, "my friend");
        SharedPreferences reports = app.getSharedPreferences("inccorects", 0);

        report(app, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, reports.getLong("count", 0));
        report(app, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, reports.getLong("count", 0));
        assertEquals("my friend", reports.getString("f1", null));
        assertEquals("mi amigo", reports.getString("t1", null));
        assertEquals(1, reports.getLong("fl1", 0));
        // The values under fl1 and tl1 come back in the mail as the 1>5 prefix of the first line.
        assertEquals(5, reports.getLong("tl1", 0));

        for (int i = 2; i <= 20; i++) {
            report(app, DialogInterface.BUTTON_POSITIVE);
        }
        // Twenty stored reports are not yet enough to start the mail.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        report(app, DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("1>5\tmy friend\tmi amigo\n"));
        // split drops the empty string after the last newline, so 21 parts means one line for each
        // stored report.
        assertEquals(21, mail.getStringExtra(Intent.EXTRA_TEXT).split("\n").length);
        assertTrue(reports.getAll().isEmpty());
    }
}
