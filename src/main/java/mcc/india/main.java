/*
 * Drives the login screen of an Android app built on a runtime where lifecycle callbacks are
 * forwarded to a process-wide BA, which raises named events such as activity_create and
 * activity_resume that land in the static underscore methods below. On creation it waits for the
 * first real layout, builds the activity BA, runs process globals and then activity globals, and
 * only then starts Activity_Create as a resumable state machine. That machine loads the form,
 * requests permissions, opens a local SQLite file and, when a stored row says "login", signs in
 * again with the saved credentials. Sign-in and member lookups run as http jobs whose completions
 * all come back through _jobdone, which checks the reply and the stored device id before handing
 * over to the Memberme activity. Most state is static so it outlives any one activity instance,
 * and mostCurrent points at the instance in front; code that reads it must allow for null between
 * a pause and the next resume.
 */
package mcc.india;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CameraW;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.donmanfred.CrypterWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can drive it. Per-instance fields hold only the layout,
 * the activity BA, views and jobs; everything shared across recreations is static.
 */
public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is true. WaitForLayout,
	 * ResumeMessage and every static event method read it.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout has seen a non-zero layout
	 * width, so afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; its value is
	 * passed to Activity_Create as FirstTime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-level _process_globals calls happen once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept by every later instance; nearly every
	 * event is raised through it.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout builds it; onResume relies on that null to skip the resume
	 * message while creation is still waiting for layout.
	 */
	BA activityBA;
	 /**
	  * Null means "not yet looked up"; the first key-down event caches whether an
	  * activity_keypress sub exists.
	  */
	 private Boolean onKeySubExist = null;
	 private Boolean onKeyUpSubExist = null;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu; it stays null when nothing was added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set by onPause to an instance that was paused without finishing; the next onCreate finishes
     * that instance so only one stays alive. Kept weak so the old activity can still be collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and processBA
     * unpaused.
     */
    public static boolean dontPause;

