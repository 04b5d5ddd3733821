/*
 * Implements the callbacks of interface m, with work only in a(). For a granted user it reads
 * "validityTimestamp" and pushes the end of validity to one year from now once the renewal
 * threshold is reached. It then always refreshes dateValidTo, even when access is not allowed. b()
 * and c() change nothing.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.common.lib.core.data.a_2;
import com.common.lib.core.data.r;

final class LicenseRenewCallback implements com.a.a.a.a.m {
    private final aTranceActivity activity;

    LicenseRenewCallback(aTranceActivity owner) { activity = owner; }

    public final void a() {      
        if (!activity.isFinishing()) {
            // Should allow user access.
            if (activity.AllowAccess) {
                long longCurrDate = System.currentTimeMillis();
                String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                final SharedPreferences sp = activity.getBaseContext().
                        getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", 
                                                Context.MODE_PRIVATE);
                final a_2 obfuscat = new a_2(aTranceActivity.keyBytes, activity.getPackageName(), deviceId);
                final r _Policy = new r(sp, obfuscat);
                activity.ValidTo = _Policy.b("validityTimestamp", "");
                long contractEnd = Long.valueOf(activity.ValidTo);
                long a_year_ms = 24L * 60 * 60 * 365 * 1000;
                // The threshold is contractEnd minus 272 days (365 - 93). Example: with the end at
                // day 400, now at day 100 is before day 128, so nothing changes; at day 130 the
                // new end is day 495.
                if (longCurrDate >= contractEnd - a_year_ms + 93L * 24 * 60 * 60 * 1000) {
                    activity.ValidTo = String.valueOf(longCurrDate + a_year_ms);
                    _Policy.a("validityTimestamp", activity.ValidTo);
                    _Policy.a();
                }            
            }
            // When AllowAccess is false, this formats whatever ValidTo already held.
            activity.dateValidTo = aTranceActivity.create_datestring(activity.ValidTo.toString());
        }
    }

    public final void b() {
        if (activity.isFinishing()) {
            return;
        }
    }

    public final void c() {
        if (activity.isFinishing())
            return;
    }
}
