/*
 * Runs the screen of a voice-call app as a five-page swipe wizard: sign-in, profile, a list of
 * waiting users, a wait page and a call page. The Android lifecycle methods create one
 * process-wide BA on the first onCreate and poll until the first layout is measured. Process
 * globals then run once, and activity globals run on each creation, before activity_create and
 * activity_resume are raised into the static subs below. Those subs share state through static
 * flags and the current instance's view fields, and pass profile, status and hang-up work to the
 * starter instance by sub name. Callbacks from the Agora RTC engine come in on another thread and
 * are raised again as rtc_* events, which update the call label and the current page.
 */
package com.jalrenix.lucky.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FirebaseAuthWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4j.object.JavaObject;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be live at a time. The static subs reach the views through
 * mostCurrent, so they work only while an instance is current and its activityBA has been created.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null while no instance of this
	 * activity is in front.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate. It becomes true once WaitForLayout has seen a non-zero
	 * width, which stops any further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process. It is passed to the sub as FirstTime
	 * and cleared right after that event.
	 */
	static boolean isFirst = true;
    /**
     * Lets initializeProcessGlobals run the _process_globals subs only once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate from the application context and then shared by every later
	 * instance and every static sub. All event dispatch goes through it.
	 */
	public static BA processBA;
	/**
	 * Tied to this instance's layout. It stays null until afterFirstLayout runs, and onResume
	 * relies on that to tell a first creation from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause only when the activity is not finishing, so the next onCreate can finish that
     * older instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public Common __c = null;
/**
 * Set to true in _process_globals. _activity_resume shows a loaded ad only while both this flag
 * and _pendingexitad are false.
 */
public static boolean _canshowad = false;
/**
 * Set after an interstitial is shown from the back key or _openad. The next _activity_resume
 * clears it and opens the exit dialog, so the question comes after the ad has closed.
 */
public static boolean _pendingexitad = false;
public static FirebaseAuthWrapper _firebaseauth = null;
/**
 * Lets _auth_signedin handle a signed-in user only once, although it is called from both
 * activity_create and the auth event. _loginbutton_click uses it to choose between signing in and
 * signing out.
 */
public static boolean _issignedin = false;
public static JavaObject _rtcengineclass = null;
/**
 * Holds the engine built in _initializeagoraengine. Every engine call first checks IsInitialized,
 * so calls made before the engine exists are skipped without error.
 */
public static JavaObject _rtcengine = null;
public static RuntimePermissions _runtimepermissions = null;
/**
 * Initialized with the process context in _activity_create. Its mRtcEventHandler field is read by
 * name when the engine is created.
 */
public static JavaObject _rtchelper = null;
/**
 * Toggled by the mute button even when no engine exists. _showinfo colors that button red while
 * the flag is true.
 */
public static boolean _ismicmuted = false;
public static boolean _isspeakeron = false;
/**
 * Pixel height of the header logo: 30% of the activity width in portrait and 0 in landscape. Each
 * page's scroll view is placed below it.
 */
public static int _headerheight = 0;
public clsstartwizard _startwizard = null;
public static int _selectedpage = 0;
public ButtonWrapper _loginbutton = null;
public ButtonWrapper _submitbutton = null;
public ButtonWrapper _unusedbutton = null;
public ButtonWrapper _waitbutton = null;
public ButtonWrapper _mutebutton = null;
public ButtonWrapper _speakerbutton = null;
public ButtonWrapper _hangupbutton = null;
public SpinnerWrapper _genderspinner = null;
public SpinnerWrapper _searchspinner = null;
public ListViewWrapper _userlist = null;
public LabelWrapper _nicknamelabel = null;
public LabelWrapper _genderlabel = null;
public LabelWrapper _searchlabel = null;
public LabelWrapper _hintlabel = null;
public LabelWrapper _waitinglabel = null;
public LabelWrapper _detaillabel = null;
public LabelWrapper _callstatuslabel = null;
public EditTextWrapper _nicknamebox = null;
public ImageViewWrapper _logoimage = null;
/**
 * Tag stored with each row of the user list. _lv_itemclick shows its name in the call label and
 * uses its uid as the channel name.
 */
public static class _itemtype{
public boolean IsInitialized;
public String name;
public String uid;
/**
 * Sets both strings to empty, so an item never holds null before its fields are filled.
 */
public void Initialize() {
IsInitialized = true;
name = "";
uid = "";
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}
public JavaObject _analyticsobject = null;
public JavaObject _interstitialad = null;
public JavaObject _adrequestbuilder = null;
public JavaObject _adrequest = null;
public JavaObject _mobileads = null;
public starter _starterinstance = null;
public firebasemessaging _firebasemessaging = null;
 /**
  * Stays null until the first key press, then caches whether an activity_keypress sub exists, so
  * the lookup runs only once per instance.
  */
 private  Boolean onKeySubExist = null;
 private  Boolean onKeyUpSubExist = null;

    // Read by name through rtcHelper and handed to RtcEngine.create; forwards the engine callbacks as rtc_* events.
    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onWarning(int warn) {}