@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA and the device scale. A later
		// creation instead finishes any leftover instance recorded in previousOne, unless it is
		// this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mcc.india", "mcc.india.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout clears it, once
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the previous instance's activity BA before this instance has built its own.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wfl = new WaitForLayout();
        // The runnable is handed to the starter helper, and the 5 ms layout poll is posted only
        // when the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wfl, false))
		    BA.handler.postDelayed(wfl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
	 * measured size and calls afterFirstLayout. It stops at once if layout was already handled or
	 * no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to the measured pixels keeps the layout at this size for the views
			// loaded next.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-side runtime and raises create and resume in a fixed order. It returns
	 * early if a newer instance has become mostCurrent while the layout poll ran.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mcc.india", "mcc.india.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter before this instance's layout creates its views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime also gets SHELL on the first creation and CREATE on every
        // creation, then the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mcc.india.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come first: they create _crypt, _sql1, _timer1 and _rp, which
        // Activity_Create uses. Activity globals then create the view wrappers and jobs on
        // mostCurrent.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can pause or replace this instance, so resume is raised only if it is
		// still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so menu items
        // added during activity_create are built.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	/**
	 * Creates the list on first use; items are kept in the order they were added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when an activity_actionbarhomeclick sub exists. A
	 * hook that returns true takes over the menu entirely. Otherwise each stored item is added
	 * with its icon, and false is returned when there are none so that no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    		getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so bar items show on the
				        // action bar when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's locale to match sub names; an item
			// with event name "Save" raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick and is consumed. Any other item goes to
    // the framework, since item clicks already went to the per-item listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's return value is ignored; the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
    
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler sub exists, so the focus argument is not built
       // for nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item; clicking raises <eventName>_click with the item's title as the
	 * sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Used as the event target when this activity's jobs and calls are initialized, so their
     * completions come back to this class.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * A hook returning true consumes the key first. With a keypress sub present, Back on API 18+
     * is posted and consumed at once, and the sub runs a moment later. Other keys are raised
     * synchronously and consumed when the sub returns true or nothing.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key; a false result for Back
	 * finishes the activity, and false for any other key lets the framework handle it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (onKeyDownHandler(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
    /**
     * Same pattern as key-down, with activity_keyup. There is no Back special case, and a false
     * result falls through to the framework.
     */
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		if (onKeyUpHandler(keyCode, event))
			return true;
		else
			return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that a later GetStartingIntent in activity_resume sees the
		// new extras.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Does nothing before afterFirstLayout has built _activity, or when a newer instance is
        // current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        // UserClosed is isFinishing: true when the activity is being closed, false when it is only
        // going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the record so a destroyed instance is not finished again by the next creation.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted rather than raised inline, and only after creation has
        // finished; the first resume is raised by afterFirstLayout itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed instance weakly. When run, it skips if that instance is no longer
     * mostCurrent, for example because it was paused or replaced before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The runtime gets the full result, but the hook receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals below for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
	    String[] permissions, int[] grantResults) {
	// Each permission is raised as its own activity_permissionresult event with (name, granted). A
	// grant result of 0 is PERMISSION_GRANTED, so -1 becomes false.
	for (int i = 0;i < permissions.length;i++) {
		Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
}
/**
 * True when any of the six activity classes has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis || (main.mostCurrent != null);
vis = vis || (activity2.mostCurrent != null);
vis = vis || (registerme.mostCurrent != null);
vis = vis || (memberme.mostCurrent != null);
vis = vis || (forgotme.mostCurrent != null);
vis = vis || (resetpass.mostCurrent != null);
return vis;}

/**
 * The flag is set before the calls, so a failing module's exception is rethrown unchecked and the
 * calls are not retried later in the process.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
		main._process_globals();
		firebasemessaging._process_globals();
		starter._process_globals();
		imagedownloader._process_globals();
		activity2._process_globals();
		registerme._process_globals();
		memberme._process_globals();
		forgotme._process_globals();
		resetpass._process_globals();
		httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Static fields live for the process; the non-static ones belong to the current instance and are
 * recreated by _globals.
 */
public static Accessibility.Accessibility2 _access = null;
public static fileprovider _provider = null;
	/**
	 * First JSON value of the last sign-in reply; when it is not an error word it is later copied
	 * to _strusername as the user's name.
	 */
	public static String _act = "";
public CameraW _camera = null;
/**
 * Set to 34 in _globals and sent as mcurverno with each sign-in request.
 */
public static int _appverno = 0;
public static Phone _objphone1 = null;
/**
 * Lowercase hex of the HMAC-SHA256 of the plain password, sent as pypassword next to the encrypted
 * password.
 */
public static String _passwordmac = "";
public static String _ms1 = "";
public static String _ms2 = "";
public static String _ftemp = "";
/**
 * This device's android_id, read in Activity_Create and compared with the device id the member
 * lookup returns.
 */
public static String _deviceid1 = "";
public EditTextWrapper _useridtxt = null;
public EditTextWrapper _passtxt = null;
public ImageViewWrapper _mccimg = null;
public LabelWrapper _lblmessage = null;
public PanelWrapper _loginpanel = null;
public LabelWrapper _lblforgot = null;
public LabelWrapper _lblsignup = null;
public LabelWrapper _label2 = null;
public ButtonWrapper _loginbtn = null;
public LabelWrapper _label1 = null;
public static String _struserid = "";
/**
 * Holds the encrypted password when requests are sent; _loginbtn_click briefly stores the typed
 * text here before encrypting it.
 */
public static String _strpassword = "";
public static String _strusername = "";
public CanvasWrapper.BitmapWrapper _bmp = null;
public PanelWrapper _splashpanel = null;
public LabelWrapper _resetpasslbl = null;
public static String _mpass = "";
/**
 * Device id taken from the last element of the member lookup reply; it stays at its previous value
 * when the reply array is empty.
 */
public static String _mdeviceid = "";
public stringfunctions _sf = null;
public static Timer _timer1 = null;
public httpjob _login = null;
public httpjob _job1 = null;
public httpjob _job2 = null;
public httpjob _job3 = null;
public httpjob _job4 = null;
public static String _mytoken1 = "";
public static SQL _sql1 = null;
/**
 * Starts at 0 and becomes 1 once the notification message box has been shown, so it appears once
 * per process.
 */
public static int _msgctr = 0;
public static String _notimessage = "";
public static String _mcompanyname = "";
public static RuntimePermissions _rp = null;
public dateutils _dateutils = null;
public firebasemessaging _firebasemessaging = null;
public starter _starter = null;
public imagedownloader _imagedownloader = null;
public activity2 _activity2 = null;
public registerme _registerme = null;
public memberme _memberme = null;
public forgotme _forgotme = null;
public resetpass _resetpass = null;
public httputils2service _httputils2service = null;
public static CrypterWrapper _crypt = null;
/**
 * Starts the resumable create routine with no parent; it runs inline until its first wait and
 * continues when the awaited event arrives.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * A state machine: each case is one step that sets the next state before breaking, and -1 ends it.
 * A wait stores a resume state, returns, and is continued later with the awaited values in result.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
ACActionBar _mbar = null;
boolean _haspermission = false;
SQL.CursorWrapper _cursor1 = null;
String _strpass = "";
CipherWrapper.MacWrapper _m = null;
CipherWrapper.KeyGeneratorWrapper _k = null;
byte[] _b = null;
ByteConverter _bc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Captured before any sign-in because both member lookup branches in _jobdone compare against it.
_deviceid1 = Phone.GetSettings("android_id");
_resetuserfontscale((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject())));
mostCurrent._activity.LoadLayout("frmlogin",mostCurrent.activityBA);
// Must run before any encrypt or decrypt in this routine, in _loginbtn_click or in _procemember.
_crypt.Initialize(processBA,"KEY_PLACEHOLDER1","KEY_PLACEHOLDER2");
_mbar = new ACActionBar();
mostCurrent._sf._initialize(processBA);
_mbar.Initialize(mostCurrent.activityBA);
_mbar.setHomeVisible(Common.True);
_mbar.setTitle(BA.ObjectToCharSequence("FIELDLY"));
mostCurrent._bmp.Initialize(File.getDirAssets(),"ic_launcher.png");
if (true) break;

case 1:
this.state = 6;
// Only the first creation in the process shows the splash panel; _timer1_tick hides it 3000 ms
// later.
if (_firsttime) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._splashpanel.setVisible(Common.True);
mostCurrent._splashpanel.BringToFront();
_timer1.Initialize(processBA,"Timer1",(long) (3000));
_timer1.setEnabled(Common.True);
if (true) break;

case 5:
this.state = 6;

if (true) break;

case 6:
this.state = 7;
// These three requests are not awaited; only the notification check below is waited for.
_rp.CheckAndRequest(processBA,"android.permission.CAMERA");
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
// waits until the notification permission check reports back
Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
// Resumes at state 27, where result[0] is the Boolean that the notification routine returned.
this.state = 27;
return;
case 27:
this.state = 7;
_haspermission = (Boolean) result[0];
if (true) break;

case 7:
this.state = 10;
// A missing notification permission is only logged; startup continues in any case.
if (Common.Not(_haspermission)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("5131114","no permission",0);
 if (true) break;

case 10:
this.state = 13;
// The bundled database is copied only when no internal copy exists, so stored logins survive
// restarts.
if (!File.Exists(File.getDirInternal(),"mccdata.sql")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
File.Copy(File.getDirAssets(),"mccdata.sql",File.getDirInternal(),"mccdata.sql");
 if (true) break;

case 13:
this.state = 16;
// _sql1 is static, so the file is opened once per process and reused by later instances.
if (_sql1.IsInitialized()== Common.False) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_sql1.Initialize(File.getDirInternal(),"mccdata.sql",Common.False);
 if (true) break;

case 16:
this.state = 17;
_cursor1 = new SQL.CursorWrapper();
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM appusers1")));
if (true) break;

case 17:
this.state = 26;
// Only the first row of appusers1 is used. With no rows the cursor is simply closed and the user
// stays on the form.
if (_cursor1.getRowCount()>0) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
Common.LogImpl("5131129","exist",0);
_cursor1.setPosition((int) (0));
if (true) break;

case 20:
this.state = 25;
// A row marked "login" signs in again automatically; any other value only focuses the user id
// field.
if ((_cursor1.GetString("loginout")).equals("login")) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
// stored user is still logged in: sign in again with the saved credentials
_struserid = _crypt.decrypt(_cursor1.GetString("userid"));
_strpassword = _cursor1.GetString("userpass");
_strpass = "";
_strpass = _crypt.decrypt(_strpassword);
_m = new CipherWrapper.MacWrapper();
_k = new CipherWrapper.KeyGeneratorWrapper();
// HMAC-SHA256 keyed with fixed UTF-8 bytes over the plain password; the 32-byte signature becomes
// 64 lowercase hex characters.
_k.Initialize("HMACSHA256");
_k.KeyFromBytes("HMAC_PLACEHOLDER".getBytes("UTF8"));
_m.Initialise("HMACSHA256",_k.getKey());
_m.Update(_strpass.getBytes("UTF8"));
_b = new byte[(int) (0)];

_b = _m.Sign();
_bc = new ByteConverter();
_passwordmac = _bc.HexFromBytes(_b).toLowerCase();
// Uses _job1, so the reply is handled by case 1 of _jobdone rather than the manual-login case 0.
mostCurrent._job1._initialize(processBA,"Login",main.getObject());
mostCurrent._job1._download2("https://api.app.example/mccdata/loginmobile/signin2.php",new String[]{"userid",_struserid,"userpass",_strpassword,"mcurverno",BA.NumberToString(_appverno),"pypassword",_passwordmac});
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Connecting to server..."));
 if (true) break;

case 24:
this.state = 25;
mostCurrent._useridtxt.RequestFocus();
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = -1;
// Both the row and no-row paths reach state 26, so the cursor is always closed.
_cursor1.Close();
if (true) break;

            }
        }
    }
}
/**
 * Back opens the quit confirmation. Every key returns true, so the runtime never finishes the
 * activity on Back by itself; only a Yes in that dialog does.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_openmsgbox();};
return Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.ACCESS_FINE_LOCATION")) { 
 };
return "";
}
/**
 * When the starting intent carries Notification_Tag, the extra is logged and _notimessage is shown
 * in quotes, only while _msgctr is 0.
 */
public static String  _activity_resume() throws Exception{
IntentWrapper _in = null;
_in = new IntentWrapper();
_in = mostCurrent._activity.GetStartingIntent();
if (_in.HasExtra("Notification_Tag")) { 
Common.LogImpl("5262149",BA.ObjectToString(_in.GetExtra("Notification_Tag")),0);
if (_msgctr==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("'"+_notimessage+"'"),BA.ObjectToCharSequence("Fieldly"),processBA);
_msgctr = (int) (1);
 };
 };
return "";
}
/**
 * Starts the notification check and returns its wrapper; Activity_Create waits on that wrapper's
 * "complete" event.
 */
public static Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns true without prompting on devices below SDK 33, for apps targeting below 33, or when
 * notifications are already enabled. Otherwise it requests POST_NOTIFICATIONS and returns the
 * granted flag.
 */
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckAndRequestNotificationPermission(main parent) {
this.parent = parent;
}
main parent;
Phone _p = null;
JavaObject _ctxt = null;
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_p = new Phone();
if (true) break;

case 1:
this.state = 6;
if (_p.getSdkVersion()<33) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this,true);
return;

case 6:
this.state = 7;
_ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
// The app's targetSdkVersion is read through reflection from getApplicationInfo.
_targetsdkversion = (int) (BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(Common.Null)).GetField("targetSdkVersion")));
if (true) break;

