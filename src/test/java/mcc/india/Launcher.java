/*
 * Launches main with the launcher intent and runs the main looper for about 5 seconds: 100 rounds
 * that each advance virtual time by 50 ms and sleep 50 ms of real time, so background HTTP threads
 * can answer. It then prints every visible text view of the window, which gives a readable dump of
 * the start screen.
 */
package mcc.india;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app the way Android's launcher does: main with the launcher intent, the looper run for a few seconds. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() throws Exception {
		// Routes Android log output to standard output, so the app's own log lines appear
		// alongside the dump.
		ShadowLog.stream = System.out;
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), main.class);
		main activity = Robolectric.buildActivity(main.class, launch).setup().get();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		System.out.println("== on screen ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View v) {
		// An invisible view is skipped together with all of its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null))
			System.out.println(v.getClass().getSimpleName() + ": " + (((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : "[" + ((TextView) v).getHint() + "]"));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