        // Engine errors are only logged. No event is raised, so the screen does not react to them.
        @Override
        public void onError(int err) {
            BA.Log("Error:" + err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The engine calls these methods on its own thread. raiseEventFromDifferentThread
            // hands the event to processBA, which runs the rtc_ sub on the main thread where views
            // can be touched.
            processBA.raiseEventFromDifferentThread(null, null, 0, "rtc_onjoinchannelsuccess", false,
                    new Object[]{channel, uid, elapsed});
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            processBA.raiseEventFromDifferentThread(null, null, 0, "rtc_onrejoinchannelsuccess", false,
                    new Object[]{channel, uid, elapsed});
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            processBA.raiseEventFromDifferentThread(null, null, 0, "rtc_onuserjoined", false, new Object[]{uid, elapsed});
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The remote side has left. _rtc_onuseroffline clears the label and asks the starter
            // to hang up.
            processBA.raiseEventFromDifferentThread(null, null, 0, "rtc_onuseroffline", false, new Object[]{uid, reason});
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            processBA.raiseEventFromDifferentThread(null, null, 0, "rtc_onleavechannel", false,
                    new Object[]{stats});
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            processBA.raiseEventFromDifferentThread(null, null, 0, "rtc_onusermuteaudio", false,
                    new Object[]{uid, muted});
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // Raised repeatedly while in a channel. _rtc_onrtcstats turns the duration it carries
            // into clock text.
            processBA.raiseEventFromDifferentThread(null, null, 0, "rtc_onrtcstats", false, new Object[]{stats});
        }
    };
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
mostCurrent = this; 
		// processBA is null only on the first creation in the process. The display density is also
		// stored for BALayout scaling only at that time.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalrenix.lucky.call", "com.jalrenix.lucky.call.main");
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
        // The activity stays marked as paused until afterFirstLayout raises activity_resume and
        // clears the mark.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which is why
		// this comes before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the weak reference to the previous activityBA, since a new one is only built after
		// the first layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is posted after 5 ms only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width. It then pins the layout
	 * params to the measured size and continues the creation in afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if the layout has already been handled, or if onPause has cleared mostCurrent
			// in the meantime.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is tried again
			// after 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// A newer instance may have become current while the layout poll was waiting. In that case
		// this one does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalrenix.lucky.call", "com.jalrenix.lucky.call.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this activity are numbered from the
        // start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalrenix.lucky.call.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come before activity globals, and both must come before
        // activity_create, because _activity_create reads _rtchelper, _firebaseauth and the view
        // wrappers that they create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to another instance becoming current. Then no resume event is
		// raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection, so items added through addMenuItem during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
       }
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item. While it is null, onCreateOptionsMenu returns
		// false and no menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler sub exists. A failure in
            // the reflective calls only prints a stack trace.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
				            // SHOW_AS_ACTION_IF_ROOM puts the item on the action bar when it fits.
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			// The event name is lowercased with BA.cul so it matches the sub lookup, and a click
			// raises <name>_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the id of the action bar home button, whose press is turned into
    // activity_actionbarhomeclick.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when its sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Returns true when the key is handled and null to let onKeyDown fall back to the platform. On
     * API 18 and above the back key is answered with true at once, and the sub runs later from the
     * message queue.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Keys other than that back-key case are handled at once. A false result falls
				// through to return null, so the platform handles the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return null;
    }
 private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A sub result of null or true consumes the key. False on the back key finishes the
		 * activity, and false on any other key returns false. _activity_keypress returns True for
		 * back, so it never finishes here and leaves that to _showexit.
		 */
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
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	    Boolean res = onKeyDownHandler(keyCode, event);
		if (res != null)
			return res;
		else
			return super.onKeyDown(keyCode, event);
	}
    @Override 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	     if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
	    	 return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for key down: a null or true result consumes the key, and anything else
			// goes to the platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns the latest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the activity pauses before afterFirstLayout has run, so there
        // is nothing to report.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here isAnyActivityVisible returns false, and any ResumeMessage already posted for
        // this instance does nothing.
        mostCurrent = null;
        // Only a pause the user did not cause keeps a reference, so a later onCreate can finish
        // this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns. ResumeMessage checks again that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // Results go to processBA first, which passes them to the object that started the
         // request.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults matches permissions by index, so each permission is paired with its own
        // result.
        for (int i = 0;i < permissions.length;i++) {
            // One activity_permissionresult event is raised for each permission in the request.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * True between onResume and onPause of an instance, false at every other time.
 */
public static boolean isAnyActivityVisible() {
    return main.mostCurrent != null;}

    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Does nothing if no instance is current or a different one has become current since
			// the message was posted.
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
      public static void initializeProcessGlobals() {
          
          // The flag is set before the calls. If one of them throws, the exception is rethrown
          // wrapped in a RuntimeException and later creations do not run the subs again.
          if (processGlobalsRun == false) {
	          processGlobalsRun = true;
              try {
        		  // Runs the process globals of main, starter and firebasemessaging, in that
        		  // order.
        		  main._process_globals();
starter._process_globals();
firebasemessaging._process_globals();
        		
        
        	} catch (Exception e) {
        		throw new RuntimeException(e);
        	}
          }
      }public static String  _activity_create(boolean _firsttime) throws Exception{
try {
// Binds the analytics class by name. A failure is logged and creation goes on, and later analytics
// calls have their own catch blocks.
mostCurrent._analyticsobject.InitializeStatic("com.umeng.analytics.MobclickAgent");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.Log(Common.LastException(mostCurrent.activityBA).getMessage());
 };
// Ads are set up before any page is built, so the first ad request goes out during creation.
_initializeads();
// Worked example: an activity 1080 px wide gives (int)(0.3 × 1080) = 324 px. When 100%x is greater
// than 100%y (landscape), the header height becomes 0.
_headerheight = (int) (0.3*mostCurrent._activity.getWidth());
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)) { 
_headerheight = 0;};
// Five pages, swiping enabled, and "Swipe" as the event prefix of the wizard.
mostCurrent._startwizard._initialize(mostCurrent.activityBA,5,anywheresoftware.b4a.keywords.Common.True,"Swipe");
// Each page is built by _layoutpage, which uses the page's tag as its index.
for (int _i = 0; _i < mostCurrent._startwizard.pages.length; _i++) {
_layoutpage(mostCurrent._startwizard.pages[_i]);
 }