case 7:
this.state = 12;
if (_targetsdkversion<33) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
Common.ReturnFromResumableSub(this,true);
return;

case 12:
this.state = 13;
_notificationsmanager = new JavaObject();
// Gets the "notification" system service and asks it areNotificationsEnabled.
_notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(Common.Null)));
if (true) break;

case 13:
this.state = 18;
if (_notificationsenabled) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
Common.ReturnFromResumableSub(this,true);
return;

case 18:
this.state = 19;
// Replaces the shared static _rp with a fresh instance before requesting.
_rp = new RuntimePermissions();
_rp.CheckAndRequest(processBA,"android.permission.POST_NOTIFICATIONS");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = -1;
_permission = (String) result[0];
_result = (Boolean) result[1];
// A result for a different permission sends the machine back to state 18, which requests again and
// waits for the next result.
if (!(_permission).equals("android.permission.POST_NOTIFICATIONS")) { 
this.state = 18;
if (true) break;
};
Common.LogImpl("51048589",_permission+": "+BA.ObjectToString(_result),0);
Common.ReturnFromResumableSub(this,_result);
return;

            }
        }
    }
}
/**
 * Runs for each new instance through the "globals" event and creates fresh wrappers on
 * mostCurrent, which layout loading and the click handlers then use.
 */
