/*
 * Draws a yellow aiming frame and the language name over the camera preview, recomputing both from
 * the canvas size on every draw.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The overlay over the camera preview: a frame to aim with and the language name. */
public class DrawView extends View {

    private final String lang;
    private final Paint paint = new Paint();

    public DrawView(Context context, String lang) {
        super(context);
        this.lang = lang;
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(4);
        paint.setTextSize(36);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        paint.setStyle(Paint.Style.STROKE);
        // The frame spans the middle 80% of the width and the middle third of the height; a
        // 1000x1500 canvas gives (100,500) to (900,1000), with the text baseline 12 pixels above
        // its top edge.
        canvas.drawRect(w / 10, h / 3, w * 9 / 10, h * 2 / 3, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(lang, w / 10, h / 3 - 12, paint);
    }
}
