/*
 * Static app configuration: mode constants, the fixed language pair, data and store URLs, and
 * name-based resource lookups. Each lookup resolves through the static context against
 * mainPackage, so context must be set before any lookup. Lookups never throw. getResource returns
 * -1 on any exception, and getString returns the requested name itself when it cannot resolve it.
 */
package com.jalnero.atrance;

import android.content.Context;

public class Conf {
	
	public static boolean defaultAccess = false;
	
	public static final int MODE_LITE = 2;
	public static final int MODE_FULL = 1;
	/**
	 * The active mode is 2, the same value as MODE_7_LANG.
	 */
	public static final int mode = MODE_LITE;
	public static final int paidMode = MODE_FULL;
	/**
	 * These aliases share values with the modes above: two-language is 1 and seven-language is 2.
	 */
	public static final int MODE_TWO_LANG = MODE_FULL;
	public static final int MODE_7_LANG = MODE_LITE;

	public static final int firstLang = 1;
	public static final String firstLangString = "English";
	public static final int secondLang = 5;
	public static final String secondLangString = "Spanish";

	public static final int MAX_FEATURES_USE_COUNT = 100;

	public static final String TRAN_DATA_FILE_PREFIX = "http://data-host.example/languagedata/297/";
	public static final String LANGUAGE_INFORMATION_FILE = "http://data-host.example/languagedata2/languages.inf";

	public static final String tranInfoFile = "71297.inf";
	public static final String targetDataFile = "71297.dat";

	public static final String ASRURL = "market://details?id=com.google.android.googlequicksearchbox";
	public static final String TTSURL = "market://details?id=com.google.android.tts";
	public static final String marketURL = "market://details?id=com.jalnero.atrance";

	/**
	 * Taken from the generated R class, so lookups target the app's own package.
	 */
	public static final String mainPackage = R.class.getPackage().getName();
	
	public static Context context;
	
	/**
	 * getIdentifier yields 0 for a missing name. The value -1 only appears when an exception
	 * occurs, such as a null context.
	 */
	public static int getResource(String resName, String resType) {
		int rId = -1;
		try {
			rId = context.getResources().getIdentifier(resName, resType, mainPackage);
		} catch (Throwable t) {}
		return rId;
	}
	
	public static int getLayout(String layoutName) {
		return getResource(layoutName, "layout");
	}

	public static int getMenu(String menuName) {
		return getResource(menuName, "menu");
	}
	
	public static int getDrawable(String drawableName) {
		return getResource(drawableName, "drawable");
	}
	
	public static int getId(String idName) {
		return getResource(idName, "id");
	}
	
	public static int getArray(String idName) {
		return getResource(idName, "array");
	}

	public static int getXml(String xmlName) {
		return getResource(xmlName, "xml");
	}

	public static int getStringId(String stringName) {
		return getResource(stringName, "string");
	}
	
	/**
	 * For example, getString("title") with no matching string returns "title", because the
	 * resource lookup throws and the catch keeps s.
	 */
	public static String getString(String stringName) {
		String s = stringName;
		try {
			s = context.getString(getStringId(stringName));
		} catch (Throwable t) {}
		return s;
	}

}
