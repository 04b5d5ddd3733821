/*
 * WebView with scrollbars and app cache off, JavaScript on, and no saving of form data or
 * passwords. The constructor loads non-empty html, otherwise the url if one is given. loadData
 * percent-escapes the characters ', % and # before passing the content to WebView.
 */
package com.revmob.b;

import android.content.Context;
import android.webkit.WebView;

public class o extends WebView {

	public o(Context c, p client){
		this(c, null, null, client);
	}

	public o(Context context, String url, String html, p client) {
		super(context);

		setScrollContainer(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		getSettings().setAppCacheEnabled(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setLoadsImagesAutomatically(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		getSettings().setSaveFormData(false);
		getSettings().setSavePassword(false);

		if (client != null) {
			setWebViewClient(client);
		}

		// An empty html string counts as absent, so the url is used instead.
		if ((html != null) && (!html.equals(""))) {
			loadData(html, "text/html; charset=UTF-8", "utf-8");
		} else if (url != null) {
			loadUrl(url);
		}
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		// For example, "50% #1" becomes "50%25 %231". The extra 100 characters of capacity leave
		// room for the longer escape codes.
		final StringBuilder sb = new StringBuilder(data.length() + (100));
		final char[] charArray = data.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			final char c = data.charAt(i);
			switch (c) {
			case '\'':
				sb.append("%27");
				break;
			case '%':
				sb.append("%25");
				break;
			case '#':
				sb.append("%23");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		super.loadData(sb.toString(), mimeType, encoding);
	}
}
