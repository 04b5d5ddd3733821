/*
 * Handles touches on the floating clipboard icon that the service shows through its WindowManager.
 * A gesture starts by remembering the icon's layout position and the raw touch point. Moves shift
 * params by the finger's offset and push the change with updateViewLayout. On release, a gesture
 * that never passed the touch slop counts either as a tap or as a long press, depending on its
 * duration. Both of these end with the icon removed.
 */
package com.jalnero.atrance;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Dragging moves the floating icon; a tap opens the translator with the copied text, and a long
 * press takes the icon away.
 */
final class IconTouchListener implements View.OnTouchListener {
    private final CBWatcherService service;
    private final WindowManager.LayoutParams params;
    /** Kept as the service hands it on; a press shorter than longPressTimeout is a tap. */
    private final int tapTimeout;
    private final int longPressTimeout;
    private int startX, startY;
    private float downX, downY;
    private boolean dragged;

    IconTouchListener(CBWatcherService owner, WindowManager.LayoutParams params, int tapTimeout,
            int longPressTimeout) {
        this.service = owner;
        this.params = params;
        this.tapTimeout = tapTimeout;
        this.longPressTimeout = longPressTimeout;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Positions are measured from where the gesture began; raw screen coordinates are
                // used because the view itself moves under the finger.
                startX = params.x;
                startY = params.y;
                downX = event.getRawX();
                downY = event.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the system touch slop on either axis, dragged stays true
                // for the rest of the gesture because of the |=.
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                dragged |= Math.abs(event.getRawX() - downX) > slop
                        || Math.abs(event.getRawY() - downY) > slop;
                // For example, an icon at x = 100 that the finger moves 30 pixels right is placed
                // at x = 130.
                params.x = startX + (int) (event.getRawX() - downX);
                params.y = startY + (int) (event.getRawY() - downY);
                service.windowManager.updateViewLayout(v, params);
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing a drag leaves the icon where it was dropped and opens nothing.
                if (dragged) {
                    return true;
                }
                if (event.getEventTime() - event.getDownTime() < longPressTimeout) {
                    Intent intent = new Intent(service, aTranceActivity.class);
                    // NEW_TASK is needed because the activity is started from the service's
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_TEXT, service.clipText);
                    service.startActivity(intent);
                }
                service.removeIconFromScreen();
                return true;
            default:
                // Any other action, such as a cancel, is not consumed.
                return false;
        }
    }
}
