// Stand-in for the ad SDK's web client (the SDK can't be had here): the plain WebViewClient.
package com.revmob.b;

import android.webkit.WebViewClient;

public class p extends WebViewClient {
}
