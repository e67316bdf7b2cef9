/*
 * Runs the registration screen: it builds the form, loads the company list and the chosen
 * company's details from the server, checks the user's input, and posts the new account. The
 * Android lifecycle methods feed the BA runtime, which raises the underscore-named subs such as
 * activity_create and jobdone by name. Until the first layout pass ends, state lives only in
 * static fields. After that, per-screen views hang off mostCurrent. Four httpjob objects run the
 * requests, and jobdone tells their replies apart by object identity rather than by job name. A
 * successful registration also writes the user row into the local SQLite table appusers1 and can
 * upload a shrunken profile photo.
 */
package mcc.india;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class registerme extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that is live now. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Static subs reach all views through it, so it must not be null
	 * while they run.
	 */
	public static registerme mostCurrent;
	/**
	 * Becomes true only once WaitForLayout has seen a measured layout. It is reset on each
	 * onCreate, so each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process, and passed to it as
	 * FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it, so
     * only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process paused.
     */
    public static boolean dontPause;
public anywheresoftware.b4a.keywords.Common __c = null;
public adr.stringfunctions.stringfunctions _sf = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
public mcc.india.httpjob _job1 = null;
public mcc.india.httpjob _job2 = null;
public mcc.india.httpjob _job3 = null;
public mcc.india.httpjob _job4 = null;
public static anywheresoftware.b4a.phone.Phone _objphone = null;
public de.amberhome.objects.appcompat.ACSpinnerWrapper _companyspn = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _registersv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnregister = null;
/**
 * Filled from the android_id setting in activity_create and sent with the registration and stored
 * locally.
 */
public static String _deviceid = "";
public anywheresoftware.b4a.objects.EditTextWrapper _useridtxt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _userpasstxt = null;
/**
 * The plain password typed by the user. _strpassword holds the encrypted form that is sent.
 */
public static String _mpass = "";
public anywheresoftware.b4a.objects.EditTextWrapper _usernametxt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _usermobilenotxt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _useremailtxt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _useraddresstxt = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _userimg = null;
public static anywheresoftware.b4a.phone.Phone.ContentChooser _chooser = null;
/**
 * Company fields start empty in _globals. The selectcompany reply in jobdone case 2 overwrites
 * them, and they are forwarded unchanged in the register request.
 */
public static String _mcompanyname = "";
public static String _mcompanyid = "";
public static String _mownername = "";
public static String _mserverpath = "";
public static String _mimagepath = "";
public static String _madminemail = "";
public static String _mcompanylogo = "";
public static int _mnoofusers = 0;
/**
 * Trimmed user id from the form. It is encrypted before it is compared with or written to the
 * local table.
 */
public static String _struserid = "";
public static String _strpassword = "";
public static de.donmanfred.CrypterWrapper _crypt = null;
public anywheresoftware.b4a.objects.ButtonWrapper _clrbtn = null;
public anywheresoftware.b4a.objects.LabelWrapper _imglbl = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpimage = null;
/**
 * Messaging token copied from firebasemessaging when Register is pressed. It is posted as
 * firebaseid and stored locally.
 */
