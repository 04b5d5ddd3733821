/*
 * Drives the clipboard watcher service end to end: copying text shows a floating icon, a quick tap
 * opens the app with that text translated, an untouched icon goes away by itself, a drag moves it,
 * and a long press dismisses it without opening anything.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    private static boolean iconShown(CBWatcherService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The icon counts as shown while its view is among the views the shadow window manager
        // holds.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.iconView);
    }

    @Test
    public void tappingTheIconOfACopiedTextTranslatesIt() throws Exception {
        App.fresh();
        App.installData();
        ActivityController<aTranceActivity> controller = App.launch();
        Intent started = shadowOf(controller.get()).getNextStartedService();
        assertEquals(CBWatcherService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the service start, so the test creates the service itself.
        CBWatcherService service = Robolectric.setupService(CBWatcherService.class);
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "good night"));
        assertTrue(iconShown(service));
        touch(service, MotionEvent.ACTION_DOWN, 0, 5);
        // Down and up 50 ms apart at the same height count as a tap.
        touch(service, MotionEvent.ACTION_UP, 50, 5);
        assertFalse(iconShown(service));
        Intent open = shadowOf(service).getNextStartedActivity();
        // Delivers the intent the tap started to the running activity, which puts the copied text
        // in the input.
        controller.newIntent(open);
        App.settle(App::quiet);
        assertEquals("good night", controller.get().inputText.getText().toString());
        assertEquals("bueno noche", controller.get().translationView.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "water"));
        assertTrue(iconShown(service));
        // Left untouched, the icon hides itself; settle waits up to 20 s of wall and UI time for
        // that.
        App.settle(() -> !iconShown(service));
        assertFalse(iconShown(service));

        clipboard.setPrimaryClip(ClipData.newPlainText("", "water"));
        int y = ((WindowManager.LayoutParams) service.iconView.getLayoutParams()).y;
        touch(service, MotionEvent.ACTION_DOWN, 0, 5);
        touch(service, MotionEvent.ACTION_MOVE, 10, 85);
        touch(service, MotionEvent.ACTION_UP, 20, 85);
        assertTrue(iconShown(service));
        // The move went from y 5 to y 85, so the window's y offset grows by 80.
        assertEquals(y + 80, ((WindowManager.LayoutParams) service.iconView.getLayoutParams()).y);
        touch(service, MotionEvent.ACTION_DOWN, 0, 5);
        // Held for 5000 ms, the press hides the icon, and the next assertion expects no activity
        // to start.
        touch(service, MotionEvent.ACTION_UP, 5000, 5);
        assertFalse(iconShown(service));
        assertEquals(null, shadowOf(service).getNextStartedActivity());
    }

    private static void touch(CBWatcherService service, int action, long time, float y) {
        // Every event shares down time 0 and x 5, so only the event time and y tell them apart.
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 5, y, 0));
    }
}
