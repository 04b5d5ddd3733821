/*
 * Runs the app's first start. It launches with no data, waits for at least one download request,
 * completes them all, and waits until translation is ready. It then draws the whole window into
 * target/start.png and prints the text of every visible view, walking the view tree depth-first
 * from the decor view.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The README's start command: the app's first start under Robolectric, with the data-host
 * stand-in serving the language data and this class playing the device's download manager.
 * Saves target/start.png and prints the texts that the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        App.fresh();
        aTranceActivity app = App.launch().get();
        DeviceDownloads downloads = Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Waits for any request rather than a full pack; finishAll then completes whatever has
        // been queued.
        App.settle(() -> downloads.getRequestCount() > 0);
        downloads.finishAll(app);
        App.settle(() -> Translate.initialized() && App.quiet());

        View window = app.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, which the w411dp-h731dp qualifiers set.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // A relative path, resolved against the working directory; the target directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(window);
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint with a "(hint) " prefix, so blank fields still
            // show what they ask for.
            String shown = text.getText().length() == 0 && view instanceof EditText
                    ? "(hint) " + text.getHint() : text.getText().toString();
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
