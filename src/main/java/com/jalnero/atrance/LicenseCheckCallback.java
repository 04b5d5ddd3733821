/*
 * Implements the three callbacks of interface m. a() runs only while the activity is not
 * finishing: it sets AllowAccess, builds an r over the private ServerManagedPolicy preferences
 * with an a_2 made from keyBytes, the package name and the device's ANDROID_ID, and derives
 * ValidTo and dateValidTo from the "validityTimestamp" entry. When the "Notified" entry compares
 * equal to "0", it writes "1", calls Policy.a() and shows a non-cancelable full-mode dialog. b()
 * sets AllowAccess to Conf.defaultAccess, and c() changes nothing.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.common.lib.core.data.a_2;
import com.common.lib.core.data.r;

// License check callback: grants access and shows the full-mode notice once.
final class LicenseCheckCallback implements com.a.a.a.a.m {
    private final aTranceActivity activity;

    LicenseCheckCallback(aTranceActivity owner) { activity = owner; }

    public final void a() {
        if (!activity.isFinishing()) {
            // Should allow user access.
            activity.AllowAccess = true;
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            final SharedPreferences sp = activity.
                getBaseContext().getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", 
                                        Context.MODE_PRIVATE);
            final a_2 obfuscator = new a_2(aTranceActivity.keyBytes, activity.getPackageName(), deviceId);
            final r Policy = new r(sp, obfuscator);
            activity.ValidTo = Policy.b("validityTimestamp", "");
            String Notified = Policy.b("Notified", "0");
            activity.dateValidTo = aTranceActivity.create_datestring(activity.ValidTo.toString());
            if (Notified == "0") {
                Policy.a("Notified","1");
                Policy.a();
                String message = Conf.getString("Full_mode_string");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setMessage(message).setCancelable(false).setPositiveButton(
                    Conf.getString("Ok"), new FullModeDialogListener(this));
                // A failure to show is ignored; "Notified" was already written as "1" above, and a
                // failed show does not undo that.
                try {
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Throwable t) {}
            }
        }
    }

    public final void b() {
        if (!activity.isFinishing())
            activity.AllowAccess = Conf.defaultAccess;
    }

    public final void c() {
        if (activity.isFinishing())
            return;
    }
}
