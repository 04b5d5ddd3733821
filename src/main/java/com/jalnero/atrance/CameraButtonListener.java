/*
 * Camera button handler for PhotoActivity with two modes, chosen by whether activity.preview is
 * set: without a preview it builds the camera preview plus a DrawView overlay, and with one it
 * sets a picture size and takes a photo through the activity's shutter, raw and jpeg callbacks.
 */
package com.jalnero.atrance;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/* package */class CameraButtonListener implements View.OnClickListener {
    /**
     * First click builds the camera preview and the drawing overlay; once a preview exists, each
     * click captures a photo instead, if its camera opened.
     */
    final PhotoActivity activity;

    /* package */CameraButtonListener(PhotoActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.preview != null) {
            // A camera that failed to open takes no picture.
            if (this.activity.preview.camera == null) {
                return;
            }

            Camera.Parameters parameters = this.activity.preview.camera.getParameters();

            List<Camera.Size> supported = parameters.getSupportedPictureSizes();
            Camera.Size bestSize = null;
            // Keeps the first supported size wider than 1000 pixels, or the last listed size if
            // none is; e.g. widths 640, 1280, 2048 give 1280, while 320, 640 give 640.
            for (int i = 0; i < supported.size(); i++) {
                bestSize = supported.get(i);
                if (bestSize.width > 1000) {
                    break;
                }
            }

            parameters.setPictureSize(bestSize.width, bestSize.height);
            this.activity.preview.camera.setParameters(parameters);

            try {
                this.activity.preview.camera.takePicture(this.activity.shutterCallback,
                        this.activity.rawCallback, this.activity.jpegCallback);
            } catch (Throwable t) {
                // ignore
            }
            return;
        }

        if (this.activity.currentView != null) {
            FrameLayout main = (FrameLayout) this.activity.findViewById(Conf.getId("layout"));
            main.removeView(this.activity.currentView);
            this.activity.currentView = null;
        }

        // The camera only opens later, in CameraPreview.surfaceCreated, so preview.camera stays
        // null until the surface exists and a click before that returns early.
        this.activity.preview = new CameraPreview(PhotoActivity.instance);
        FrameLayout cameraFrame = (FrameLayout) this.activity.findViewById(Conf
                .getId("camera_layout"));
        cameraFrame.addView(this.activity.preview);

        Bundle b = this.activity.getIntent().getExtras();
        String lang = b.getString("lang");
        this.activity.drawView = new DrawView(PhotoActivity.instance, lang);
        // Added after the preview so the frame layout draws the overlay on top of it.
        cameraFrame.addView(this.activity.drawView);
    }
}
