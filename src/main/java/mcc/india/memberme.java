/*
 * Builds the member screen in two phases. onCreate creates the process-wide BA once, shows an
 * empty BALayout and polls with WaitForLayout until the layout has a size. afterFirstLayout then
 * builds the activity BA and wrapper and raises activity_create, which loads mcc1 into the
 * measured layout. The static isFirst, afterFirstLayout and mostCurrent are shared between the
 * instance and the polling runnable, and activity events stay paused until that second phase
 * completes.
 */
package mcc.india;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/** The member screen that main opens after login: the mcc1 layout, placed by LS_mcc1. */
public class memberme extends AppCompatActivity implements B4AActivity{
	public static memberme mostCurrent;
	/**
	 * Static so WaitForLayout can stop once one instance has completed its setup; onCreate resets
	 * it for every new instance.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA survives across activity instances, so only the first creation in a process
		// registers subs and sets the device scale.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mcc.india", "mcc.india.memberme");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		// Kept paused until afterFirstLayout, so no events are dispatched to a screen that has no
		// views yet.
		processBA.setActivityPaused(true);
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout has no size until Android measures it, so setup continues only through the
		// polling runnable.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling when setup has already run, or when the screen was paused before it
			// was laid out.
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				// Width 0 means the layout is not measured yet, so the check repeats after 5 ms.
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout's params to the measured size, so the loaded layout is placed
			// against fixed pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "mcc.india", "mcc.india.memberme");
		// Stored as a weak reference, so the shared process BA does not keep a finished activity
		// alive.
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		BA.LogInfo("** Activity (memberme) Create " + (isFirst ? "(first time)" : "") + " **");
		// Passes isFirst so the handler can tell the first creation in this process from later
		// ones; isFirst is cleared only after the event returns.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		processBA.setActivityPaused(false);
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// Before the first layout there is no activity BA, so resuming must not unpause event
		// dispatch.
		if (activityBA != null)
			processBA.setActivityPaused(false);
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
		// Clearing mostCurrent also halts a WaitForLayout loop that is still pending.
		mostCurrent = null;
	}
	public static Class<?> getObject() {
		return memberme.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("mcc1",mostCurrent.activityBA);
return "";
}
}
