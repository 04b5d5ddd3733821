// Stand-in for the ad SDK's closing step (the SDK can't be had here).
package com.revmob.ads.fullscreen.b;

/** Runs on the UI thread after a click; the stand-in has nothing more to do. */
public class b implements Runnable {

    private final a owner;

    public b(a owner) {
        this.owner = owner;
    }

    public void run() {}
}