public static String  _globals() throws Exception{
_act = "";
mostCurrent._camera = new CameraW();
_appverno = (int) (34);
_ms1 = "";
_ms2 = "";
mostCurrent._sf = new stringfunctions();
mostCurrent._useridtxt = new EditTextWrapper();
mostCurrent._passtxt = new EditTextWrapper();
mostCurrent._mccimg = new ImageViewWrapper();
mostCurrent._lblmessage = new LabelWrapper();
mostCurrent._loginpanel = new PanelWrapper();
mostCurrent._lblforgot = new LabelWrapper();
mostCurrent._lblsignup = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._loginbtn = new ButtonWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._loginpanel = new PanelWrapper();
mostCurrent._loginbtn = new ButtonWrapper();
mostCurrent._bmp = new CanvasWrapper.BitmapWrapper();
mostCurrent._splashpanel = new PanelWrapper();
mostCurrent._resetpasslbl = new LabelWrapper();
mostCurrent._login = new httpjob();
mostCurrent._job1 = new httpjob();
mostCurrent._job2 = new httpjob();
mostCurrent._job3 = new httpjob();
mostCurrent._job4 = new httpjob();
_ftemp = "";
_passwordmac = "";
return "";
}
/**
 * BA.switchObjectToInt matches the finished job by reference against _login, _job1, _job2, _job3
 * and _job4, giving indexes 0 to 4. Cases 0 and 1 check manual and automatic sign-in, case 2 logs
 * the user update, and cases 3 and 4 check the member lookup.
 */