public static String _mytoken = "";
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _passrequirpnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _prsavebtn = null;
public b4a.example.dateutils _dateutils = null;
public mcc.india.main _main = null;
public mcc.india.firebasemessaging _firebasemessaging = null;
public mcc.india.starter _starter = null;
public mcc.india.imagedownloader _imagedownloader = null;
public mcc.india.activity2 _activity2 = null;
public mcc.india.memberme _memberme = null;
public mcc.india.forgotme _forgotme = null;
public mcc.india.resetpass _resetpass = null;
public mcc.india.httputils2service _httputils2service = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static, so it is built only for the first instance in the process. Later
		// instances reuse it and go to the previous-instance check.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mcc.india", "mcc.india.registerme");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (registerme).");
				p.finish();
			}
		}
        // Keeps events marked paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the old per-screen BA so nothing is routed to a dead view tree before
        // afterFirstLayout makes a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The starter helper decides whether layout waiting starts now. When it returns false, it
        // is expected to run wl itself once the starter service is ready.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its measured size and
	 * hands off to afterFirstLayout. It stops early if a layout was already handled or if no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// retry until the layout has been measured
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to the measured pixels keeps the later LoadLayout calls from
			// sizing against a zero-size parent.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run only once the size is known. It creates the per-screen BA and
	 * ActivityWrapper, runs process and screen globals, raises activity_create and then
	 * activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was pending. In that case
        // this stale one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mcc.india", "mcc.india.registerme");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the layouts about to be loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the events go to the shell first, and the activity wrapper is rebuilt for
        // it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mcc.india.registerme", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must run before the screen globals and activity_create, since those use
        // _crypt, _sql1 and _chooser.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (registerme) Create " + (isFirst ? "(first time)" : "") + " **");
        // The flag is read before isFirst is cleared, so the first run passes true and later ones
        // pass false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may itself finish or replace this screen. Resume is skipped when it is
		// no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (registerme) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection on API level 11 and above, so the options menu is rebuilt with the
        // items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items added from script code. The list is created lazily and read by
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from menuItems. A hook may take over entirely, and with no items it
	 * returns false so that no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when the activity_actionbarhomeclick sub exists, so
            // taps have somewhere to go.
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
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so flagged items go on
				        // the action bar when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises <eventname>_click in lower case, with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button. It is turned into the
        // activity_actionbarhomeclick event and consumed.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown even when the hook changes nothing.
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
       // The event is raised only if the sub exists, which avoids work on each focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a native menu click into the named click event for the item. It always reports the
	 * click as handled.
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
    public static Class<?> getObject() {
		return registerme.class;
	}
    /**
     * Cached results of subExists, filled on the first key event so that the lookup runs once per
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Unless a hook consumed the key, activity_keypress decides whether it is handled.
        // Otherwise the platform default runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
                if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API level 18 and above the back key is posted to the handler and consumed at
            // once. The sub then runs after onKeyDown returns, and HandleKeyDelayed finishes the
            // screen itself if the sub returns false.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled inline, and the default runs only if the sub returned
                // false.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
                if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null result counts as handled, just like true. Only an explicit false lets the
            // platform default run.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
    }
    /**
     * Raises activity_keypress for a key, either posted through run or called at once through
     * runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		@Override
		public void run() {
            runDirectly(kc);
		}
        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key. False on the back key closes the screen,
            // because the key was already consumed when the call was posted.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }

    }
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so that later getIntent calls see it rather than the one that
		// created the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // No wrapper means afterFirstLayout never ran, so there is no script state to pause.
        if (_activity == null)
            return;
        // A replaced instance must not raise pause events over the current one.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before pausing.
		anywheresoftware.b4a.Msgbox.dismiss(true);
		if (!dontPause)
            BA.LogInfo("** Activity (registerme) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (registerme) Pause event (activity is not paused). **");
        // The pause sub receives UserClosed, which is true when the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		// Clearing mostCurrent here means static subs that run while paused will fail, since they
		// reach views through it.
		if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only a screen that may come back is remembered, so that onCreate can finish it if a
        // fresh instance starts.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted to the handler, so it runs after the platform finishes onResume.
        	// ResumeMessage then checks that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume to raise activity_resume. It does nothing unless the weakly held activity
     * is still mostCurrent at run time.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            registerme mc =  mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (registerme) Resume **");
            // The log call cannot change mostCurrent, but the check guards the raise anyway, as
            // afterFirstLayout does.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first, which delivers it to waiting callbacks such as the
		// content chooser in _imglbl_click.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which is _globals below. It resets the per-screen views, the jobs
	 * and the company fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission. The Result flag is true when
        // the grant code is 0, which is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Process globals are owned by the main module. Its initializeProcessGlobals is called by
 * reflection, and any failure there stops creation with a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Builds the screen, opens the local database and starts two requests at once: job3 for the
 * default company's details and job2 for the company list. The progress dialog shown last is
 * hidden by whichever reply reaches jobdone first.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
de.amberhome.objects.appcompat.ACActionBar _mbar = null;
_deviceid = anywheresoftware.b4a.phone.Phone.GetSettings("android_id");
mostCurrent._activity.LoadLayout("frmRegister",mostCurrent.activityBA);
// The cipher must be ready before any encrypt call in _btnregister_click and jobdone.
_crypt.Initialize(processBA,"YOUR_KEY_16_CHAR","YOUR_IV_16_CHARS");
mostCurrent._sf._initialize(processBA);
_mbar = new de.amberhome.objects.appcompat.ACActionBar();
_mbar.Initialize(mostCurrent.activityBA);
_mbar.setHomeVisible(anywheresoftware.b4a.keywords.Common.True);
_mbar.setTitle(BA.ObjectToCharSequence("FieldApp"));
_mbar.setSubtitle(BA.ObjectToCharSequence("fieldappsolutions"));
mostCurrent._registersv.getPanel().LoadLayout("rfields",mostCurrent.activityBA);
// The panel height is the clear button's top plus one full screen height plus 20dip, so the scroll
// view can move the last fields above the keyboard.
mostCurrent._registersv.getPanel().setHeight((int) (mostCurrent._clrbtn.getTop()+mostCurrent._activity.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
// The database is opened only once per process. The last argument is the create-if-missing flag,
// so the file must already exist in the internal folder.
if (_sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mccdata.sql",anywheresoftware.b4a.keywords.Common.False);
 };
_mcompanyname = "MCC-INDIA";
// The job name "check" is shared with job2, which is why jobdone matches by object and not by
// name. The default company name here is not URL-encoded, unlike in _companyspn_itemclick.
mostCurrent._job3._initialize(processBA,"check",registerme.getObject());
mostCurrent._job3._download("https://www.tracking-server.example/mccdata/loginmobile/selectcompany.php?secret=YOUR_API_SECRET&companyname="+_mcompanyname);
_loadcompany();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Wait..."));
return "";
}
/**
 * Nothing is saved on pause. All state lives in the static and screen fields.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Validates the form in a fixed order and stops at the first failure with a message box. The order
 * is user id, password present, password format, full name, location, mobile, email present, email
 * format. Only when every check passes is the register request sent.
 */
