// Stand-in for the ad SDK's ad listener (the SDK can't be had here); nothing in the app
// implements it.
package com.revmob;

public interface a_2 {

    /** The full-screen ad was clicked. */
    void onAdClicked();

    /** The full-screen ad was closed without a click. */
    void onAdClosed();
}
