// Stand-in for the B4A runtime's Common: the language keywords that the modules call.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final KeyCodes KeyCodes = null;
	public static final File File = null;
	public static final Regex Regex = null;
	private static ProgressDialog progress;

	public static class Colors {
		public static final int Red = Color.RED, Blue = Color.BLUE, LightGray = Color.LTGRAY;
	}

	public static class DialogResponse {
		public static final int POSITIVE = AlertDialog.BUTTON_POSITIVE, CANCEL = AlertDialog.BUTTON_NEUTRAL,
				NEGATIVE = AlertDialog.BUTTON_NEGATIVE;
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	/**
	 * The id and color arguments are ignored here, so the message only reaches logcat under the
	 * tag B4A, whereas B4A's runtime also uses the color for its own log view.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	private static Context current(BA ba) {
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return activityBA != null ? activityBA.activity : ba.activity != null ? ba.activity : BA.applicationContext;
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Shows a dialog whose answer raises msgbox_result with a DialogResponse value. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		// The icon argument is ignored and nothing is returned in this stub, unlike B4A's
		// Msgbox2Async, which shows the icon and returns the dialog for use as a Wait For sender.
		AlertDialog.Builder b = new AlertDialog.Builder(current(ba)).setMessage(message).setTitle(title).setCancelable(cancelable);
		android.content.DialogInterface.OnClickListener answer = (d, which) -> ba.raiseEvent(d, "msgbox_result", which);
		if (positive.length() > 0)
			b.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			b.setNegativeButton(negative, answer);
		b.setOnCancelListener(d -> ba.raiseEvent(d, "msgbox_result", DialogResponse.CANCEL));
		Msgbox.show(b.create());
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = new ProgressDialog(ba.activity);
		progress.setMessage(text);
		Msgbox.show(progress);
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	/** Starts the activity module of that name (package.name in lower case). */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context c = current(ba);
		// Only a module name works here, while B4A's StartActivity also accepts an Intent to
		// start.
		Intent i = new Intent(c, Class.forName(ba.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul)));
		if (!(c instanceof android.app.Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		return ((Class<?>) component).getMethod("_" + sub.toLowerCase(BA.cul)).invoke(null);
	}

	/** Parks the resumable sub until the event is raised (by that sender, when one is given). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		if (sender instanceof AbsObjectWrapper)
			sender = ((AbsObjectWrapper<?>) sender).getObjectOrNull();
		BA.waiting.add(new Object[] {ba, event.toLowerCase(BA.cul), sender, rs});
	}

	/** Raises complete, posted, for the sub that waits for this one. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.handler.post(() -> {
			for (Object[] w : BA.waiting)
				if (w[2] == rs && w[1].equals("complete")) {
					((BA) w[0]).raiseEvent(rs, "complete", value);
					return;
				}
		});
	}

	public static List ArrayToList(Object[] array) {
		return AbsObjectWrapper.ConvertToWrapper(new List(), Arrays.asList(array));
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}
}