// Places the wizard's panel on the activity.
mostCurrent._startwizard._addtoparent((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), mostCurrent._activity.getObject())));
mostCurrent._startwizard.panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(230,230,230));
// The header is added to the activity after the wizard's panel, so it sits above the wizard.
_addlogo((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), mostCurrent._activity.getObject())));
// The helper is initialized once per process, with processBA's context.
if (anywheresoftware.b4a.keywords.Common.Not(main._rtchelper.IsInitialized())) { 
main._rtchelper.InitializeContext(processBA);};
// Auth is initialized only on the first creation. Later creations reuse the process-wide instance
// with the "auth" event prefix.
if (_firsttime) { 
main._firebaseauth.Initialize(processBA,"auth");};
// A session that already exists is treated as a sign-in at once. _issignedin stops a second
// handling if the auth event also fires.
if ((main._firebaseauth.getCurrentUser().IsInitialized())) { 
_auth_signedin(main._firebaseauth.getCurrentUser());};
// The microphone permission is checked on every creation. The answer arrives as
// activity_permissionresult.
main._runtimepermissions.CheckAndRequest(processBA,"android.permission.RECORD_AUDIO");
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Menu key: logs an analytics event, then shows the interstitial if one is loaded or requests a
// new one. It returns True, so the key is always consumed.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU) { 
try {
mostCurrent._analyticsobject.RunMethod("onEvent",new Object[]{main.getContextObject().getObject(),"menu_click"});
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
try {
// When the ad classes are missing, the reflective call throws, "No GP" is logged and the key is
// still consumed.
if (anywheresoftware.b4a.BA.ObjectToBoolean(mostCurrent._interstitialad.RunMethod("isLoaded",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Log("ShowAD");
mostCurrent._interstitialad.RunMethod("show",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 }else {
anywheresoftware.b4a.keywords.Common.Log("LoadAD");
mostCurrent._interstitialad.RunMethod("loadAd",new Object[]{mostCurrent._adrequest.getObject()});
 }
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.Log("No GP");
 };
return anywheresoftware.b4a.keywords.Common.True;
 }else 
{
// Back key: the exit dialog comes either after a shown ad, through _pendingexitad on the next
// resume, or through a delayed call to showExit when no ad is ready or ads fail.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
try {
mostCurrent._analyticsobject.RunMethod("onEvent",new Object[]{main.getContextObject().getObject(),"back_click"});
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
try {
if (anywheresoftware.b4a.BA.ObjectToBoolean(mostCurrent._interstitialad.RunMethod("isLoaded",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Log("ShowAD");
mostCurrent._interstitialad.RunMethod("show",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_pendingexitad = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Log("LoadAD");
mostCurrent._interstitialad.RunMethod("loadAd",new Object[]{mostCurrent._adrequest.getObject()});
// CallSubDelayed runs showExit from the message queue after the current event has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"showExit");
 }
 } 
       catch (Exception e35) {
			processBA.setLastException(e35);
anywheresoftware.b4a.keywords.Common.Log("No GP");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"showExit");
 };
return anywheresoftware.b4a.keywords.Common.True;
 };};
// Any other key returns False, so HandleKeyDelayed lets the platform handle it.
return anywheresoftware.b4a.keywords.Common.False;
}
public static void  _activity_pause(boolean _userclosed) throws Exception{
// The state machine starts with a null parent. It uses parent only to reach static members, which
// Java resolves on the class even through a null reference.
ResumableSub_Activity_Pause rsub = new ResumableSub_Activity_Pause(null,_userclosed);
rsub.resume(processBA, null);
}
/**
 * resume is called once here and again by the framework after Sleep. The state field records where
 * to continue.
 */
public static class ResumableSub_Activity_Pause extends BA.ResumableSub {
public ResumableSub_Activity_Pause(main parent,boolean _userclosed) {
this.parent = parent;
this._userclosed = _userclosed;
}
main parent;
boolean _userclosed;
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
break;

case 1:
// catchState 5 sends any exception thrown in case 3 to the logging step in case 5.
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
parent.mostCurrent._analyticsobject.RunMethod("onPause",new Object[]{main.getContextObject().getObject()});
break;

case 5:
this.state = 6;
this.catchState = 0;
// Logs the analytics failure and goes on to case 6, so the rest of the pause still runs.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage());
break;

case 6:
this.state = 9;
this.catchState = 0;
// Only when the user closed the activity: leave the channel, sign out through the starter and wait
// one second before releasing.
if (_userclosed) {
this.state = 8;
}
break;

case 8:
this.state = 9;
parent._leavechannel();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,parent.mostCurrent._starterinstance.getObject(),"LoginOut_Click");
// Sleep schedules this object to resume after 1000 ms. The return leaves the loop, and the next
// resume starts at state 10.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,1000);
this.state = 10;
return;
case 10:
this.state = 9;
break;

case 9:
this.state = -1;
// Releases the keep-alive taken in _activity_resume, both on the user-close path and on the plain
// pause path.
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_pw.ReleaseKeepAlive();
break;
        }
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception is passed to the caller.
            if (catchState == 0)
                throw e;
            this.state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only logs a granted microphone permission. A denial gets no reaction here.
if ((_permission).equals("android.permission.RECORD_AUDIO") && _result) { 
anywheresoftware.b4a.keywords.Common.Log("Record audio ok");
 };
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
// Keeps the device awake while the activity is in front. The pause state machine releases it.
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_pw.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
try {
mostCurrent._analyticsobject.RunMethod("onResume",new Object[]{main.getContextObject().getObject()});
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
try {
if (anywheresoftware.b4a.BA.ObjectToBoolean(mostCurrent._interstitialad.RunMethod("isLoaded",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Log("ShowAD");
// Shows the ad only when both flags are false. While _canshowad remains true from
// _process_globals, this branch only logs.
if (anywheresoftware.b4a.keywords.Common.Not(main._canshowad) && anywheresoftware.b4a.keywords.Common.Not(main._pendingexitad)) { 
mostCurrent._interstitialad.RunMethod("show",(Object[])(anywheresoftware.b4a.keywords.Common.Null));};
 }else {
anywheresoftware.b4a.keywords.Common.Log("LoadAD");
// When no ad is loaded, another is requested so a later check may find one ready.
mostCurrent._interstitialad.RunMethod("loadAd",new Object[]{mostCurrent._adrequest.getObject()});
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.Log("No GP");
 };
// Set when an ad was shown from back or _openad. Returning from the ad brings up the exit dialog
// once, since the flag is cleared first.
if (_pendingexitad) { 
_pendingexitad = anywheresoftware.b4a.keywords.Common.False;
_showexit();
 };
// Refreshes the page controls from the starter's state on every resume.
_showinfo();
return "";
}
public static String  _auth_signedin(anywheresoftware.b4a.objects.FirebaseAuthWrapper.FirebaseUserWrapper _currentuser) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("SignedIn: "+_currentuser.getDisplayName()+" "+anywheresoftware.b4a.BA.ObjectToString(main._issignedin));
if (anywheresoftware.b4a.keywords.Common.Not(main._issignedin)) { 
main._issignedin = anywheresoftware.b4a.keywords.Common.True;
// The user's email, name and uid are copied into the starter before LoginFirebase is called.
mostCurrent._starterinstance._useremail = _currentuser.getEmail();
mostCurrent._starterinstance._userdisplayname = _currentuser.getDisplayName();
mostCurrent._starterinstance._userkey = _currentuser.getUid();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._starterinstance.getObject(),"LoginFirebase");
// Moves the wizard to the profile page.
_goto_page(1);
 };
return "";
}
public static String  _loginbutton_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(main._issignedin)) { 
main._firebaseauth.SignInWithGoogle(processBA);
 }else {
// Signing out goes through the starter first, then clears the flag and signs out of Google.
// Signing in only starts the Google flow, and the result arrives later in _auth_signedin.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._starterinstance.getObject(),"LoginOut_Click");
main._issignedin = anywheresoftware.b4a.keywords.Common.False;
main._firebaseauth.SignOutFromGoogle();
 };
// After a sign-in has started, _issignedin is still false here, so the button keeps reading Sign
// in until a later _showinfo call.
_showinfo();
return "";
}
public static String  _submitbutton_click() throws Exception{
// Spinner indices are stored as they are: gender 0 is Male and 1 is Female; search 0 is Male, 1 is
// Female and 2 is Both.
mostCurrent._starterinstance._username = mostCurrent._nicknamebox.getText();
mostCurrent._starterinstance._gender = mostCurrent._genderspinner.getSelectedIndex();
mostCurrent._starterinstance._searchgender = mostCurrent._searchspinner.getSelectedIndex();
// Update_Click runs before Qry_Reset, both called on the starter.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._starterinstance.getObject(),"Update_Click");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._starterinstance.getObject(),"Qry_Reset");
return "";
}
public static String  _unusedbutton_click() throws Exception{
return "";
}
public static String  _waitbutton_click() throws Exception{
// The starter decides whether waiting starts or stops. _showinfo labels this button Cancel while
// the status is 2.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._starterinstance.getObject(),"Wait_Click");
return "";
}
public static String  _mutebutton_click() throws Exception{
// The flag flips even without an engine. The engine gets the new state only when it is
// initialized.
main._ismicmuted = anywheresoftware.b4a.keywords.Common.Not(main._ismicmuted);
if (main._rtcengine.IsInitialized()) { 
main._rtcengine.RunMethodJO("muteLocalAudioStream",new Object[]{main._ismicmuted});};
_showinfo();
return "";
}
public static String  _speakerbutton_click() throws Exception{
// Same pattern as mute: flip the flag, pass it to the engine if one exists, then recolor the
// buttons.
main._isspeakeron = anywheresoftware.b4a.keywords.Common.Not(main._isspeakeron);
if (main._rtcengine.IsInitialized()) { 
main._rtcengine.RunMethodJO("setEnableSpeakerphone",new Object[]{main._isspeakeron});};
_showinfo();
return "";
}
public static String  _hangupbutton_click() throws Exception{
// Hang-up is done entirely by the starter's Hungup_Click.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._starterinstance.getObject(),"Hungup_Click");
return "";
}
/**
 * Rebuilds the user list from a snapshot whose keys are user ids and whose values are maps with
 * status, last, gender, search and name. Only users with status 2 (Waiting call) appear, except
 * the signed-in user, and only when both sides' gender choices match.
 */
public static String  _built_userlist(de.donmanfred.DataSnapshotWrapper _ds) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mdata = null;
anywheresoftware.b4a.objects.collections.Map _sdata = null;
String _strstatus = "";
String _time = "";
long _lastlogin = 0L;
int _gender = 0;
int _search = 0;
main._itemtype _item = null;
// Cleared first, so a snapshot that does not exist leaves the list empty.
mostCurrent._userlist.Clear();
if (_ds.exists()) { 
_mdata = new anywheresoftware.b4a.objects.collections.Map();
_mdata.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_ds.getValue()));
for (int _i = 0; _i < _mdata.getSize(); _i++) {
// _tomap copies each value into a Map so that Get can read its fields.
_sdata = _tomap(_mdata.GetValueAt(_i));
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.BA.ObjectToString(_mdata.GetKeyAt(_i))+":"+anywheresoftware.b4a.BA.ObjectToString(_sdata));
_strstatus = "";
_time = "";
if (_sdata.Get("status")!= null) { 
// Status 0 to 4 maps to a text. Any other value leaves the text empty, so that entry is never
// listed.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_sdata.Get("status"),0,1,2,3,4)) {
case 0:
_strstatus = "Offline";
 break;
case 1:
_strstatus = "Online";
 break;
case 2:
_strstatus = "Waiting call";
 break;
case 3:
_strstatus = "Making call";
 break;
case 4:
_strstatus = "Calling";
 break;
}
;
 };
