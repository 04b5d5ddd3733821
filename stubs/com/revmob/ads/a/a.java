// Stand-in for the ad SDK's animation settings (the SDK can't be had here).
package com.revmob.ads.a;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class a {

    /** The animation of the ad: a plain fade in. */
    public Animation k() {
        return new AlphaAnimation(0f, 1f);
    }
}
