/*
 * Shutter callback with an empty body, so nothing happens at the moment of capture.
 */
package com.jalnero.atrance;

import android.hardware.Camera;

/* package */class ShutterListener implements Camera.ShutterCallback {
    final PhotoActivity activity;

    /* package */ShutterListener(PhotoActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onShutter() {
    }
}