if (_sdata.Get("last")!= null) { 
_lastlogin = BA.ObjectToLongNumber(_sdata.Get("last"));
// The time format and zone are process-wide (the call timer sets them too), so they are set again
// before each use, the zone to the device's own at that time. The value is read as milliseconds
// since the epoch.
DateTime.setTimeFormat("EEE, d MMM yyyy HH:mm:ss");
// The zone is the device's offset at that moment, in hours. Example: an offset of 19800000 ms
// gives 19800000 / 3600000.0 = 5.5.
DateTime.SetTimeZone(java.util.TimeZone.getDefault().getOffset(_lastlogin)/3600000.0);
_time = DateTime.Time(_lastlogin);
 };
// Only users waiting for a call are offered as people to call.
if ((_strstatus).equals("Waiting call")) { 
// Skip the signed-in user's own entry.
if (!BA.ObjectToString(_mdata.GetKeyAt(_i)).equals(mostCurrent._starterinstance._userkey)) { 
// The stored gender and search values use the same indices as the spinners.
_gender = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_sdata.Get("gender")));
_search = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_sdata.Get("search")));
// 2 means either gender.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starterinstance._searchgender==2 || mostCurrent._starterinstance._searchgender==_gender)) { 
continue;
 };
// Example: with own gender 0 and own search 1, an entry with gender 1 and search 0 passes both
// checks. An entry with search 1 is skipped, because it is looking for gender 1.
if (anywheresoftware.b4a.keywords.Common.Not(_search==2 || _search==mostCurrent._starterinstance._gender)) { 
continue;
 };
_item = new main._itemtype();
_item.Initialize();
_item.name = BA.ObjectToString(_sdata.Get("name"));
_item.uid = BA.ObjectToString(_mdata.GetKeyAt(_i));
// The second line reads "time, status". When "last" is missing, the time stays empty and the line
// reads ", Waiting call". The item is kept as the row's tag.
mostCurrent._userlist.AddTwoLines2(BA.ObjectToCharSequence(_sdata.Get("name")),BA.ObjectToCharSequence(_time+", "+_strstatus),_item);
 };
 };
 }
 };
