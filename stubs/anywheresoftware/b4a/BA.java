// Stand-in for the B4A runtime's BA: one per module (process) and one per activity instance.
// Subs are the module's static methods named _<sub>; events call them on the main thread.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.function.BiConsumer;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	/** Resumable subs parked by WaitFor: {BA, event, sender or null, ResumableSub}. */
	public static final ArrayList<Object[]> waiting = new ArrayList<>();
	public final Context context;
	public final Activity activity;
	public final ViewGroup vg;
	public final String packageName;
	public final String className;
	public final SharedProcessBA sharedProcessBA;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused;
		final HashMap<String, Method> subs = new HashMap<>();
		final ArrayList<Runnable> pausedQueue = new ArrayList<>();
		final HashMap<Integer, BiConsumer<Integer, Intent>> results = new HashMap<>();
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, ViewGroup vg, BA processBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.packageName = packageName;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
	}

	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public boolean subExists(String sub) {
		return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
		if (!paused) {
			for (Runnable r : sharedProcessBA.pausedQueue)
				handler.post(r);
			sharedProcessBA.pausedQueue.clear();
		}
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		if (!subExists(hook))
			return false;
		return Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * This stub runs the sub at once and returns its value, whereas B4A's runtime posts the event
	 * to the main thread's queue and returns nothing.
	 */
	public Object raiseEventFromUI(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub, or resumes the sub that waits for this event; nothing while the activity is paused. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		try {
			for (Object[] w : waiting) {
				if (((BA) w[0]).sharedProcessBA == sharedProcessBA && w[1].equals(event) && (w[2] == null || w[2] == sender)) {
					waiting.remove(w);
					((ResumableSub) w[3]).resume(this, params);
					return null;
				}
			}
			Method m = sharedProcessBA.subs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Posts the event to the main thread; while the activity is paused it waits for the resume. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				if (sharedProcessBA.isActivityPaused)
					sharedProcessBA.pausedQueue.add(this);
				else
					raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public void startActivityForResult(BiConsumer<Integer, Intent> onResult, Intent intent) {
		int requestCode = sharedProcessBA.results.size() + 1;
		sharedProcessBA.results.put(requestCode, onResult);
		sharedProcessBA.activityBA.get().activity.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> r = sharedProcessBA.results.remove(requestCode);
		if (r != null)
			r.accept(resultCode, data);
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	/**
	 * Fixed at false in this stub; B4A's runtime answers from whether the app runs in the
	 * debugger's shell mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (test == values[i] || (test != null && test.equals(values[i])))
				return i;
		return -1;
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String NumberToString(double d) {
		return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}
}
