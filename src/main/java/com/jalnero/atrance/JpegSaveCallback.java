/*
 * JPEG picture callback that writes the captured bytes to the file named by the "image-path"
 * intent extra, which TakePhotoListener sets, then finishes PhotoActivity whether or not the write
 * worked.
 */
package com.jalnero.atrance;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/* package */class JpegSaveCallback implements Camera.PictureCallback {
    final PhotoActivity activity;

    /* package */JpegSaveCallback(PhotoActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onPictureTaken(byte[] imageData, Camera c) {

        FileOutputStream outStream = null;

        Bundle b = this.activity.getIntent().getExtras();
        try {
            outStream = new FileOutputStream(b.getString("image-path"));
            outStream.write(imageData);
            outStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Closes the stream after a failed write; outStream is non-null here because the open
            // can only throw FileNotFoundException, which is caught above.
            try { outStream.close(); } catch (IOException e2) {}
        }

        Log.d("Photo translation", "onPictureTaken - jpeg");
        this.activity.finish();
    }
}
