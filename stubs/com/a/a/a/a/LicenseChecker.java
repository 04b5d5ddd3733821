// Stand-in for the licensing library's checker: there is no licence server here, so every
// check is refused.
package com.a.a.a.a;

import android.content.Context;

public class LicenseChecker {

    public LicenseChecker(Context context) {}

    /** The licence server always refuses. */
    public void checkAccess(m callback) {
        callback.b();
    }
}
