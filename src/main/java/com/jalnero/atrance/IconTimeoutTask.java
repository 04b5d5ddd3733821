package com.jalnero.atrance;

/** Takes the floating icon off the screen when nobody tapped it in time. */
final class IconTimeoutTask implements Runnable {
    private final CBWatcherService service;

    IconTimeoutTask(CBWatcherService owner) { service = owner; }

    public final void run() {
        service.removeIconFromScreen();
    }
}
