// Stand-in for the ad SDK's ad listener (the SDK can't be had here); nothing implements it.
package com.revmob;

public interface a_2 {
}
