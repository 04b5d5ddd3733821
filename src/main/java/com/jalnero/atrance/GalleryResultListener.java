/*
 * Button handler that ends PhotoActivity with RESULT_OK and a "GALLERY" extra set to true in the
 * result intent.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/* package */class GalleryResultListener implements View.OnClickListener {
    final PhotoActivity activity;

    /* package */GalleryResultListener(PhotoActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putBoolean("GALLERY", true);
        intent.putExtras(bundle);

        // When the activity runs inside a parent activity, the result is set on the parent
        // instead.
        if (this.activity.getParent() == null) {
            this.activity.setResult(Activity.RESULT_OK, intent);
        } else {
            this.activity.getParent().setResult(Activity.RESULT_OK, intent);
        }
        this.activity.finish();
    }
}
