/*
 * Tests of the photo path. The camera screen returns either a saved image path or a GALLERY flag.
 * The main activity then starts the crop screen under request code 3, and once the crop result
 * comes back, the recognised text becomes the input and is translated. picture() writes words into
 * a JPEG at the given path, drag() sends one down-move-up gesture, and crop() picks a language,
 * drags the crop area, saves, and hands the result to the activity.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** A picture of printed words in its top half, blank below, as the camera would give. */
    private static void picture(String path, String words) throws Exception {
        // An 800×400 canvas; crop() scales its drag from these same sizes.
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        paint.setAntiAlias(true);
        // With a baseline at y 140 and text size 72, the glyphs sit at about y 70 to 140, inside
        // the top half. A crop from 0 to 0.5 of the height therefore holds the words, and one from
        // 0.6 to 1 is blank.
        canvas.drawText(words, 60, 140, paint);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /**
     * The move goes straight to the end point, and the events are stamped 0, 10 and 20 ms.
     */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Chooses the language at the given list position in the crop screen, crops the picture at
     * the given share of its height and hands the result back.
     */
    private static void crop(aTranceActivity app, int language, float top, float bottom) {
        IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
        // The crop screen must be started under request code 3.
        assertEquals(3, request.requestCode);
        CropImage crop = Robolectric.buildActivity(CropImage.class, request.intent).setup().visible().get();
        crop.languageSpinner.setSelection(language);
        // Waits until the crop screen's text view shows the name of the chosen language.
        App.settle(() -> crop.textView.getText().equals(crop.languageSpinner.getSelectedItem()));
        View area = ((FrameLayout) crop.findViewById(Conf.getId("crop_frame"))).getChildAt(0);
        // The scale maps picture pixels onto the view, fitted by the smaller ratio. For a 400×300
        // view, min(0.5, 0.75) gives 0.5, so a crop from 0 to 0.5 drags from y 0 to 0.5·400·0.5 =
        // 100 across the full width.
        float scale = Math.min(area.getWidth() / 800f, area.getHeight() / 400f);
        drag(area, 0, top * 400 * scale, 800 * scale, bottom * 400 * scale);
        crop.findViewById(Conf.getId("crop_save")).performClick();
        App.settle(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result is handed back with no data intent, so the activity must take the cropped
        // image from somewhere other than the intent.
        shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Waits until the loading dialog is cleared and background work is done.
        App.settle(() -> app.loadingDialog == null && App.quiet());
    }

    @Test
    public void aPhotoOfPrintedWordsIsReadAndTranslated() throws Exception {
        aTranceActivity app = App.withData();
        app.findViewById(Conf.getId("photo_button")).performClick();
        IntentForResult camera = shadowOf(app).getNextStartedActivityForResult();
        // The camera screen must be started under request code 1.
        assertEquals(1, camera.requestCode);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, camera.intent).setup().get();

        View button = photo.findViewById(Conf.getId("camera_button"));
        button.performClick();
        // A click before any preview surface exists must take no picture.
        assertNull(photo.currentView);
        // The camera request carries the source language's name.
        assertEquals("English", camera.intent.getStringExtra("lang"));
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Registers a camera and calls surfaceCreated by hand so the preview opens it. The next
        // click then takes a picture, finishes the screen and leaves a file at image-path.
        photo.preview.surfaceCreated(photo.preview.holder);
        button.performClick();
        assertTrue(photo.isFinishing());
        String path = camera.intent.getStringExtra("image-path");
        assertTrue(new File(path).exists());

        picture(path, "mein Freund");
        // The file is overwritten with German text and the result is sent as RESULT_CANCELED. The
        // test still expects the crop request to follow.
        shadowOf(app).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // List position 3 of the crop screen is expected to be German. Recognition should then
        // switch the source spinner to German, and the texts are compared in lower case.
        crop(app, 3, 0, 0.5f);
        assertEquals("German", app.sourceLangSpinner.getSelectedItem());
        assertEquals("mein freund", app.inputText.getText().toString().toLowerCase());
        assertEquals("mi amigo", app.translationView.getText().toString().toLowerCase());
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class CameraInUse extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void aCameraInUseTakesNoPictureAndDoesNotCrash() throws Exception {
        aTranceActivity app = App.withData();
        app.findViewById(Conf.getId("photo_button")).performClick();
        IntentForResult camera = shadowOf(app).getNextStartedActivityForResult();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, camera.intent).setup().get();
        View button = photo.findViewById(Conf.getId("camera_button"));
        button.performClick();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        photo.preview.surfaceCreated(photo.preview.holder);
        button.performClick();
        // Clicks before and after the surface exists, then tears it down; the screen must neither
        // crash nor finish.
        photo.preview.surfaceDestroyed(photo.preview.holder);
        assertFalse(photo.isFinishing());
    }

    @Test
    public void aGalleryPictureIsCropped() throws Exception {
        aTranceActivity app = App.withData();
        // Fills the input with "dog" so the test can check whether a crop replaced it.
        App.translate(app, "dog");
        app.findViewById(Conf.getId("photo_button")).performClick();
        IntentForResult camera = shadowOf(app).getNextStartedActivityForResult();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, camera.intent).setup().get();
        photo.findViewById(Conf.getId("gallery_button")).performClick();
        Intent result = shadowOf(photo).getResultIntent();
        // The gallery button returns a result flagged with GALLERY.
        assertTrue(result.getBooleanExtra("GALLERY", false));

        shadowOf(app).receiveResult(camera.intent, Activity.RESULT_OK, result);
        IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
        // That flagged result must make the activity start an ACTION_PICK request.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(App.context().getCacheDir(), "gallery.jpg");
        picture(image.getPath(), "my friend");
        shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // The crop covers 0.6 to 1 of the height, the blank part of the picture, so no text is
        // found and the input keeps "dog".
        crop(app, 0, 0.6f, 1);
        assertEquals("dog", app.inputText.getText().toString());
    }
}
