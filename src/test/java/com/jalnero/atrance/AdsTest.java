/*
 * Runs three checks on the bundled fullscreen and web ad classes under Robolectric: HTML handed to
 * the ad web view is percent-escaped before loading, the ad's click listener hears one click
 * however often a click arrives, and a fullscreen ad builds its two animations.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.revmob.a_2;
import com.revmob.ads.fullscreen.FullscreenActivity;
import com.revmob.b.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adHtmlIsEscapedForLoadData() {
        o web = new o(App.context(), null, "it's 50% #1", null);
        // The expected string shows the escaping: the apostrophe becomes %27, the percent sign %25
        // and the hash %23, while letters, digits and spaces stay as they are.
        assertEquals("it%27s 50%25 %231", shadowOf(web).getLastLoadData().data);
    }

    @Test
    public void aClickOnTheFullscreenAdRunsOnce() {
        FullscreenActivity ad = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        ad.b_3 = new View(ad);
        ad.b_3.setClickable(true);
        StringBuilder told = new StringBuilder();
        ad.e = new a_2() {
            public void onAdClicked() { told.append("clicked "); }
            public void onAdClosed() { told.append("closed "); }
        };
        com.revmob.ads.fullscreen.b.a clicks = new com.revmob.ads.fullscreen.b.a(ad);
        assertTrue(clicks.a());
        assertFalse(ad.b_3.isClickable());
        ad.b_3.setClickable(true);
        // The second click still returns true, yet the text collected below shows onAdClicked ran
        // only once.
        assertTrue(clicks.a());
        assertTrue(clicks.b());
        assertTrue(ad.b_3.isClickable());
        assertEquals("clicked ", told.toString());
        // A new handler on the same activity reaches the close callback, after the single click.
        assertTrue(new com.revmob.ads.fullscreen.b.a(ad).b());
        assertEquals("clicked closed ", told.toString());
    }

    @Test
    public void aFullscreenAdHasItsAnimations() {
        com.revmob.ads.fullscreen.a.a ad = new com.revmob.ads.fullscreen.a.a();
        assertNotNull(ad.i());
        assertNotNull(ad.j());
    }
}