public static String  _jobdone(httpjob _j) throws Exception{
JSONParser _parser = null;
List _list = null;
int _i = 0;
switch (BA.switchObjectToInt(_j,mostCurrent._login,mostCurrent._job1,mostCurrent._job2,mostCurrent._job3,mostCurrent._job4)) {
case 0:
Common.ProgressDialogHide();
if (_j._success) { 
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
// "Not Found", "Not Activated" and "Error" are failures shown on the label. Any other value is
// taken as a successful sign-in and starts a member lookup with _job3.
_act = BA.ObjectToString(_parser.NextValue());
if ((_act).equals("Not Found")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Login failed"),Common.True);
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence("Wrong User ID or Password!"));
mostCurrent._lblmessage.setTextColor(Common.Colors.Red);
 }else if((_act).equals("Not Activated")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Login failed"),Common.True);
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence("Account is not activated!"));
mostCurrent._lblmessage.setTextColor(Common.Colors.Blue);
 }else if((_act).equals("Error")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Login failed"),Common.True);
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence("An error has occured!"));
mostCurrent._lblmessage.setTextColor(Common.Colors.Red);
 }else {
mostCurrent._job3._initialize(processBA,"",main.getObject());
mostCurrent._job3._download2("https://api.app.example/mccdata/loginmobile/member.php",new String[]{"Action","selected","userid",_struserid,"userpass",_strpassword,"pypassword",_passwordmac});
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_j._errormessage),Common.True);
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("Check Internet Connection"),BA.ObjectToCharSequence("Network Check"),processBA);
 };
