// Stand-in for the ad SDK's full-screen ad activity (the SDK can't be had here): it shows no
// ad; a() and c() close it.
package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.view.View;

import com.revmob.a_2;

public class FullscreenActivity extends Activity {

    /** The ad's view. */
    public View b_3;
    /** The ad listener; none is set here. */
    public a_2 e;

    /** The ad was clicked. */
    public void a() {
        finish();
    }

    /** The ad was closed. */
    public void c() {
        finish();
    }
}
