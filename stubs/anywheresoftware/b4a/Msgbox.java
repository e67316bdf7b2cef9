// Stand-in for the B4A runtime's Msgbox: keeps the dialogs that are open so that a pausing activity closes them.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> open = new ArrayList<>();

	public static void show(Dialog dialog) {
		open.add(dialog);
		dialog.show();
	}

	public static void dismiss(boolean all) {
		for (Dialog d : open)
			d.dismiss();
		open.clear();
	}
}
