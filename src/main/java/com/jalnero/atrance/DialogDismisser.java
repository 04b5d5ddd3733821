/*
 * Posted by ProgressTask after its work: unregisters the task's life-cycle listener, then
 * dismisses the dialog only if it still has a window.
 */
package com.jalnero.atrance;

/* package */class DialogDismisser implements Runnable {
    final ProgressTask owner;

    /* package */DialogDismisser(ProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.removeLifeCycleListener(owner);
        if (owner.dialog.getWindow() != null)
            owner.dialog.dismiss();
    }
}
