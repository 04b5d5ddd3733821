package com.jalnero.atrance;

import android.view.View;

// Does nothing.
/* package */class NoOpClickListener implements View.OnClickListener {

    /* package */NoOpClickListener() {
        // Does nothing.
    }

    /**
     * Setting this listener makes the view clickable, so clicks are consumed with no action.
     */
    @Override
    public final void onClick(View v) {
        // Does nothing.
    }
}
