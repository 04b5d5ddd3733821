/*
 * Camera auto-focus callback that calls reg_listener on the owning PhotoActivity whether or not
 * focusing succeeded.
 */
package com.jalnero.atrance;

import android.hardware.Camera;

/* package */class AutoFocusCallback implements Camera.AutoFocusCallback {
    final PhotoActivity activity;

    AutoFocusCallback(PhotoActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.activity.reg_listener();
    }
}
