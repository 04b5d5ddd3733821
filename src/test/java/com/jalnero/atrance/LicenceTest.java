/*
 * Tests of the activity's licence handling. The LicenseChecker in this document answers every
 * check by calling b(), so a plain start keeps the default access. The second test writes a
 * validity timestamp into the policy preferences through r, built with the same key inputs the app
 * uses, and then calls a() on a LicenseCheckCallback directly. The third test checks that values
 * stored through r read back only with the same inputs and under the same key.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.common.lib.core.data.a_2;
import com.common.lib.core.data.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    /**
     * Name of the preferences file that all three tests read and write.
     */
    private static final String POLICY = "com.android.vending.licensing.ServerManagedPolicy";

    @Test
    public void theRefusedCheckKeepsTheDefaultAccessAndTheAppWorks() throws Exception {
        aTranceActivity app = App.withData();
        // After the refused check, access keeps Conf.defaultAccess and no validity date is set,
        // yet translation still works.
        assertEquals(Conf.defaultAccess, app.AllowAccess);
        assertEquals("", app.dateValidTo);
        assertEquals("mi amigo", App.translate(app, "my friend"));
    }

    @Test
    public void anAllowedCheckReadsTheStoredValidityAndNotifiesOnce() throws Exception {
        aTranceActivity app = App.withData();
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences sp = app.getSharedPreferences(POLICY, Context.MODE_PRIVATE);
        // Built from keyBytes, the package name and the device's ANDROID_ID, so the activity can
        // read back what is written here.
        r policy = new r(sp, new a_2(aTranceActivity.keyBytes, app.getPackageName(), device));
        policy.a("validityTimestamp", "1800000000000");
        // As in the third test, a() with no arguments follows the writes before anything is read.
        policy.a();

        new LicenseCheckCallback(app).a();
        assertTrue(app.AllowAccess);
        assertEquals("1800000000000", app.ValidTo);
        // dateValidTo is expected to be the stored millisecond timestamp formatted as yyyy-MM-dd
        // in the default time zone.
        assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd", 1800000000000L).toString(),
                app.dateValidTo);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Conf.getString("Full_mode_string"), shadowOf(notice).getMessage().toString());

        ShadowAlertDialog.reset();
        new LicenseCheckCallback(app).a();
        // After the reset, a second allowed callback must show no dialog: the full-mode notice is
        // given only once.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storedValuesReadBackOnlyWithTheSameKey() {
        SharedPreferences sp = App.context().getSharedPreferences(POLICY, Context.MODE_PRIVATE);
        byte[] salt = aTranceActivity.keyBytes;
        r store = new r(sp, new a_2(salt, "com.jalnero.atrance", "device-1"));
        store.a("Notified", "1");
        store.a();
        assertEquals("1", store.b("Notified", "0"));
        // Changing only the device string, or only the salt, must make the read fall back to the
        // default "0".
        assertEquals("0", new r(sp, new a_2(salt, "com.jalnero.atrance", "device-2")).b("Notified", "0"));
        assertEquals("0", new r(sp, new a_2(new byte[20], "com.jalnero.atrance", "device-1"))
                .b("Notified", "0"));

        // Copying the raw stored text under another key must not yield a value there, so the
        // store's value is tied to its key.
        sp.edit().putString("validityTimestamp", sp.getString("Notified", null)).commit();
        assertEquals("", store.b("validityTimestamp", ""));
        sp.edit().putString("Notified", "not an encoded value").commit();
        // A raw string that was never written through the store also reads back as the default.
        assertEquals("0", store.b("Notified", "0"));
    }
}
