/*
 * OK-button listener of the full-mode notice from LicenseCheckCallback; it only cancels that
 * dialog, which was built as non-cancelable.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class FullModeDialogListener implements DialogInterface.OnClickListener {
    private final LicenseCheckCallback licenseCheck;

    FullModeDialogListener(LicenseCheckCallback callback) { licenseCheck = callback; }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
