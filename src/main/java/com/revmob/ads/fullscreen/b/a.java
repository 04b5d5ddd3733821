/*
 * Handles click and close for the fullscreen activity. The shared flag a lets only the first of
 * these calls act: a later click or close skips the listener callbacks and returns true.
 */
package com.revmob.ads.fullscreen.b;

import com.revmob.ads.fullscreen.FullscreenActivity;

public class a {	
	
	protected final FullscreenActivity b;
	
	protected boolean a = false;

	public a(FullscreenActivity activity) {
		this.b = activity;
	}
	
	public final boolean a() {
		final boolean done;
		if (a) {
			done = true;
		} else {
			a = true;
			b.b_3.setClickable(false);
			
			b.a();			
			if (b.e != null) {
				b.e.onAdClicked();
			}
			
			done = false;
		}
		if (!done) {
			// Runs only on the first click. It posts b to the activity's UI thread.
			c();
		}

		return true;
	}

	public final boolean b() {
		if (!a) {
			a = true;
			
			if (b.e != null) {
				b.e.onAdClosed();
			}
			b.c();
		}

		return true;
	}
	
	public void c() {
		b.runOnUiThread(new b(this));
	}
}
