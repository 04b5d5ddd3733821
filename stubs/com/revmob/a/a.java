// Stand-in for the ad SDK's base ad (the SDK can't be had here): an ad keyed by a name.
package com.revmob.a;

public class a {

    private String name;

    /** The name the ad is stored under. */
    public String m() {
        return name;
    }
}
