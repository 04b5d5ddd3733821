/*
 * Holds one fullscreen ad's bitmaps, strings, animation settings and counter. A static map keyed
 * by name serves a(String) lookups, and a(a) removes entries by the key from the inherited m().
 * The accessors only read the fields, and the boolean checks report which optional parts are set.
 */
package com.revmob.ads.fullscreen.a;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.animation.Animation;

import com.revmob.a_2;

import java.util.HashMap;
import java.util.Map;

public final class a extends com.revmob.a.a {

	private static Map e = new HashMap();

	public static a a(String name) {
		return (a)e.get(name);
	}

	public static void a(a ad) {
		if (ad != null) {
			e.remove(ad.m());
		}
	}

	private Bitmap f;
	private Bitmap g;
	private Bitmap h;
	private String i;
	private String j;
	private String k;
	private String l;
	// The animation settings that i() and j() read: the default ones.
	private com.revmob.ads.a.a m = new com.revmob.ads.a.a();
	/**
	 * Second settings object, read by j().
	 */
	private com.revmob.ads.a.a n = new com.revmob.ads.a.a();
	private String o;
	private int p;

	private a_2 q;

	/**
	 * Uses the landscape image h or the portrait image g when that variant exists. Any other case,
	 * such as an undefined orientation or a missing variant, falls back to f.
	 */
	public Bitmap a(int orientation) {
		if ((orientation == Configuration.ORIENTATION_LANDSCAPE) && (h != null)) {
			return h;
		} else if ((orientation == Configuration.ORIENTATION_PORTRAIT) && (g != null)) {
			return g;
		} else {
			return f;
		}
	}

	public String a() {
		return j;
	}

	public String b() {
		return i;
	}

	public String c() {
		return k;
	}

	public String d() {
		return l;
	}

	public a_2 e() {
		return q;
	}

	/**
	 * True when at least one of i or j is set.
	 */
	public boolean f() {
		return (i != null) || (j != null);
	}

	public boolean g() {
		return (k != null) || (l != null);
	}

	/**
	 * Requires both orientation images. With only one of them, a(int) still falls back to f for
	 * the other orientation.
	 */
	public boolean h() {
		return (g != null) && (h != null);
	}

	public Animation i() {
		return m.k();
	}

	public Animation j() {
		return n.k();
	}

	public int k() {
		return p;
	}

	public String l() {
		return o;
	}

}
