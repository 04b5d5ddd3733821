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
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.iconView);
    }

    @Test
    public void tappingTheIconOfACopiedTextTranslatesIt() throws Exception {
        App.fresh();
        App.installData();
        ActivityController<aTranceActivity> controller = App.launch();
        Intent started = shadowOf(controller.get()).getNextStartedService();
        assertEquals(CBWatcherService.class.getName(), started.getComponent().getClassName());
        CBWatcherService service = Robolectric.setupService(CBWatcherService.class);
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "good night"));
        assertTrue(iconShown(service));
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(iconShown(service));
        Intent open = shadowOf(service).getNextStartedActivity();
        controller.newIntent(open);
        App.settle(App::quiet);
        assertEquals("good night", controller.get().inputText.getText().toString());
        assertEquals("bueno noche", controller.get().translationView.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "water"));
        assertTrue(iconShown(service));
        App.settle(() -> !iconShown(service));
        assertFalse(iconShown(service));
    }
}