public static String  _btnregister_click() throws Exception{
String _stremail = "";
// Asks the messaging module to subscribe and then reads its token straight away, so _mytoken is
// whatever value that module holds at this point, possibly empty.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mcc.india.firebasemessaging.getObject(),"SubscribeToTopics1");
_mytoken = mcc.india.firebasemessaging._mtoken;
anywheresoftware.b4a.keywords.Common.LogImpl("53276803",_mytoken,0);
_struserid = mostCurrent._useridtxt.getText().trim();
if ((_struserid).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter User ID"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
_strpassword = mostCurrent._userpasstxt.getText().trim();
if ((_strpassword).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter Password"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
// The arguments require a lowercase letter, a digit, an uppercase letter and a special character,
// with a length of 6 to 20. For example "Abc12#x" passes, and "abc123" fails for lack of an
// uppercase letter and a special character.
if (_isvalidpassword(mostCurrent._userpasstxt.getText().trim(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,(int) (6),(int) (20))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("password format is incorrect"),BA.ObjectToCharSequence("Error"),processBA);
// On a format failure the requirements panel is shown and focus moves back to the password field.
mostCurrent._passrequirpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._userpasstxt.RequestFocus();
if (true) return "";
 };
if ((mostCurrent._usernametxt.getText().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter Full Name"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
if ((mostCurrent._useraddresstxt.getText().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter Location"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
if ((mostCurrent._usermobilenotxt.getText().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter Mobile Number"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
// The email is checked only after the other fields, so an empty email is reported last.
_stremail = mostCurrent._useremailtxt.getText().trim();
if ((_stremail).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter Email"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 }else if(_validate_email(_stremail)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Email format is incorrect"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
// only the encrypted password is sent to the server
_mpass = mostCurrent._userpasstxt.getText().trim();
// From here on _strpassword holds the encrypted text. jobdone stores that same value in the local
// table.
_strpassword = _crypt.encrypt(_mpass);
// A fresh job1 is made for each attempt. jobdone compares by identity, so the reply must come from
// this same object.
mostCurrent._job1 = new mcc.india.httpjob();
mostCurrent._job1._initialize(processBA,"Register",registerme.getObject());
// The array alternates name and value: 18 fields covering the form, the company details from case
// 2 of jobdone, the token and the device id. The form texts are sent untrimmed, unlike the values
// checked above.
mostCurrent._job1._download2("https://www.tracking-server.example/mccdata/loginmobile/signup2.php",new String[]{"Action","Register","UserID",mostCurrent._useridtxt.getText(),"Password",_strpassword,"FullName",mostCurrent._usernametxt.getText(),"Location",mostCurrent._useraddresstxt.getText(),"Mobileno",mostCurrent._usermobilenotxt.getText(),"companyname",_mcompanyname,"ownername",_mownername,"companyid",_mcompanyid,"serverpath",_mserverpath,"imagepath",_mimagepath,"Email",mostCurrent._useremailtxt.getText(),"companylogo",_mcompanylogo,"noofusers",BA.NumberToString(_mnoofusers),"adminemail",_madminemail,"firebaseid",_mytoken,"deviceid",_deviceid});
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Connecting to server..."));
return "";
}
/**
 * Result of the image chooser opened from the image or its label. On success the image is shown
 * and the label is sent behind it. On cancel a toast is shown and nothing else changes.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._userimg.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_filename).getObject()));
mostCurrent._imglbl.SendToBack();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No image selected"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Empties every form field, hides the password requirements panel and puts focus on the user id,
 * ready for a new entry.
 */
public static String  _clearreg() throws Exception{
mostCurrent._usernametxt.setText(BA.ObjectToCharSequence(""));
mostCurrent._userpasstxt.setText(BA.ObjectToCharSequence(""));
mostCurrent._usernametxt.setText(BA.ObjectToCharSequence(""));
mostCurrent._useraddresstxt.setText(BA.ObjectToCharSequence(""));
mostCurrent._usermobilenotxt.setText(BA.ObjectToCharSequence(""));
mostCurrent._useremailtxt.setText(BA.ObjectToCharSequence(""));
mostCurrent._useridtxt.setText(BA.ObjectToCharSequence(""));
mostCurrent._passrequirpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._useridtxt.RequestFocus();
return "";
}
public static String  _clrbtn_click() throws Exception{
_clearreg();
return "";
}
/**
 * Index 0 is the "Select Your Company" entry added in jobdone case 1, so choosing it is refused.
 * Any other choice fetches that company's details through job3.
 */
public static String  _companyspn_itemclick(int _position,Object _value) throws Exception{
// position 0 holds the prompt entry
if (_position==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Must select an item from the list"),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
_mcompanyname = BA.ObjectToString(_value);
mostCurrent._job3._initialize(processBA,"check",registerme.getObject());
// The name is URL-encoded here, so names with spaces or ampersands reach the server as one
// parameter.
mostCurrent._job3._download("https://www.tracking-server.example/mccdata/loginmobile/selectcompany.php?secret=YOUR_API_SECRET&companyname="+java.net.URLEncoder.encode(_mcompanyname,"UTF-8"));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Wait...Loading job Details"));
return "";
}
/**
 * Runs for each new instance before activity_create. It replaces every view wrapper and job
 * object, so the references from an earlier instance are dropped.
 */
public static String  _globals() throws Exception{
mostCurrent._sf = new adr.stringfunctions.stringfunctions();
mostCurrent._b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._job1 = new mcc.india.httpjob();
mostCurrent._job2 = new mcc.india.httpjob();
mostCurrent._job3 = new mcc.india.httpjob();
mostCurrent._job4 = new mcc.india.httpjob();
mostCurrent._companyspn = new de.amberhome.objects.appcompat.ACSpinnerWrapper();
mostCurrent._registersv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnregister = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._useridtxt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._userpasstxt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._usernametxt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._usermobilenotxt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._useremailtxt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._useraddresstxt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._userimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The company fields are static but still reset here, so a recreated screen waits for a new
// selectcompany reply before it has company data.
_mcompanyname = "";
_mcompanyid = "";
_mownername = "";
_mserverpath = "";
_mimagepath = "";
_madminemail = "";
_mcompanylogo = "";
_mnoofusers = 0;
mostCurrent._clrbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imglbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bmpimage = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._passrequirpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._prsavebtn = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Opens the system content chooser for any image type. The answer comes back as the chooser_result
 * event, so it must keep the event prefix "chooser".
 */
public static String  _imglbl_click() throws Exception{
_chooser.Initialize("chooser");
_chooser.Show(processBA,"image/*","Select an image");
return "";
}
/**
 * Builds an anchored regex from the flags and matches the whole password against it. An empty
 * password always fails. With all flags off and both lengths 0, any non-empty password passes
 * without a regex.
 */
public static boolean  _isvalidpassword(String _password,boolean _needlowercase,boolean _atleastonedigit,boolean _needuppercase,boolean _needspecialchar,int _minlength,int _maxlength) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
if (_password.length()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.Not(_needlowercase) && anywheresoftware.b4a.keywords.Common.Not(_atleastonedigit) && anywheresoftware.b4a.keywords.Common.Not(_needuppercase) && anywheresoftware.b4a.keywords.Common.Not(_needspecialchar) && _minlength==0 && _maxlength==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
// builds a regex of lookaheads for each required character class
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("^");
if (_needlowercase) { 
_sb.Append("(?=.*[a-z])");};
if (_atleastonedigit) { 
_sb.Append("(?=.*[0-9])");};
if (_needuppercase) { 
_sb.Append("(?=.*[A-Z])");};
if (_needspecialchar) { 
_sb.Append("(?=.*[~!@#$%^&+=])");};
 //no white space allowed
_sb.Append("(?!.*\\s)");
// Length part: min 6 and max 20 give ".{6,20}", min 6 and max 0 give ".{6,}" with no upper bound,
// and min 0 with max 20 gives ".{0,20}". With both at 0, no length part is added.
if (_minlength>0 || _maxlength>0) { 
_sb.Append(".{");
_sb.Append(BA.NumberToString(_minlength)+",");
if (_maxlength>0) { 
_sb.Append(BA.NumberToString(_maxlength)+"}");}
else {
_sb.Append("}");};
 };
_sb.Append("$");
// With the flags used by _btnregister_click, the pattern has four lookaheads, a no-whitespace
// lookahead and .{6,20}, all between ^ and $.
if (true) return anywheresoftware.b4a.keywords.Common.Regex.IsMatch(_sb.ToString(),_password);
return false;
}
/**
 * Single reply handler for all four jobs. It hides the progress dialog first, then branches on
 * which job object finished. Each branch releases its job when done.
 */
public static String  _jobdone(mcc.india.httpjob _job) throws Exception{
String _response = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
String _result = "";
String _appuserimagespath = "";
String _imagename = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
anywheresoftware.b4a.objects.collections.List _records = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// the finished job is matched by identity against the four request jobs
switch (BA.switchObjectToInt(_job,mostCurrent._job1,mostCurrent._job2,mostCurrent._job3,mostCurrent._job4)) {
case 0: {
 //user registration
if (_job._success /*boolean*/ ) {
// The picked photo is drawn into 240 by 320 by _resizeimage, which leaves the result in the shared
// _b bitmap that is read further down.
if (mostCurrent._userimg.getBitmap()!= null) {
_resizeimage((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._userimg.getBitmap())),(int) (240),(int) (320));};
_response = _job._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_response);
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,"Register")) {
case 0: {
// The server answer is read as a single JSON value. "Mail" means the account was created,
// "MailInUse" means the id is taken, and anything else is reported as unexpected.
_result = BA.ObjectToString(_parser.NextValue());
if ((_result).equals("Mail")) {
_appuserimagespath = _mimagepath+"/appuserimages";
if (mostCurrent._userimg.getBitmap()!= null) {
// The photo is written to the external root as <userid>.jpg. This happens only when the canonical
// path of that name still lies inside that folder, so an id containing "../" skips the upload.
if (mostCurrent._b!= null && _isinsidedir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._useridtxt.getText()+".jpg")) {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Wait...Loading Images to Server"));
 //reduced size image
mostCurrent._bmpimage.Initialize3((android.graphics.Bitmap)(mostCurrent._b.getObject()));
_imagename = mostCurrent._useridtxt.getText()+".jpg";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_imagename,anywheresoftware.b4a.keywords.Common.False);
// The bitmap is written as JPEG at quality 100, then job4 posts that file. Its reply lands in case
// 3.
mostCurrent._bmpimage.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
mostCurrent._job4._initialize(processBA,"JobPostName",registerme.getObject());
mostCurrent._job4._postfile("https://www.tracking-server.example/mccdata/uploadnew.php?secret=YOUR_API_SECRET&location="+java.net.URLEncoder.encode(_appuserimagespath,"UTF-8")+"&imagename="+java.net.URLEncoder.encode(_imagename,"UTF-8"),anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_imagename);
 };
 };
// Keeps one user row locally. If the first row already holds this encrypted user id, only its
// loginout column is cleared. Otherwise the table is emptied and a new row is inserted. The match
// works only if encrypt gives the same text each time for the same input.
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM appusers1"));
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition((int) (0));
if (_cursor1.GetString("userid").equals(_crypt.encrypt(_struserid))) {
_sql1.ExecNonQuery2("UPDATE appusers1 set loginout ='' WHERE userid=? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_crypt.encrypt(_struserid)}));
 }else {
_sql1.ExecNonQuery("DELETE FROM appusers1");
// The nine columns get the device id in the third slot, the token in the sixth, the encrypted id
// in the seventh and the encrypted password in the eighth. All other slots are empty strings.
_sql1.ExecNonQuery2("INSERT INTO appusers1 VALUES('','',?,'','',?,?,?,'')",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_deviceid,_mytoken,_crypt.encrypt(_struserid),_strpassword}));
 };
 }else {
_sql1.ExecNonQuery2("INSERT INTO appusers1 VALUES('','',?,'','',?,?,?,'')",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_deviceid,_mytoken,_crypt.encrypt(_struserid),_strpassword}));
 };
_cursor1.Close();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A mail was sent to "+mostCurrent._useremailtxt.getText()+". Please click on the link to Confirm Email"),BA.ObjectToCharSequence("Registration"),processBA);
// The message box is asynchronous, so the screen is finished right after it is shown.
mostCurrent._activity.Finish();
 }else if((_result).equals("MailInUse")) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("The user id '"+mostCurrent._useridtxt.getText()+"' is already in used"),BA.ObjectToCharSequence("Registration"),processBA);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Server does not return expected result."),BA.ObjectToCharSequence("Registration"),processBA);
 };
 break; }
} 
;
 }else {
// A failed request only shows a toast. The form stays filled so the user can press Register again.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job._errormessage /*String*/ ),anywheresoftware.b4a.keywords.Common.True);
 };
_job._release();
 break; }
case 1: {
 //company list for the spinner
if (_job._success /*boolean*/ ) {
// The list is rebuilt from scratch with the prompt at index 0, so server entries start at index 1.
// That is why _companyspn_itemclick refuses position 0.
mostCurrent._companyspn.Clear();
mostCurrent._companyspn.Add(BA.ObjectToCharSequence("Select Your Company"));
_response = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("53539043","Back from Job:"+_job._jobname /*String*/ ,0);
anywheresoftware.b4a.keywords.Common.LogImpl("53539044","Response from server: "+_response,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_response);
_records = new anywheresoftware.b4a.objects.collections.List();
_records = _parser.NextArray();
_i = 0;
{
final int step22 = 1;
final int limit22 = (int) (_records.getSize()-1);
// The loop runs from 0 to size minus 1. An empty array gives a limit of -1, so no entries follow
// the prompt.
for (_i = (int) (0); (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22))) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_records.Get(_i)));
_s = BA.ObjectToString(_m.Get((Object)("companyname")));
mostCurrent._companyspn.Add(BA.ObjectToCharSequence(_s));
 }
};
mostCurrent._companyspn.setPrompt(BA.ObjectToCharSequence("Select Your Company"));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Check Internet Connection"),BA.ObjectToCharSequence("Network Check"),processBA);
 };
