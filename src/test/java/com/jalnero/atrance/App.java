package com.jalnero.atrance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: starts the app as its launcher does and lets it settle. */
final class App {

    static final File HOST = new File(System.getProperty("datahost.dir"), "languagedata/297");

    private App() {}

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static File dataDir() {
        return context().getDir("langdata", Context.MODE_PRIVATE);
    }

    /** Clears what an earlier test left in the app's statics and gives the device free space. */
    static void fresh() {
        ReflectionHelpers.setStaticField(Translate.class, "entries", null);
        ReflectionHelpers.setStaticField(Translate.class, "done", false);
        aTranceActivity.alertDialog = null;
        aTranceActivity.speakNowDialog = null;
        aTranceActivity.sr = null;
        ShadowStatFs.registerStats(dataDir(), 1_000_000, 500_000, 500_000);
    }

    /** Puts the host's language data pack into the data directory, as a download would. */
    static void installData() throws Exception {
        for (File f : HOST.listFiles()) {
            Files.copy(f.toPath(), new File(dataDir(), f.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** How many files the host's info file lists, each a download of a first start. */
    static int packSize() throws Exception {
        return Files.readAllLines(new File(HOST, Conf.tranInfoFile).toPath()).size();
    }

    /** Starts the launcher activity of the manifest and lets it settle. */
    static ActivityController<aTranceActivity> launch() {
        Intent launcher = context().getPackageManager()
                .getLaunchIntentForPackage(context().getPackageName());
        ActivityController<aTranceActivity> app =
                Robolectric.buildActivity(aTranceActivity.class, launcher).setup();
        settle(() -> !Translate.initialized() || quiet());
        return app;
    }

    /** Starts the app with its data in place, the translation of the empty input done. */
    static aTranceActivity withData() throws Exception {
        fresh();
        installData();
        return launch().get();
    }

    /**
     * Runs the UI thread and lets background work go on until done holds (20 s at most). The
     * UI clock moves with the wall clock, which the app's own timing reads.
     */
    static void settle(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No translation runs and nothing waits on the UI thread. */
    static boolean quiet() {
        return aTranceActivity.translateState == 0 && Translate.translationDone()
                && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
    }

    /** Types text into the input and waits for its translation. */
    static String translate(aTranceActivity activity, String text) {
        activity.inputText.setText(text);
        settle(App::quiet);
        return activity.translationView.getText().toString();
    }
}
