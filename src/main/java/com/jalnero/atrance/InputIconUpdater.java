/*
 * Runnable run on the UI thread after the "INPUT" utterance finishes; it resets the speak-input
 * button icon to ic_lock_silent_mode_off.
 */
package com.jalnero.atrance;

/* package */class InputIconUpdater implements Runnable {
    final UtteranceCompletedListener owner;

    /* package */InputIconUpdater(UtteranceCompletedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.speakInputButton.setCompoundDrawablesWithIntrinsicBounds(Conf
                .getDrawable("ic_lock_silent_mode_off"), 0,
                0, 0);
    }
}