return "";
}
public static String  _clear_userlist() throws Exception{
mostCurrent._userlist.Clear();
return "";
}
public static String  _clickablespan1_click(int _startpos,int _endpos) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_getpagetext(0).substring(_startpos,_endpos);
// Opens a VIEW intent for a fixed web address in whatever app handles it.
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","http://link.example/share");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i.getObject());
return "";
}
public static String  _addlogo(anywheresoftware.b4a.objects.PanelWrapper _page) throws Exception{
// Makes a new wrapper on each call. _addlogo runs after every page has been built, so this field
// ends up pointing at the header image.
mostCurrent._logoimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._logoimage.Initialize(mostCurrent.activityBA,"");
mostCurrent._logoimage.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shadowsplash_head.png").getObject());
mostCurrent._logoimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Covers the full width at the top of the panel and is _headerheight tall.
_page.AddView(mostCurrent._logoimage.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),_headerheight);
// Brought to the front so the wizard pages do not cover the header.
mostCurrent._logoimage.BringToFront();
// Hide the header in landscape.
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)) { 
mostCurrent._logoimage.setHeight(0);};
return "";
}
public static String  _layoutpage(anywheresoftware.b4a.objects.PanelWrapper _page) throws Exception{
anywheresoftware.b4a.objects.ScrollViewWrapper _sc = null;
anywheresoftware.b4a.objects.collections.List _view = null;
_page.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(230,230,230));
_sc = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// The inner panel starts 5000 dip tall. _layoutviews later sets it to the height of the content.
_sc.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent(5000));
// Example: with a 324 px header and a screen 1920 px tall at density 1, the scroll view starts at
// 324 + 12 = 336 px and is 1920 - 324 - 50 = 1546 px tall.
_page.AddView(_sc.getObject(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(0,mostCurrent.activityBA),_headerheight+anywheresoftware.b4a.keywords.Common.DipToCurrent(12),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-_headerheight-anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
// The page's tag holds its index, 0 to 4, which selects the views it gets.
_view = _createpageviews((int) (anywheresoftware.b4a.BA.ObjectToNumber(_page.getTag())));
// Content is capped at 500 dip wide, padded by 10% of the width, spaced 4 dip apart, and images
// get a 40 dip margin.
_layoutviews(_sc,anywheresoftware.b4a.keywords.Common.DipToCurrent(500),anywheresoftware.b4a.keywords.Common.DipToCurrent(500),_view,3,anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.PerXToCurrent(10,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _createpageviews(int _pageindex) throws Exception{
anywheresoftware.b4a.objects.collections.List _views = null;
anywheresoftware.b4a.objects.LabelWrapper _label = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rstring = null;
_views = new anywheresoftware.b4a.objects.collections.List();
_views.Initialize();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.Initialize(mostCurrent.activityBA,"");
_label.setTextSize(16);
_label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(95,95,155));
_rstring = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
// The text is taken from _getpagetext, and its markers are styled below.
_rstring.Initialize(BA.ObjectToCharSequence(_getpagetext(_pageindex)));
// {S}, {B} and {D} mark the enlarged, bold and dark-gray parts of the page text.
_rstring.RelativeSize2(1.2f,"{S}");
_rstring.Style2(anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD,"{B}");
_rstring.Color2(anywheresoftware.b4a.keywords.Common.Colors.DarkGray,"{D}");
_label.setText(BA.ObjectToCharSequence(_rstring.getObject()));
_views.Add(_label.getObject());
// Views are kept in mostCurrent's fields, so click handlers, _showinfo and the rtc subs can reach
// them later.
switch (_pageindex) {
case 0: {
// Each button's event name is its field name, which ties it to its _<name>_click sub, and lv ties the
// user list to _lv_itemclick.
mostCurrent._loginbutton.Initialize(mostCurrent.activityBA,"loginbutton");
mostCurrent._loginbutton.setTextSize(16);
mostCurrent._loginbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._loginbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_views.Add(mostCurrent._loginbutton.getObject());
 break; }
case 1: {
mostCurrent._nicknamelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._nicknamelabel.setTextSize(16);
mostCurrent._nicknamelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
mostCurrent._nicknamelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._nicknamelabel.setText(BA.ObjectToCharSequence("Nickname"));
_views.Add(mostCurrent._nicknamelabel.getObject());
mostCurrent._nicknamebox.Initialize(mostCurrent.activityBA,"");
mostCurrent._nicknamebox.setTextSize(16);
mostCurrent._nicknamebox.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._nicknamebox.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._nicknamebox.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nicknamebox.setText(BA.ObjectToCharSequence(""));
_views.Add(mostCurrent._nicknamebox.getObject());
mostCurrent._genderlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._genderlabel.setTextSize(16);
mostCurrent._genderlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
mostCurrent._genderlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._genderlabel.setText(BA.ObjectToCharSequence("Gender"));
_views.Add(mostCurrent._genderlabel.getObject());
mostCurrent._genderspinner.Initialize(mostCurrent.activityBA,"");
mostCurrent._genderspinner.setTextSize(16);
mostCurrent._genderspinner.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._genderspinner.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._genderspinner.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Index 0 is Male and 1 is Female, the values stored in the starter's _gender.
mostCurrent._genderspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Male","Female"}));
_views.Add(mostCurrent._genderspinner.getObject());
mostCurrent._searchlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._searchlabel.setTextSize(16);
mostCurrent._searchlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
mostCurrent._searchlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._searchlabel.setText(BA.ObjectToCharSequence("Search"));
_views.Add(mostCurrent._searchlabel.getObject());
mostCurrent._searchspinner.Initialize(mostCurrent.activityBA,"");
mostCurrent._searchspinner.setTextSize(16);
mostCurrent._searchspinner.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._searchspinner.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._searchspinner.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Index 2 is Both, which _built_userlist treats as either gender.
mostCurrent._searchspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Male","Female","Both"}));
_views.Add(mostCurrent._searchspinner.getObject());
mostCurrent._hintlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._hintlabel.setTextSize(16);
mostCurrent._hintlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
mostCurrent._hintlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._hintlabel.setText(BA.ObjectToCharSequence(""));
_views.Add(mostCurrent._hintlabel.getObject());
mostCurrent._submitbutton.Initialize(mostCurrent.activityBA,"submitbutton");
mostCurrent._submitbutton.setTextSize(16);
mostCurrent._submitbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._submitbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._submitbutton.setText(BA.ObjectToCharSequence("Submit"));
_views.Add(mostCurrent._submitbutton.getObject());
 break; }
case 2: {
// The list starts empty. _built_userlist fills it and _clear_userlist empties it.
mostCurrent._userlist.Initialize(mostCurrent.activityBA,"lv");
mostCurrent._userlist.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._userlist.getTwoLinesLayout().Label.setTextSize(14);
mostCurrent._userlist.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._userlist.getTwoLinesLayout().SecondLabel.setTextSize(10);
_views.Add(mostCurrent._userlist.getObject());
 break; }
case 3: {
mostCurrent._waitinglabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._waitinglabel.setTextSize(16);
mostCurrent._waitinglabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
mostCurrent._waitinglabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._waitinglabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._waitinglabel.setText(BA.ObjectToCharSequence(""));
_views.Add(mostCurrent._waitinglabel.getObject());
mostCurrent._detaillabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._detaillabel.setTextSize(16);
mostCurrent._detaillabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
mostCurrent._detaillabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._detaillabel.setText(BA.ObjectToCharSequence(""));
_views.Add(mostCurrent._detaillabel.getObject());
mostCurrent._waitbutton.Initialize(mostCurrent.activityBA,"waitbutton");
mostCurrent._waitbutton.setTextSize(16);
mostCurrent._waitbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._waitbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._waitbutton.setText(BA.ObjectToCharSequence("Wait"));
_views.Add(mostCurrent._waitbutton.getObject());
 break; }
case 4: {
// The call-page image replaces the _logoimage wrapper, but the header added later in _addlogo
// takes the field back.
mostCurrent._logoimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._logoimage.Initialize(mostCurrent.activityBA,"");
mostCurrent._logoimage.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"calling.png").getObject());
mostCurrent._logoimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_views.Add(mostCurrent._logoimage.getObject());
mostCurrent._callstatuslabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._callstatuslabel.setTextSize(16);
mostCurrent._callstatuslabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
mostCurrent._callstatuslabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence(""));
mostCurrent._callstatuslabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_views.Add(mostCurrent._callstatuslabel.getObject());
mostCurrent._mutebutton.Initialize(mostCurrent.activityBA,"mutebutton");
mostCurrent._mutebutton.setTextSize(16);
mostCurrent._mutebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._mutebutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._mutebutton.setText(BA.ObjectToCharSequence("Mute microphone"));
_views.Add(mostCurrent._mutebutton.getObject());
mostCurrent._speakerbutton.Initialize(mostCurrent.activityBA,"speakerbutton");
mostCurrent._speakerbutton.setTextSize(16);
mostCurrent._speakerbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._speakerbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._speakerbutton.setText(BA.ObjectToCharSequence("Speaker"));
_views.Add(mostCurrent._speakerbutton.getObject());
mostCurrent._hangupbutton.Initialize(mostCurrent.activityBA,"hangupbutton");
mostCurrent._hangupbutton.setTextSize(16);
mostCurrent._hangupbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._hangupbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._hangupbutton.setText(BA.ObjectToCharSequence("Hang up"));
_views.Add(mostCurrent._hangupbutton.getObject());
 break; }
default:
 break;
}
;
return _views;
}
public static Object  getActivity() throws Exception{
// Returns the current activity through reflection. _initializeads passes it to the interstitial's
// constructor.
return new anywheresoftware.b4a.agraham.reflection.Reflection().GetActivity(processBA);
}
// Reads this class's static processBA field through reflection.
public static JavaObject  getProcessBAObject() throws Exception{
// Reaches the static field by class name, so the lookup works from code that only holds a
// JavaObject.
JavaObject _jo = new JavaObject();
// The class name comes from the text of the Class object. For example, "class
// com.jalrenix.lucky.call.main" becomes "com.jalrenix.lucky.call.main".
_jo.InitializeStatic(BA.ObjectToString(main.getObject()).substring("class ".length()));
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("processBA"));
}
public static JavaObject  getContextObject() throws Exception{
// processBA was created from the application context, so this returns that context. It is used by
// analytics, ads and engine creation.
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getProcessBAObject().GetField("context"));
}
public static String  _globals() throws Exception{
// Runs on every activity creation and gives each new instance fresh view and ad wrappers before
// activity_create uses them.
_headerheight = 0;
mostCurrent._startwizard = new clsstartwizard();
_selectedpage = 0;
mostCurrent._loginbutton = new ButtonWrapper();
mostCurrent._submitbutton = new ButtonWrapper();
mostCurrent._unusedbutton = new ButtonWrapper();
mostCurrent._waitbutton = new ButtonWrapper();
mostCurrent._mutebutton = new ButtonWrapper();
mostCurrent._speakerbutton = new ButtonWrapper();
mostCurrent._hangupbutton = new ButtonWrapper();
mostCurrent._genderspinner = new SpinnerWrapper();
mostCurrent._searchspinner = new SpinnerWrapper();
mostCurrent._userlist = new ListViewWrapper();
mostCurrent._nicknamelabel = new LabelWrapper();
mostCurrent._genderlabel = new LabelWrapper();
mostCurrent._searchlabel = new LabelWrapper();
mostCurrent._hintlabel = new LabelWrapper();
mostCurrent._waitinglabel = new LabelWrapper();
mostCurrent._detaillabel = new LabelWrapper();
mostCurrent._callstatuslabel = new LabelWrapper();
mostCurrent._nicknamebox = new EditTextWrapper();
mostCurrent._logoimage = new ImageViewWrapper();
mostCurrent._analyticsobject = new JavaObject();
mostCurrent._interstitialad = new JavaObject();
mostCurrent._adrequestbuilder = new JavaObject();
mostCurrent._adrequest = new JavaObject();
mostCurrent._mobileads = new JavaObject();
return "";
}
public static String  _goto_page(int _page) throws Exception{
// Switches pages with animation. Page 1 is the profile and page 4 the call screen.
mostCurrent._startwizard.pager.GotoPage(_page,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _initializeads() throws Exception{
// Order: start the ad SDK, create the interstitial with the activity, set its unit, build one
// request and load it. The same request is reused by every later loadAd.
mostCurrent._mobileads.InitializeStatic("com.google.android.gms.ads.MobileAds");
mostCurrent._mobileads.RunMethod("initialize",new Object[]{main.getContextObject().getObject(),"ca-app-pub-0000000000000000~0000000000"});
mostCurrent._interstitialad.InitializeNewInstance("com.google.android.gms.ads.InterstitialAd",new Object[]{main.getActivity()});
mostCurrent._interstitialad.RunMethod("setAdUnitId",new Object[]{"ca-app-pub-0000000000000000/0000000000"});
mostCurrent._adrequestbuilder.InitializeNewInstance("com.google.android.gms.ads.AdRequest.Builder",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._adrequest.setObject(mostCurrent._adrequestbuilder.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._interstitialad.RunMethod("loadAd",new Object[]{mostCurrent._adrequest.getObject()});
return "";
}
public static String  _initializeagoraengine() throws Exception{
// Any existing engine is destroyed first, so only one exists. Setting the wrapper to Null makes
// IsInitialized false, so the next block always creates a new engine.
if (main._rtcengine.IsInitialized()) { 
main._rtcengine.RunMethod("destroy",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
main._rtcengine.setObject(anywheresoftware.b4a.keywords.Common.Null);
 };
if (anywheresoftware.b4a.keywords.Common.Not(main._rtcengine.IsInitialized())) { 
main._rtcengineclass.InitializeStatic("io.agora.rtc.RtcEngine");
// The engine is created with the process context, the starter's _appid and the helper's event
// handler field.
main._rtcengine = main._rtcengineclass.RunMethodJO("create",new Object[]{main.getContextObject().getObject(),mostCurrent._starterinstance._appid,main._rtchelper.GetFieldJO("mRtcEventHandler").getObject()});
 };
return "";
}
public static anywheresoftware.b4a.objects.collections.Map  _tomap(Object _o) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
JavaObject _jo = null;
// The argument is copied with putAll, so it must be a java.util.Map or the reflective call throws.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_jo = new JavaObject();
_jo.setObject(_m.getObject());
_jo.RunMethod("putAll",new Object[]{_o});
return _m;
}
public static String  _joinchannel(String _channel) throws Exception{
if (main._rtcengine.IsInitialized()) { 
// The channel is named after the chosen user's uid, with a null token and a local uid of 0.
main._rtcengine.RunMethodJO("joinChannel",new Object[]{anywheresoftware.b4a.keywords.Common.Null,_channel,"Extra Optional Data",0});
 };
return "";
}
public static String  _leavechannel() throws Exception{
if (main._rtcengine.IsInitialized()) { 
// Leaving is skipped when there is no engine.
main._rtcengine.RunMethodJO("leaveChannel",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 };
return "";
}
public static String  _lv_itemclick(int _position,Object _value) throws Exception{
main._itemtype _item = null;
// A null value means a row with no tag, and nothing happens.
if ((_value != null)) { 
// Any current channel is left before joining the new one.
_leavechannel();
_item = (main._itemtype)(_value);
anywheresoftware.b4a.keywords.Common.Log("Connect:"+_item.name+" "+_item.uid);
_joinchannel(_item.uid);
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence("Call "+_item.name));
mostCurrent._waitinglabel.setText(BA.ObjectToCharSequence(""));
mostCurrent._startwizard.pager.GotoPage(4,anywheresoftware.b4a.keywords.Common.True);
// Passes status 1 to the starter's Save_Status once the call has started.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._starterinstance.getObject(),"Save_Status",1);
 };
return "";
}
public static String  _openad() throws Exception{
// Same flow as the back key in _activity_keypress: show the ad and defer the exit dialog, or
// request an ad and ask right away.
try {
if (anywheresoftware.b4a.BA.ObjectToBoolean(mostCurrent._interstitialad.RunMethod("isLoaded",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Log("ShowAD");
mostCurrent._interstitialad.RunMethod("show",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_pendingexitad = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Log("LoadAD");
mostCurrent._interstitialad.RunMethod("loadAd",new Object[]{mostCurrent._adrequest.getObject()});
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"showExit");
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.Log("No GP");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"showExit");
 };
return "";
}
public static String  _openmarket() throws Exception{
String _str = "";
anywheresoftware.b4a.objects.IntentWrapper _i = null;
// The shared text ends with this app's package name, taken at run time.
_str = "There is an anonymous calling App, You can download from Google - https://play.google.com/store/apps/details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("text/plain");
_i.PutExtra("android.intent.extra.TEXT",_str);
// Wrapping the intent in a chooser lets the user pick which app shares the text.
_i.WrapAsIntentChooser("Share the Lucky Call");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i.getObject());
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process. These values survive across activity re-creations.
_canshowad = anywheresoftware.b4a.keywords.Common.True;
_pendingexitad = anywheresoftware.b4a.keywords.Common.False;
_firebaseauth = new anywheresoftware.b4a.objects.FirebaseAuthWrapper();
_issignedin = anywheresoftware.b4a.keywords.Common.False;
_rtcengineclass = new JavaObject();
_rtcengine = new JavaObject();
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_rtchelper = new JavaObject();
_ismicmuted = anywheresoftware.b4a.keywords.Common.False;
_isspeakeron = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _rtc_onjoinchannelsuccess(String _channel,int _uid,int _elapsed) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("onjoinchannelsuccess:"+_channel);
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence("Connected"));
return "";
}
public static String  _rtc_onleavechannel(Object _stats) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject(_stats);
// The stats object is read by field name through reflection.
anywheresoftware.b4a.keywords.Common.Log("onleavechannel:"+anywheresoftware.b4a.BA.ObjectToString(_jo.GetField("totalDuration")));
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _rtc_onrejoinchannelsuccess(String _channel,int _uid,int _elapsed) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("onrejoinchannelsuccess:"+_channel);
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence("Connected"));
return "";
}
public static String  _rtc_onrtcstats(Object _stats) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject(_stats);
// Example: a totalDuration of 75 becomes 75000 ms, and with zone 0 and HH:mm:ss that shows as
// 00:01:15. The zone is set to 0 so the device offset is not added to the duration.
if ((_jo.GetField("totalDuration")!= null)) { 
// Shows the call duration (seconds) as HH:mm:ss.
DateTime.SetTimeZone(0);
DateTime.setTimeFormat("HH:mm:ss");
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence(DateTime.Time((long) ((anywheresoftware.b4a.BA.ObjectToNumber(_jo.GetField("totalDuration")))*1000.0))));
 };
return "";
}
public static String  _rtc_onuserjoined(int _uid,int _elapsed) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("onuserjoined:"+BA.NumberToString(_uid));
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence("Connected"));
// The call page is opened for an incoming call only when it is not already showing.
if (mostCurrent._startwizard.pager.getCurrentPage()!=4) { 
mostCurrent._startwizard.pager.GotoPage(4,anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _rtc_onusermuteaudio(int _uid,boolean _muted) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("onusermuteaudio:"+BA.NumberToString(_uid)+" "+anywheresoftware.b4a.BA.ObjectToString(_muted));
// Unmuting does not change the label; it stays until another event writes to it.
if (_muted) { 
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence("Muted"));};
return "";
}
public static String  _rtc_onuseroffline(int _uid,int _reason) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("onuseroffline:"+BA.NumberToString(_uid)+" "+BA.NumberToString(_reason));
mostCurrent._callstatuslabel.setText(BA.ObjectToCharSequence(""));
// When the remote user goes offline, the starter's Hungup_Click runs, the same path as the hang-up
// button.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._starterinstance.getObject(),"Hungup_Click");
return "";
}
// Stacks the views vertically in the scroll view's panel.
public static String  _layoutviews(anywheresoftware.b4a.objects.ScrollViewWrapper _sv,int _width,int _height,anywheresoftware.b4a.objects.collections.List _view,int _imageview,int _imagemargin,int _padding,int _spacing) throws Exception{
// _top is the running y position: each view is placed at _top, then _top grows by its height plus
// _spacing.
int _top = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnv = null;
anywheresoftware.b4a.objects.EditTextWrapper _etv = null;
anywheresoftware.b4a.objects.LabelWrapper _ltv = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = null;
double _ratio = 0;
double _iv_width = 0;
double _iv_height = 0;
_top = 0;
// Example: with a 720 px scroll view and 500 dip = 1000 px at density 2, the width is capped to
// 720.
if (_sv.getWidth()<_width) { 
_width = _sv.getWidth();};
for (int _i = 0; _i < _view.getSize(); _i++) {
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cvw.setObject((android.view.View)(_view.Get(_i)));
// Button and EditText both extend TextView, so they must be tested before the TextView branch or
// they would get label sizing.
if (_cvw.getObjectOrNull() instanceof android.widget.Button) { 
_btnv = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnv.setObject((android.widget.Button)(_cvw.getObject()));
// Buttons are 200 × 40 dip and centered. Example: at density 2 on a width of 720, the left edge is
// (720 - 400) / 2 = 160.
_sv.getPanel().AddView(_btnv.getObject(),(int) ((_width-anywheresoftware.b4a.keywords.Common.DipToCurrent(200))/(double)2),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent(200),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
// The panel height follows the bottom edge of the most recently placed view.
_sv.getPanel().setHeight(_btnv.getTop()+_btnv.getHeight());
_top = _top+_btnv.getHeight()+_spacing;
 }else 
{
if (_cvw.getObjectOrNull() instanceof anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView) { 
// The field now wraps the list view that was placed on the page, so later Clear and Add calls
// reach that view.
mostCurrent._userlist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._userlist.setObject((anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView)(_cvw.getObject()));
// The list takes the padded width and is six 40 dip rows tall.
_sv.getPanel().AddView(mostCurrent._userlist.getObject(),_padding,_top,_width-_padding*2,anywheresoftware.b4a.keywords.Common.DipToCurrent(40)*6);
_sv.getPanel().setHeight(mostCurrent._userlist.getTop()+mostCurrent._userlist.getHeight());
_top = _top+mostCurrent._userlist.getHeight()+_spacing;
 }else 
{
if (_cvw.getObjectOrNull() instanceof android.widget.EditText) { 
_etv = new anywheresoftware.b4a.objects.EditTextWrapper();
_etv.setObject((android.widget.EditText)(_cvw.getObject()));
// The text box takes half of the padded width.
_sv.getPanel().AddView(_etv.getObject(),_padding,_top,(int) ((_width-_padding*2)/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_sv.getPanel().setHeight(_etv.getTop()+_etv.getHeight());
_top = _top+_etv.getHeight()+_spacing;
 }else 
{
if (_cvw.getObjectOrNull() instanceof android.widget.TextView) { 
_ltv = new anywheresoftware.b4a.objects.LabelWrapper();
_ltv.setObject((android.widget.TextView)(_cvw.getObject()));
_sv.getPanel().AddView(_ltv.getObject(),_padding,_top,_width-_padding*2,anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
// The label's height is its measured text height plus 4 dip, so long page texts are not clipped.
_ltv.setHeight(new anywheresoftware.b4a.objects.StringUtils().MeasureMultilineTextHeight(_ltv.getObject(),BA.ObjectToCharSequence(_ltv.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
_sv.getPanel().setHeight(_ltv.getTop()+_ltv.getHeight());
_top = _top+_ltv.getHeight()+_spacing;
 }else 
{
if (_cvw.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_spv = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spv.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_cvw.getObject()));
// Spinners take half of the padded width, like the text box.
_sv.getPanel().AddView(_spv.getObject(),_padding,_top,(int) ((_width-_padding*2)/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_sv.getPanel().setHeight(_spv.getTop()+_spv.getHeight());
_top = _top+_spv.getHeight()+_spacing;
 }else 
{
if (_cvw.getObjectOrNull() instanceof android.widget.ImageView) { 
mostCurrent._logoimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._logoimage.setObject((android.widget.ImageView)(_cvw.getObject()));
_bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitmap.setObject(mostCurrent._logoimage.getBitmap());
// Keep the image's aspect ratio.
_ratio = _bitmap.getWidth()/(double)_bitmap.getHeight();
// Example: with a width of 720, a 40 dip margin of 80 px and a 400 × 300 bitmap (ratio 1.333), the
// image is 560 px wide and 420 px tall.
_iv_width = _width-(_imagemargin*2);
_iv_height = _iv_width/_ratio;
_sv.getPanel().AddView(mostCurrent._logoimage.getObject(),_imagemargin,_top,(int) (_iv_width),(int) (_iv_height));
_top = _top+mostCurrent._logoimage.getHeight()+_spacing;
 }}}}}}
;
 }
// The final height includes the spacing after the last view.
_sv.getPanel().setHeight(_top);
// Center short content vertically.
if (_top<_sv.getHeight()) { 
// Example: a 1546 px scroll view with 400 px of content and 90 dip = 90 px moves down by ((1546 -
// 400) - 90) / 2 = 528 px.
_sv.setTop((int) (_sv.getTop()+((_sv.getHeight()-_top)-anywheresoftware.b4a.keywords.Common.DipToCurrent(90))/(double)2));
 };
return "";
}
public static String  _showexit() throws Exception{
int _res = 0;
// The box is modal and blocks until the user answers. Only Yes, the positive answer, finishes the
// activity.
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Exit the Lucky Call?"),BA.ObjectToCharSequence("Exit"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _showinfo() throws Exception{
// Copies the starter's profile values back into the profile page's controls.
mostCurrent._nicknamebox.setText(BA.ObjectToCharSequence(mostCurrent._starterinstance._username));
mostCurrent._genderspinner.setSelectedIndex(mostCurrent._starterinstance._gender);
mostCurrent._searchspinner.setSelectedIndex(mostCurrent._starterinstance._searchgender);
if (_issignedin) { 
mostCurrent._loginbutton.setText(BA.ObjectToCharSequence("Sign out"));
mostCurrent._loginbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
mostCurrent._loginbutton.setText(BA.ObjectToCharSequence("Sign in"));
mostCurrent._loginbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
// Status 2 is the same value that _built_userlist lists as Waiting call.
if (mostCurrent._starterinstance._status==2) { 
mostCurrent._waitinglabel.setText(BA.ObjectToCharSequence("Waiting call in...."));
mostCurrent._waitbutton.setText(BA.ObjectToCharSequence("Cancel"));
 }else {
mostCurrent._waitinglabel.setText(BA.ObjectToCharSequence(""));
mostCurrent._waitbutton.setText(BA.ObjectToCharSequence("Wait"));
 };
if (_ismicmuted) { 
mostCurrent._mutebutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);}
else {
mostCurrent._mutebutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);};
if (_isspeakeron) { 
mostCurrent._speakerbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);}
else {
mostCurrent._speakerbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);};
return "";
}
public static String  _getpagetext(int _index) throws Exception{
// Each page's text wraps its title in the {D}, {B} and {S} markers styled in _createpageviews.
// Page 4 and unknown indices get no text.
switch (_index) {
case 0: {
return "{D}{B}{S}Login{S}{B}{D}"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Lucky Call is a anonymous calling app for making new friends, finding or simply meeting instantly random strangers.\n\nDon't worry user information leaking, No Registration required,\n\nI am 18+ and use Google account sign in.\n\n";
 }
case 1: {
return "{D}{B}{S}My profile{D}{B}{S}";
 }
case 2: {
return "{D}{B}{S}Make a Lucky Call{D}{B}{S}"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Click an online & waiting friend to call.";
 }
case 3: {
return "{D}{B}{S}Wait a Lucky Call{D}{B}{S}"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Setup a conversation and wait for anyone to join.\n\n";
 }
case 4: {
return "";
 }
default: {
return "";
 }
}
}
}