_job._release();
 break; }
case 2: {
 //details of the selected company
if (_job._success /*boolean*/ ) {
_response = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("53539095","Back from Job:"+_job._jobname /*String*/ ,0);
anywheresoftware.b4a.keywords.Common.LogImpl("53539096","Response from server: "+_response,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_response);
_records = new anywheresoftware.b4a.objects.collections.List();
_records = _parser.NextArray();
_i = 0;
{
final int step39 = 1;
final int limit39 = (int) (_records.getSize()-1);
for (_i = (int) (0); (step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39); _i = ((int)(0 + _i + step39))) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_records.Get(_i)));
// Each record overwrites the same static fields. With several records the last one wins, and with
// none the earlier values stay.
_mcompanyname = BA.ObjectToString(_m.Get((Object)("companyname")));
_mcompanyid = BA.ObjectToString(_m.Get((Object)("companyid")));
_mownername = BA.ObjectToString(_m.Get((Object)("ownername")));
_mserverpath = BA.ObjectToString(_m.Get((Object)("serverpath")));
_mimagepath = BA.ObjectToString(_m.Get((Object)("imagepath")));
_madminemail = BA.ObjectToString(_m.Get((Object)("adminemail")));
_mcompanylogo = BA.ObjectToString(_m.Get((Object)("companylogo")));
// The user count is converted through a number, so a missing or non-numeric value fails here.
_mnoofusers = (int) (BA.ObjectToNumber(_m.Get((Object)("noofusers"))));
 }
};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Check Internet Connection"),BA.ObjectToCharSequence("Network Check"),processBA);
 };
