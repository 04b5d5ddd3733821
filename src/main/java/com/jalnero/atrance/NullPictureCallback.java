/*
 * Picture callback that discards whatever image data it receives and keeps no state.
 */
package com.jalnero.atrance;

import android.hardware.Camera;

/* package */class NullPictureCallback implements Camera.PictureCallback {
    final PhotoActivity activity;

    /* package */NullPictureCallback(PhotoActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onPictureTaken(byte[] imageData, Camera c) {
        // Do nothing.
    }
}
