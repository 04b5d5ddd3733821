/*
 * SurfaceView that shows the live camera preview: surfaceCreated opens the camera, works out the
 * display orientation from the screen rotation and the camera's mounting angle, and attaches the
 * holder; surfaceChanged starts the preview; surfaceDestroyed stops and releases the camera and
 * nulls the field. The public camera field is shared with CameraButtonListener, which checks it
 * for null before taking a picture.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/* package */final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder holder;
    /**
     * Null until surfaceCreated opens a camera, and null again after surfaceDestroyed or a failed
     * open.
     */
    public Camera camera = null;
    public int rotation = 0;
    public int cameraOrientation = 0;
    public int displayOrientation = 0;

    /**
     * Returns null instead of throwing when the camera cannot be opened, for example while it is
     * in use, so callers must null-check.
     */
    private static Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Any exception from stopPreview, including a NullPointerException when no camera is open, is
     * logged and dropped.
     */
    public final void stopPreviewSafely() {
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* package */CameraPreview(Context context) {
        super(context);

        this.holder = getHolder();
        this.holder.addCallback(this);
        // Push-buffer surface type, which camera preview needs on older Android versions.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(Color.RED);
        Log.d("Preview", "draw");
        canvas.drawText("PREVIEW",
                canvas.getWidth() / 2,
                canvas.getHeight() / 2,
                p);
        super.draw(canvas);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Errors, including a null camera, are swallowed, so a surface change without an open
        // camera does nothing.
        try {
            camera.getParameters();
            camera.startPreview();
        } catch (Throwable ignored) {}
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d("ATRANCE", "created");
        this.camera = openCamera();
        // Without a camera there is nothing to set up; the camera button then does nothing.
        if (this.camera == null) {
            return;
        }
        try {
            int rotation = PhotoActivity.instance.getWindowManager().getDefaultDisplay().getRotation();
            // Maps the Surface rotation constant to degrees, with 0 for any unexpected value.
            switch (rotation) {
                case Surface.ROTATION_0:
                    this.rotation = 0;
                    break;
                case Surface.ROTATION_90:
                    this.rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    this.rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    this.rotation = 270;
                    break;
                default:
                    this.rotation = 0;
                    break;
            }

            CameraInfo cameraInfo = new CameraInfo();
            Camera.getCameraInfo(0, cameraInfo);

            this.cameraOrientation = cameraInfo.orientation;

            int result;
            // Subtracts the screen rotation from the camera's mounting angle and adds 360 to keep
            // the result non-negative; e.g. camera 90 and rotation 270 give (90 - 270 + 360) % 360
            // = 180.
            if (this.cameraOrientation >= this.rotation) {
                result = (this.cameraOrientation - this.rotation + 360) % 360;
            } else {
                result = (this.cameraOrientation - this.rotation + 360) % 360;
            }
            this.displayOrientation = result;

            this.camera.setDisplayOrientation(result);
            // Attaching the holder can throw IOException, which is only logged and leaves the
            // camera open without a display.
            this.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("ATRANCE", "destroyed");
        // Clears the preview callback before stopping and releasing. The camera is null afterwards
        // and is only reopened by surfaceCreated; a camera that failed to open is left alone.
        if (this.camera == null) {
            return;
        }
        this.camera.setPreviewCallback(null);
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
    }
}
