/*
 * Starts PhotoActivity with request code 1 once the data files load. It picks a time-stamped JPEG
 * path on external storage and passes it as "image-path", with the source language's lang_list
 * entry as "lang".
 */
package com.jalnero.atrance;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

/* package */class TakePhotoListener implements View.OnClickListener {
    final aTranceActivity activity;

    /* package */TakePhotoListener(aTranceActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.load_data_files()) {
            return;
        }
        // The millisecond timestamp gives each capture a fresh name, e.g. tmp_contact_1000.jpg.
        this.activity.imageUri = Uri.fromFile(
                new File(Environment.getExternalStorageDirectory(),
                        "tmp_contact_" + System.currentTimeMillis() + ".jpg"));

        Intent myIntent = new Intent(aTranceActivity.activity, PhotoActivity.class);
        myIntent.putExtra("image-path", this.activity.imageUri.getPath());

        int pos = this.activity.sourceLangSpinner.getSelectedItemPosition();
        String[] languages = this.activity.getResources().getStringArray(Conf.getArray("lang_list"));

        // The spinner position indexes lang_list directly, so the spinner and the array must list
        // languages in the same order.
        myIntent.putExtra("lang", languages[pos]);

        // start camera activity
        this.activity.startActivityForResult(myIntent, 1);

    }
}
