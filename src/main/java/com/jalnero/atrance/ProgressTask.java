/*
 * Runs a task while a progress dialog is up and ties the dialog to the activity's life cycle: it
 * is shown on start and hidden on stop, and it is dismissed either after the task through the
 * handler or at once when the activity is destroyed.
 */
package com.jalnero.atrance;

import android.app.ProgressDialog;
import android.os.Handler;

/* package */class ProgressTask extends MonitoredActivity.LifeCycleAdapter
        implements Runnable {
    final MonitoredActivity activity;
    final ProgressDialog dialog;
    private final Runnable task;
    private final Handler handler;

    public ProgressTask(MonitoredActivity owner, Runnable doWork, ProgressDialog dialog,
            Handler handler) {
        this.activity = owner;
        this.dialog = dialog;
        this.task = doWork;
        this.activity.addLifeCycleListener(this);
        this.handler = handler;
    }

    @Override
    public final void onActivityDestroyed(MonitoredActivity activity) {
        this.dismisser.run();
        // Dismisses immediately and drops any pending posted dismissal, so the dismisser does not
        // run a second time later.
        this.handler.removeCallbacks(this.dismisser);
    }

    @Override
    public final void onActivityStarted(MonitoredActivity activity) {
        this.dialog.show();
    }

    @Override
    public final void onActivityStopped(MonitoredActivity activity) {
        this.dialog.hide();
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            this.handler.post(dismisser);
        }
    }

    /**
     * Field initializers run before the constructor body, so this is set even though it is
     * declared last.
     */
    private final Runnable dismisser = new DialogDismisser(this);
}