// Each case releases its own job after handling it, whether it succeeded or failed.
mostCurrent._login._release();
 break;
case 1:
Common.ProgressDialogHide();
if (_j._success) { 
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
_act = BA.ObjectToString(_parser.NextValue());
if ((_act).equals("Not Found")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Login failed"),Common.True);
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence("Wrong User ID or Password!"));
mostCurrent._lblmessage.setTextColor(Common.Colors.Red);
 }else if((_act).equals("Not Activated")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Login failed"),Common.True);
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence("Account is not activated!"));
mostCurrent._lblmessage.setTextColor(Common.Colors.Blue);
 }else if((_act).equals("Error")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Login failed"),Common.True);
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence("An error has occured!"));
mostCurrent._lblmessage.setTextColor(Common.Colors.Red);
 }else {
// The automatic sign-in path uses _job4, so its lookup is handled by case 4.
mostCurrent._job4._initialize(processBA,"",main.getObject());
mostCurrent._job4._download2("https://api.app.example/mccdata/loginmobile/member.php",new String[]{"Action","selected","userid",_struserid,"userpass",_strpassword,"pypassword",_passwordmac});
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_j._errormessage),Common.True);
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("Check Internet Connection"),BA.ObjectToCharSequence("Network Check"),processBA);
 };
mostCurrent._job1._release();
 break;
case 2:
Common.ProgressDialogHide();
// Case 2 only logs the reply of the user update sent by _procemember.
if (mostCurrent._job2._success) { 
Common.LogImpl("5720983",mostCurrent._job2._getstring()+"me",0);
 };
mostCurrent._job2._release();
 break;
case 3:
Common.ProgressDialogHide();
if (_j._success) { 
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
_list = _parser.NextArray();
// Each element overwrites _mdeviceid, so the last one wins: for
// [{"deviceid":"a"},{"deviceid":"b"}] the value is "b".
for (_i = 0; _i <= _list.getSize()-1; _i++) {
_mdeviceid = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_list.Get(_i)))).Get("deviceid"));
 }
// a stored device id that differs from this device blocks the login
if (!(_mdeviceid).equals("")) { 
if (!(_mdeviceid).equals(_deviceid1)) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("This User ID is already registered with other device please contact Fieldly Support "),BA.ObjectToCharSequence("Error"),processBA);
// The local user table is wiped, so the next start does not sign in automatically with these
// credentials.
_sql1.ExecNonQuery("DELETE FROM appusers1");
 }else {
_procemember();
 };
 }else {
// An empty device id means none is registered yet, and the login proceeds like a matching one.
_procemember();
 };
 };
mostCurrent._job3._release();
 break;
// Same device check as case 3. On success it goes straight to Memberme, because the automatic path
// already has a stored row.
case 4:
Common.ProgressDialogHide();
if (_j._success) { 
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
_list = _parser.NextArray();
for (_i = 0; _i <= _list.getSize()-1; _i++) {
_mdeviceid = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_list.Get(_i)))).Get("deviceid"));
 }
if (!(_mdeviceid).equals("")) { 
if (!(_mdeviceid).equals(_deviceid1)) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("This User ID is already registered with other device please contact Fieldly Support "),BA.ObjectToCharSequence("Error"),processBA);
_sql1.ExecNonQuery("DELETE FROM appusers1");
 }else {
_strusername = _act;
Common.StartActivity(processBA,(Object)("Memberme"));
mostCurrent._activity.Finish();
 };
 }else {
_strusername = _act;
Common.StartActivity(processBA,(Object)("Memberme"));
mostCurrent._activity.Finish();
 };
 };