_job._release();
 break; }
case 3: {
 //image upload
if (mostCurrent._job4._success /*boolean*/ ) {
anywheresoftware.b4a.keywords.Common.LogImpl("53539141",mostCurrent._job4._getstring()+"me ok",0);
 };
mostCurrent._job4._release();
 break; }
}
;
return "";
}
/**
 * Resolves both paths to canonical form and checks that the target begins with the base plus a
 * separator. For example, base /data/x with file "../y.jpg" gives /data/y.jpg, which does not
 * start with "/data/x/", so the result is false.
 */
private static boolean _isinsidedir(String _dir,String _filename) throws java.io.IOException{
String _base = new java.io.File(_dir).getCanonicalPath();
String _target = new java.io.File(_dir,_filename).getCanonicalPath();
String _prefix = _base.endsWith(java.io.File.separator) ? _base : _base+java.io.File.separator;
return _target.startsWith(_prefix);
}
/**
 * Starts the company list request. Its reply fills the spinner in jobdone case 1.
 */
public static String  _loadcompany() throws Exception{
mostCurrent._companyspn.setPrompt(BA.ObjectToCharSequence("Select Your Company"));
mostCurrent._job2._initialize(processBA,"check",registerme.getObject());
mostCurrent._job2._download("https://www.tracking-server.example/mccdata/loadcompany.php?secret=YOUR_API_SECRET");
return "";
}
/**
 * Runs once per process and creates the shared objects: phone helper, chooser, cipher and database
 * handle. It also clears the device id, token and credential strings.
 */
