/*
 * Forwards every primary-clip change reported by the clipboard manager to
 * CBWatcherService.checkClipboard, passing the service it was built with.
 */
package com.jalnero.atrance;

import android.content.ClipboardManager;

final class ClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {
    private final CBWatcherService service;

    ClipChangedListener(CBWatcherService owner) { service = owner; }

    public final void onPrimaryClipChanged() {
        CBWatcherService.checkClipboard(service);
    }
}
