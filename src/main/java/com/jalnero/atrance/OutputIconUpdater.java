/*
 * Runnable run on the UI thread after the "OUTPUT" utterance completes; it resets the
 * speak-translation button icon to ic_lock_silent_mode_off.
 */
package com.jalnero.atrance;

/* package */class OutputIconUpdater implements Runnable {
    final UtteranceCompletedListener owner;

    /* package */OutputIconUpdater(UtteranceCompletedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.speakTranslatedButton
                .setCompoundDrawablesWithIntrinsicBounds(Conf
                        .getDrawable("ic_lock_silent_mode_off"), 0, 0, 0);
    }

}