public static String  _process_globals() throws Exception{
_objphone = new anywheresoftware.b4a.phone.Phone();
_deviceid = "";
_chooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_mpass = "";
_struserid = "";
_strpassword = "";
_crypt = new de.donmanfred.CrypterWrapper();
_mytoken = "";
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
/**
 * Draws the image into a new width by height bitmap held in the shared _b field. The image is
 * scaled to fit whole, centred, on a light grey background, and that same _b is returned.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _resizeimage(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
float _scale = 0f;
com.AB.ABExtDrawing.ABExtDrawing _abd = null;
com.AB.ABExtDrawing.ABExtDrawing.ABPaint _p = null;
_scale = 0f;
 //scale so the whole image fits the target size
if ((float) (_width/(double)_height)>(float) (_image.getWidth()/(double)_image.getHeight())) { 
_scale = (float) (_height/(double)_image.getHeight());
 }else {
_scale = (float) (_width/(double)_image.getWidth());
 };
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._b.InitializeMutable(_width,_height);
_canvas.Initialize2((android.graphics.Bitmap)(mostCurrent._b.getObject()));
_canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
 //centered destination rectangle
_r.Initialize((int) (_width/(double)2-((int) (_image.getWidth()*_scale))/(double)2),(int) (_height/(double)2-((int) (_image.getHeight()*_scale))/(double)2),(int) (_width/(double)2+((int) (_image.getWidth()*_scale))/(double)2),(int) (_height/(double)2+((int) (_image.getHeight()*_scale))/(double)2));
_abd = new com.AB.ABExtDrawing.ABExtDrawing();
_p = new com.AB.ABExtDrawing.ABExtDrawing.ABPaint();
_p.Initialize();
_p.SetFilterBitmap(anywheresoftware.b4a.keywords.Common.True);
_p.SetAntiAlias(anywheresoftware.b4a.keywords.Common.True);
// A null source rectangle draws the whole image. Filtering and anti-aliasing smooth the downscale.
_abd.drawBitmap(_canvas,(android.graphics.Bitmap)(_image.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()),_p);
if (true) return mostCurrent._b;
return null;
}
public static String  _txtpassword_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public static String  _userimg_click() throws Exception{
_chooser.Initialize("chooser");
_chooser.Show(processBA,"image/*","Select an image");
return "";
}
/**
 * Shows the password requirements panel only while the password field has focus.
 */
public static String  _userpasstxt_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._passrequirpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._passrequirpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static boolean  _validate_email(String _email) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email);
if (_m.Find()) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
}
