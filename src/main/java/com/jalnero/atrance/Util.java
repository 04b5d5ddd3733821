package com.jalnero.atrance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

final class Util {

    private Util() {}

    /** Opens the market page of the speech recognition data. */
    static void installASRData(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Conf.ASRURL)));
    }
}
