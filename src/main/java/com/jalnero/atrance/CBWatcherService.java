/*
 * Background service that watches the clipboard. onCreate registers the listener and fetches the
 * window manager. onDestroy unregisters the listener. checkClipboard reads the tap-and-translate
 * preference, keeps the first item's text of a text clip, and shows a reusable floating icon. It
 * then attaches a touch listener and schedules a timeout task. checkClipboard depends on the
 * windowManager and context fields that onCreate sets, so it must only run after onCreate.
 */
package com.jalnero.atrance;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

public class CBWatcherService extends Service {

	/**
	 * Tag used in every Log call of this service.
	 */
	private final String logPrefix = "[[ClipboardWatcherService]] ";
	WindowManager windowManager;
	ImageView iconView;
	Context context;
	/**
	 * Text of the first item of the latest accepted clip. It is overwritten on each qualifying
	 * clipboard change.
	 */
	String clipText;
	
	@Override
	public void onCreate() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
		clipboard.addPrimaryClipChangedListener(listener);  
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		context = this;
	}
	
	@Override
	public void onStart(Intent intent, int id) {
		super.onStart(intent, id);
		Log.d(logPrefix, "CBWatcherService started");
		// This is reached only through the framework's default onStartCommand, which
		// onStartCommand below replaces.
		stopSelf();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(listener);
		Log.d(logPrefix, "CBWatcherService destroyed");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// It does not call super, so onStart and its stopSelf are not run from here. START_STICKY
		// asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Errors are swallowed, for example when the icon was never added or is null.
	 */
	public void removeIconFromScreen() {
		try {
			windowManager.removeView(iconView);
		} catch (Throwable t) {}
	}
	
	// Shows the floating icon for the copied text when tap-and-translate is enabled
	static void checkClipboard(CBWatcherService service) {
		// If reading the preference fails, the feature falls back to enabled, the same as the
		// preference's default.
		boolean enabled;
		try {
			enabled = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext())
					.getBoolean("use_tap_and_translate", true);
		} catch (Throwable t) {
			Log.e("CBWATCHER", "clp_translate:" + t.getMessage());
			enabled = true;
		}
		ClipboardManager clipboard = (ClipboardManager) service.getSystemService(CLIPBOARD_SERVICE);
		if (clipboard.hasPrimaryClip() && enabled) {
			ClipData primaryClip = clipboard.getPrimaryClip();
			if (primaryClip != null) {
				ClipDescription description = primaryClip.getDescription();
				// Accepts clips described as plain text or as HTML.
				if (description != null && description.hasMimeType("text/plain") || description.hasMimeType("text/html")) {
					try {
						if (primaryClip.getItemCount() > 0) {
							// Only item 0 is used. An exception here, such as a null text, is
							// caught and printed below.
							service.clipText = primaryClip.getItemAt(0).getText().toString();
							System.out.println("Cliboard content length:" + service.clipText.length());
							Point point = new Point();
							service.windowManager.getDefaultDisplay().getSize(point);
							int x = point.x;
							// With TOP|LEFT gravity these offsets count from the top-left corner.
							// For example, a 1080x1920 display gives x=1080 and y=960.
							int y = point.y / 2;
							// The view is built once and reused on later clip changes.
							if (service.iconView == null) {
								service.iconView = new ImageView(service.context);
								Resources resources = service.getResources();
								// The drawable is looked up by the name "icon" at runtime. If it
								// is missing, the id is 0.
								int iconId = resources.getIdentifier("icon", "drawable", service.getPackageName());
								Log.d(service.logPrefix, "Icon id:" + iconId);
								Drawable drawable = resources.getDrawable(iconId);
								if (drawable == null) {
									Log.d(service.logPrefix, "Icon drawable is null!");
								}
								service.iconView.setImageDrawable(drawable);
							}
							WindowManager.LayoutParams params = new WindowManager.LayoutParams();
							params.height = WindowManager.LayoutParams.WRAP_CONTENT;
							params.width = WindowManager.LayoutParams.WRAP_CONTENT;
							params.type = WindowManager.LayoutParams.TYPE_PHONE;
							params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
							params.format = PixelFormat.TRANSLUCENT;
							params.gravity = Gravity.TOP | Gravity.LEFT;
							params.x = x;
							params.y = y;
							// Failures here are ignored, for example when the view is still
							// attached from an earlier clip.
							try {
								service.windowManager.addView(service.iconView, params);
							} catch (Throwable t) {}
							ViewConfiguration.get(service.iconView.getContext());
							// The long-press and tap timeouts are passed to the touch listener so
							// it can tell the two gestures apart.
							int longPressTimeout = ViewConfiguration.getLongPressTimeout();
							int tapTimeout = ViewConfiguration.getTapTimeout();
							service.iconView.setOnTouchListener(new IconTouchListener(service, params, tapTimeout, longPressTimeout));
							// new Handler() binds to the calling thread's looper. Each accepted
							// clip schedules its own timeout task 7000 ms later.
							new Handler().postDelayed(new IconTimeoutTask(service), 7000L);
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Built during field initialisation, before onCreate runs, so the listener exists when
	 * onCreate registers it.
	 */
	private ClipboardManager.OnPrimaryClipChangedListener listener = new ClipChangedListener(this);
	
}
