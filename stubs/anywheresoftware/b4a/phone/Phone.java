// Stand-in for the B4A Phone library: Android's settings and SDK version, and the content chooser.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	public static String GetSettings(String name) {
		String value = Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
		return value == null ? "" : value;
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Asks for content with ACTION_GET_CONTENT; raises <event>_result(success, dir, filename). */
	public static class ContentChooser {
		private String event;

		public void Initialize(String eventName) {
			event = eventName.toLowerCase(BA.cul) + "_result";
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult((resultCode, data) -> {
				boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
				ba.raiseEventFromDifferentThread(this, null, 0, event, false,
						new Object[] {ok, ok ? "ContentDir" : "", ok ? data.getData().toString() : ""});
			}, Intent.createChooser(get, title));
		}
	}
}
