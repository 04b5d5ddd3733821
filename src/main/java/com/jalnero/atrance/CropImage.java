/*
 * Lets the user mark the text area of a picture file and crops that file down to it. onCreate
 * reads the "image-path" extra, decodes the file into a CropView inside crop_frame, and fills the
 * language spinner from the stored "inputlang" position. CropView records the drag in view
 * coordinates, and area() turns it into picture pixels. save() takes that rectangle and starts a
 * thread over a ProgressTask that holds the crop work, the dialog and the handler. The work writes
 * the cropped JPEG over the same path, then posts RESULT_OK and finish() through the handler.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture; a dragged rectangle marks the text, and Save crops the picture to it in
 * the same file and returns RESULT_OK. Without a rectangle the whole picture is kept.
 */
public class CropImage extends MonitoredActivity {

    SharedPreferences preferences;
    Spinner languageSpinner;
    TextView textView;

    private final Handler handler = new Handler();
    private String path;
    private CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(Conf.getLayout("crop"));
        textView = (TextView) findViewById(Conf.getId("crop_language_name"));
        languageSpinner = (Spinner) findViewById(Conf.getId("crop_language"));
        languageSpinner.setAdapter(aTranceActivity.languageAdapter(this));
        // "inputlang" holds a spinner position stored as a decimal string, so the default "0"
        // selects the first language; a non-numeric value makes parseInt throw.
        languageSpinner.setSelection(Integer.parseInt(preferences.getString("inputlang", "0")));
        languageSpinner.setOnItemSelectedListener(new InputLanguageSelectListener(this));

        path = getIntent().getStringExtra("image-path");
        cropView = new CropView(this, BitmapFactory.decodeFile(path));
        ((FrameLayout) findViewById(Conf.getId("crop_frame"))).addView(cropView);
        findViewById(Conf.getId("crop_save")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The rectangle is read on the UI thread before the worker starts, so touches made while
        // saving do not change what gets cropped.
        final Rect area = cropView.area();
        ProgressDialog dialog = ProgressDialog.show(this, "", Conf.getString("loading"), true);
        Runnable crop = new Runnable() {
            public void run() {
                // area() always returns a rectangle inside the bitmap that is at least 2 by 2
                // pixels, so these bounds fit createBitmap.
                Bitmap part = Bitmap.createBitmap(cropView.bitmap, area.left, area.top,
                        area.width(), area.height());
                try (FileOutputStream out = new FileOutputStream(path)) {
                    // The crop replaces the source file at quality 95, so the caller finds the
                    // result at the same path it passed in.
                    part.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    // When the write fails, no result is posted and the activity stays open.
                    return;
                }
                // setResult and finish go through the handler, which was created on the UI thread
                // together with the activity, rather than running on this worker thread.
                handler.post(new Runnable() {
                    public void run() {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        };
        new Thread(new ProgressTask(this, crop, dialog, handler)).start();
    }

    /** The picture scaled into the view, with the rectangle that the user drags over it. */
    static final class CropView extends View {
        final Bitmap bitmap;
        private final Paint paint = new Paint();
        private float startX, startY, endX, endY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
        }

        /**
         * This is the factor that fits the whole bitmap in the view while keeping its aspect
         * ratio; for a 2000x1000 picture in a 1000x800 view it is min(0.5, 0.8) = 0.5.
         */
        private float scale() {
            return Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight());
        }

        /** The dragged rectangle in picture pixels; the whole picture when none was dragged. */
        Rect area() {
            float s = scale();
            // The picture is drawn from the view's top-left corner, so dividing view coordinates
            // by the scale gives picture pixels; min and max make a drag in any direction work.
            // With s = 0.5, a drag from (300,250) back to (100,50) gives Rect(200,100,600,500).
            Rect r = new Rect(Math.round(Math.min(startX, endX) / s),
                    Math.round(Math.min(startY, endY) / s), Math.round(Math.max(startX, endX) / s),
                    Math.round(Math.max(startY, endY) / s));
            // intersect clips the rectangle to the picture. A drag wholly outside it, or thinner
            // than 2 pixels, falls back to the full picture; this includes a bare tap and the
            // all-zero start state.
            if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.width() < 2
                    || r.height() < 2) {
                r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            return r;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a down event moves the start point, while every event, the down itself
            // included, moves the end point; a tap therefore leaves an empty rectangle.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            endX = event.getX();
            endY = event.getY();
            invalidate();
            // Returning true keeps the later move and up events of the gesture coming to this
            // view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = scale();
            // The bitmap is stretched into a rectangle anchored at the top-left corner, matching
            // the mapping that area() reverses.
            canvas.drawBitmap(bitmap, null,
                    new RectF(0, 0, bitmap.getWidth() * s, bitmap.getHeight() * s), null);
            canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX),
                    Math.max(startY, endY), paint);
        }
    }
}
