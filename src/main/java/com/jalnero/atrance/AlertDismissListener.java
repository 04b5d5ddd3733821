/*
 * Dialog button listener that clears the shared static alertDialog reference on click, so later
 * code sees no open alert.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {
  private final aTranceActivity activity;

  AlertDismissListener(aTranceActivity owner) { activity = owner; }

  public final void onClick(DialogInterface dialog, int which) {
    aTranceActivity.alertDialog = null;
  }
}