mostCurrent._job4._release();
break;
}
;
return "";
}
public static String  _lblforgot_click() throws Exception{
Common.StartActivity(processBA,(Object)("forgotme"));
return "";
}
public static String  _lblsignup_click() throws Exception{
Common.StartActivity(processBA,(Object)("Registerme"));
return "";
}
/**
 * Validates the trimmed fields, so " bob " is sent as "bob". It encrypts the typed password into
 * _strpassword, signs the plain text into _passwordmac, and sends both through _login, handled by
 * case 0 of _jobdone.
 */
public static String  _loginbtn_click() throws Exception{
CipherWrapper.MacWrapper _m = null;
CipherWrapper.KeyGeneratorWrapper _k = null;
byte[] _b = null;
ByteConverter _bc = null;
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence(""));
_struserid = mostCurrent._useridtxt.getText().trim();
if ((_struserid).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter User ID."),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
_strpassword = mostCurrent._passtxt.getText().trim();
if ((_strpassword).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter Password."),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
_mpass = mostCurrent._passtxt.getText().trim();
_strpassword = _crypt.encrypt(_mpass);
_m = new CipherWrapper.MacWrapper();
_k = new CipherWrapper.KeyGeneratorWrapper();
_k.Initialize("HMACSHA256");
_k.KeyFromBytes("HMAC_PLACEHOLDER".getBytes("UTF8"));
_m.Initialise("HMACSHA256",_k.getKey());
_m.Update(_mpass.getBytes("UTF8"));
_b = new byte[(int) (0)];

_b = _m.Sign();
_bc = new ByteConverter();
_passwordmac = _bc.HexFromBytes(_b).toLowerCase();
mostCurrent._login._initialize(processBA,"Login",main.getObject());
mostCurrent._login._download2("https://api.app.example/mccdata/loginmobile/signin2.php",new String[]{"userid",_struserid,"userpass",_strpassword,"mcurverno",BA.NumberToString(_appverno),"pypassword",_passwordmac});
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Connecting to server..."));
return "";
}
/**
 * Shows a Yes/No box titled _mcompanyname and waits for msgbox_result; POSITIVE finishes the
 * activity, and any other answer only closes the box.
 */
public static void  _openmsgbox() throws Exception{
ResumableSub_openMsgBox rsub = new ResumableSub_openMsgBox(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_openMsgBox extends BA.ResumableSub {
public ResumableSub_openMsgBox(main parent) {
this.parent = parent;
}
main parent;
String _txt = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_txt = "Do you really want to quit. ?";
Common.Msgbox2Async(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence(_mcompanyname),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 6;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._activity.Finish();
 if (true) break;

case 5:
this.state = 6;
 if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Reads the first row of appusers1. When it holds the same encrypted user id, the row is only
 * marked 'login'. Otherwise the table is replaced with a row for this user, topics are subscribed,
 * and the server is told the firebase token and device id through _job2. In every case it then
 * opens Memberme and finishes this activity.
 */
public static String  _procemember() throws Exception{
SQL.CursorWrapper _cursor1 = null;
_cursor1 = new SQL.CursorWrapper();
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM appusers1")));
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition((int) (0));
// The match depends on encrypt producing the same text each time for the same user id.
if ((_cursor1.GetString("userid")).equals(_crypt.encrypt(_struserid))) { 
_sql1.ExecNonQuery("UPDATE appusers1 set loginout ='login' WHERE userid='"+_crypt.encrypt(_struserid)+"' ");
 }else {
Common.CallSubNew(processBA,(Object)(firebasemessaging.getObject()),"SubscribeToTopics1");
_sql1.ExecNonQuery("DELETE FROM appusers1");
// The last column, loginout = 'login', is what Activity_Create checks to sign in automatically on
// the next start.
_sql1.ExecNonQuery("INSERT INTO appusers1 VALUES('1','1','1','1','1','"+_ftemp+"','"+_crypt.encrypt(_struserid)+"','"+_strpassword+"','login')");
mostCurrent._job2._initialize(processBA,"check",main.getObject());
mostCurrent._job2._download2("https://api.app.example/mccdata/updateappuser.php",new String[]{"userid",_struserid,"firebaseid",firebasemessaging._mtoken,"deviceid",_deviceid1});
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Wait..."));
 };
 }else {
Common.CallSubNew(processBA,(Object)(firebasemessaging.getObject()),"SubscribeToTopics1");
_sql1.ExecNonQuery("INSERT INTO appusers1 VALUES('1','1','1','1','1','"+_ftemp+"','"+_crypt.encrypt(_struserid)+"','"+_strpassword+"','login')");
mostCurrent._job2._initialize(processBA,"check",main.getObject());
mostCurrent._job2._download2("https://api.app.example/mccdata/updateappuser.php",new String[]{"userid",_struserid,"firebaseid",firebasemessaging._mtoken,"deviceid",_deviceid1});
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Wait..."));
 };
_cursor1.Close();
// _act still holds the name from the sign-in reply, and Memberme reads it as _strusername.
_strusername = _act;
Common.StartActivity(processBA,(Object)("Memberme"));
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs once per process through initializeProcessGlobals and creates the shared static objects
 * that every instance reuses.
 */
public static String  _process_globals() throws Exception{
_provider = new fileprovider();
_access = new Accessibility.Accessibility2();
_objphone1 = new Phone();
_deviceid1 = "";
_struserid = "";
_strpassword = "";
_strusername = "";
_mpass = "";
_mdeviceid = "";
_timer1 = new Timer();
_crypt = new CrypterWrapper();
_mytoken1 = "";
_sql1 = new SQL();
_msgctr = 0;
_notimessage = "";
_mcompanyname = "";
_rp = new RuntimePermissions();
return "";
}
public static String  _resetpasslbl_click() throws Exception{
Common.StartActivity(processBA,(Object)("resetpass"));
return "";
}
/**
 * Walks the panel tree recursively and divides each text size by the user's font scale, so text
 * keeps its designed size: 18 at scale 1.5 becomes 12. Containers are checked before TextView, and
 * spinners are handled separately.
 */
public static String  _resetuserfontscale(PanelWrapper _panel) throws Exception{
ConcreteViewWrapper _cv = null;
LabelWrapper _label = null;
SpinnerWrapper _spinner = null;
int _i = 0;
// undoes the user's system font scale on all text views in the panel tree
{
final int step3 = 1;
final int limit3 = (int) (_panel.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_cv = new ConcreteViewWrapper();
_cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_panel.Get(_i)));
if (_cv.getObjectOrNull() instanceof ViewGroup) { 
_resetuserfontscale((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_cv.getObject())));
 }else if(_cv.getObjectOrNull() instanceof TextView) { 
_label = new LabelWrapper();
_label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_cv.getObject()));
_label.setTextSize((float) (_label.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
 }else if(_cv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
_spinner = new SpinnerWrapper();
_spinner = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), (SpinnerWrapper.B4ASpinner)(_cv.getObject()));
_spinner.setTextSize((float) (_spinner.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
 };
 }
};
return "";
}
/**
 * Hides the splash and disables the timer, so it fires only once, then focuses the user id field.
 */
public static String  _timer1_tick() throws Exception{
mostCurrent._splashpanel.setVisible(Common.False);
_timer1.setEnabled(Common.False);
mostCurrent._useridtxt.RequestFocus();
return "";
}
/**
 * Both bodies are empty; the values for these event names reach the resumable routines through
 * their WaitFor calls.
 */
public static void  _complete(boolean _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
}
