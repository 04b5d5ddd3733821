package com.jalnero.atrance;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Test helper playing the device's keyboard: an input method is active while it shows. */
@Implements(InputMethodManager.class)
public class DeviceKeyboard extends ShadowInputMethodManager {

    @Override
    @Implementation
    protected boolean isActive() {
        return isSoftInputVisible();
    }
}
