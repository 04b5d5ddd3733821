/*
 * Click listener that does nothing, for a dialog button that needs no action of its own.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener{
  private final aTranceActivity activity;

  NoOpClickListener2(aTranceActivity owner) { activity = owner; }
  public final void onClick(final DialogInterface dialog, final int id) {}
}
