/*
 * Android service that sets up the process-wide runtime and keeps the user's presence record in
 * the Firebase Realtime Database. onCreate builds the shared processBA once and runs main's
 * process globals. It then raises service_create, which starts analytics, queues topic
 * subscription and calls _initfirebase to open the database, a users query and the config
 * reference. Database listeners raise events by the prefixes "usersRef", "userRef", "QueryResult"
 * and "configRef", and the matching static subs store values in fields and call subs in main.
 * _loginfirebase needs _userkey set and _usersref initialized by _initfirebase first, and the
 * click subs write status 0, 1 or 2 to that user's node.
 */
package com.jalrenix.lucky.call;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import com.google.firebase.database.DataSnapshot;

public class starter  extends  android.app.Service {
	/**
	 * Broadcast receiver that starts this service, carrying the received intent inside the new
	 * intent as the "b4a_internal_intent" extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Points to the newest instance, because it is reassigned on every onCreate.
     */
    static starter mostCurrent;
	/**
	 * Static and shared by every instance, so the null check in onCreate runs its one-time setup
	 * only once per process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "", "com.jalrenix.lucky.call.starter");
            
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		    
            }
            try {
                // Reflectively runs initializeProcessGlobals on the main class; any failure is
                // rethrown unchecked so creation stops rather than continuing with unset globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's subs by name, which is what lets raiseEvent and the htSubs
            // lookup in handleStart find service_create, service_start and the listener callbacks.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		// A new helper is made per instance, while processBA.service is repointed to this
		// instance.
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalrenix.lucky.call.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Dispatches to _service_create, which starts the database work.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point, forwarded to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, the start is handled through it; otherwise the start
    	// is queued behind layouts and that path raises service_create again before handleStart,
    	// so subs reached from _service_create must tolerate a second call.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system is told not to recreate the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// Only a registered service_start sub is called; _service_start takes an IntentWrapper, so
    	// the branch that wraps the start intent is the one taken here.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Binding is not supported; callers only start the service.
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _analytics = null;
public static String _qry_homesales = "";
public static String _qry_mobilehomes = "";
public static String _userkey = "";
public static String _useremail = "";
public static String _userdisplayname = "";
public static String _appid = "";
public static String _username = "";
public static int _gender = 0;
public static int _searchgender = 0;
/**
 * Milliseconds from the record's "last" field, which the writers below fill with DateTime.getNow.
 */
public static long _lastactive = 0L;
/**
 * Values written by the subs here: 0 from _loginout_click, 1 from _hungup_click, _update_click and
 * new records, 2 from _wait_click.
 */
public static int _status = 0;
public static de.donmanfred.FirebaseDatabaseWrapper _database = null;
public static de.donmanfred.DatabaseReferenceWrapper _userref = null;
public static de.donmanfred.DatabaseReferenceWrapper _usersref = null;
public static de.donmanfred.DatabaseReferenceWrapper _configref = null;
public static anywheresoftware.b4j.object.JavaObject _usersquery = null;
public static de.donmanfred.FBQuerywrapper _qryresult = null;
public main _main = null;
public firebasemessaging _firebasemessaging = null;
/**
 * Ignores the error and stack trace and returns True for every error.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _configref_oncancelled(int _error,String _message,Object _fromwhom,Object _base) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("ref_onCancelled2("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_error)+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message)+")");
return "";
}
public static String  _configref_onchildadded(Object _snapshot,String _previouschildkey,Object _fromwhom) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Add2:"+BA.ObjectToString(_snapshot)+" "+_previouschildkey+" "+BA.ObjectToString(_fromwhom));
return "";
}
public static String  _configref_oncomplete(int _error,String _message,Object _base) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("ref_onCompleted2("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_error)+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message)+")");
return "";
}
/**
 * Runs once for the single-value config listener; _appid is set before main's
 * initializeAgoraEngine is called so that sub can read it.
 */
public static String  _configref_ondatachange(Object _snapshot,Object _fromwhom) throws Exception{
de.donmanfred.DataSnapshotWrapper _ds = null;
anywheresoftware.b4a.keywords.Common.Log("DataChange2:"+BA.ObjectToString(_snapshot)+" "+BA.ObjectToString(_fromwhom));
if (_snapshot!= null) { 
_ds = new de.donmanfred.DataSnapshotWrapper();
_ds.Initialize(starter.processBA,(DataSnapshot)(_snapshot));
_appid = BA.ObjectToString(_ds.getChild("appid").getValue());
anywheresoftware.b4a.keywords.Common.CallSubNew(starter.processBA,main.getObject(),"initializeAgoraEngine");
anywheresoftware.b4a.keywords.Common.Log("appid:"+_appid);
 };
return "";
}
public static String  _hungup_click() throws Exception{
_save_status(1);
anywheresoftware.b4a.keywords.Common.CallSubNew(starter.processBA,main.getObject(),"leaveChannel");
return "";
}
public static String  _initfirebase() throws Exception{
_database.Initialize(processBA,"Realtime");
_database.setPersistenceEnabled(anywheresoftware.b4a.keywords.Common.True);
_database.goOnline();
// The IsInitialized guards keep a repeated call from re-creating references and stacking extra
// listeners, though _database is initialized again each time.
if (anywheresoftware.b4a.keywords.Common.Not(_usersref.IsInitialized())) { 
_usersref.Initialize(processBA,"usersRef",_database.getReference().Child("/users").getObject(),_database.getReference().Child("/users").getObject());
 };
if (_usersref.IsInitialized()) { 
// The native reference goes into a JavaObject so orderByChild and startAt can be called by
// reflection; 2.0 is passed as a double to match the numeric startAt overload, so status 2 is
// included and status 0 or 1 is left out.
_usersquery.setObject(_usersref.getObject());
 // users ordered by status, starting at status 2
_qryresult.Initialize(processBA,"QueryResult",(com.google.firebase.database.Query)(_usersquery.RunMethodJO("orderByChild",new Object[]{"status"}).RunMethodJO("startAt",new Object[]{2.0}).getObject()));
// A lasting listener: every change in the matching users raises QueryResult_onDataChange again.
_qryresult.addValueEventListener();
 };
if (anywheresoftware.b4a.keywords.Common.Not(_configref.IsInitialized())) { 
_configref.Initialize(processBA,"configRef",_database.getReference2("/config/").getObject(),_database.getReference2("/config/").getObject());
// One read of the config node, with keepSynced holding a local copy current for later reads.
_configref.addListenerForSingleValueEvent();
_configref.keepSynced(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _loginfirebase() throws Exception{
if (_usersref.IsInitialized()) { 
// Read before Initialize, because after Initialize the reference always reports initialized and
// the first-time check would be lost.
boolean _userinit = _userref.IsInitialized();
// Re-pointed at the current _userkey on every call, so a changed key takes effect on the next
// login.
_userref.Initialize(processBA,"userRef",_usersref.Child(_userkey).getObject(),_usersref.Child(_userkey).getObject());
 // the value listener is only attached the first time
if (anywheresoftware.b4a.keywords.Common.Not(_userinit)) {
_userref.addValueEventListener();
 };
_userref.keepSynced(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes status 0 only when a user reference exists, so a click before login does nothing.
 */
public static String  _loginout_click() throws Exception{
if (_userref.IsInitialized()) { 
_save_status(0);
 };
return "";
}
public static String  _process_globals() throws Exception{
_analytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
_qry_homesales = "";
_qry_mobilehomes = "";
_userkey = "";
_appid = BA.__b(new byte[]{},612561);
_username = "";
_gender = 0;
_searchgender = 0;
_lastactive = 0;
_status = 0;
_database = new de.donmanfred.FirebaseDatabaseWrapper();
_userref = new de.donmanfred.DatabaseReferenceWrapper();
_usersref = new de.donmanfred.DatabaseReferenceWrapper();
_configref = new de.donmanfred.DatabaseReferenceWrapper();
_usersquery = new anywheresoftware.b4j.object.JavaObject();
_qryresult = new de.donmanfred.FBQuerywrapper();
return "";
}
/**
 * Requests one more full read of the query, which rebuilds main's user list through
 * QueryResult_onDataChange.
 */
public static String  _qry_reset() throws Exception{
_qryresult.addListenerForSingleValueEvent();
return "";
}
public static String  _queryresult_oncancelled(int _error,String _message,Object _fromwhom,Object _base) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("QueryResult_onCancelled:"+BA.NumberToString(_error)+" "+_message);
return "";
}
public static String  _queryresult_onchildadded(Object _snapshot,String _previouschildkey,Object _fromwhom) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("QueryResult_onChildAdded:"+BA.ObjectToString(_snapshot)+" "+_previouschildkey+" "+BA.ObjectToString(_fromwhom));
return "";
}
public static String  _queryresult_onchildremoved(Object _snapshot,Object _oldsnapshot) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("QueryResult_onChildRemoved:"+BA.ObjectToString(_snapshot));
return "";
}
public static String  _queryresult_ondatachange(Object _snapshot,Object _fromwhom) throws Exception{
de.donmanfred.DataSnapshotWrapper _ds = null;
anywheresoftware.b4a.keywords.Common.Log("QueryResult_onDataChange:"+BA.ObjectToString(_snapshot));
if (_snapshot!= null) { 
_ds = new de.donmanfred.DataSnapshotWrapper();
_ds.Initialize(starter.processBA,(DataSnapshot)(_snapshot));
// The whole result snapshot goes to main's built_userlist, which is handed every matching user at
// once.
anywheresoftware.b4a.keywords.Common.CallSubNew2(starter.processBA,main.getObject(),"built_userlist",_ds);
 };
return "";
}
public static String  _save_status(int _st) throws Exception{
if (_userref.IsInitialized()) { 
// updateChildren touches only "last" and "status", leaving name, gender and search as stored.
_userref.updateChildren(processBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"last",anywheresoftware.b4a.keywords.Common.DateTime.getNow(),"status",_st}));
 };
return "";
}
public static String  _service_create() throws Exception{
_analytics.Initialize();
// CallSubDelayed queues SubscribeToTopics to run later instead of calling it inside creation.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(starter.processBA,firebasemessaging.getObject(),"SubscribeToTopics");
_initfirebase();
return "";
}
public static String  _service_destroy() throws Exception{
// Disconnects the database client when the service is destroyed.
_database.goOffline();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _update_click() throws Exception{
if (_userref.IsInitialized()) { 
// setValue replaces the whole user node with the in-memory fields and forces status to 1.
_userref.setValue(processBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"name",_username,"gender",_gender,"search",_searchgender,"last",anywheresoftware.b4a.keywords.Common.DateTime.getNow(),"status",1}),"","");
 };
return "";
}
public static String  _userref_oncancelled(int _error,String _message,Object _fromwhom,Object _base) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("ref_onCancelled1("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_error)+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message)+")");
return "";
}
public static String  _userref_onchildadded(Object _snapshot,String _previouschildkey,Object _fromwhom) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Add1:"+BA.ObjectToString(_snapshot)+" "+_previouschildkey+" "+BA.ObjectToString(_fromwhom));
return "";
}
public static String  _userref_onchildchanged(Object _snapshot,String _previouschildkey,Object _fromwhom) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("userRef_onChildChanged:"+BA.ObjectToString(_snapshot)+" "+_previouschildkey);
return "";
}
public static String  _userref_oncomplete(int _error,String _message,Object _base) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("ref_onCompleted1("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_error)+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message)+")");
return "";
}
public static String  _userref_ondatachange(Object _snapshot,Object _fromwhom) throws Exception{
de.donmanfred.DataSnapshotWrapper _ds = null;
String _newname = "";
anywheresoftware.b4a.keywords.Common.Log("DataChange1:"+BA.ObjectToString(_snapshot)+" "+BA.ObjectToString(_fromwhom));
// A number drawn on every call but used only when a default record is written; Rnd's upper bound
// is exclusive, so 100 to 998, for example 457 gives "Lucky457".
_newname = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(100,999));
if (_snapshot!= null) { 
_ds = new de.donmanfred.DataSnapshotWrapper();
_ds.Initialize(starter.processBA,(DataSnapshot)(_snapshot));
if (_ds.exists()) { 
// All five fields must convert before showInfo is called; a failure on any of them goes to the
// catch.
try {
_username = BA.ObjectToString(_ds.getChild("name").getValue());
_gender = (int) (BA.ObjectToNumber(_ds.getChild("gender").getValue()));
_searchgender = (int) (BA.ObjectToNumber(_ds.getChild("search").getValue()));
_lastactive = BA.ObjectToLongNumber(_ds.getChild("last").getValue());
_status = (int) (BA.ObjectToNumber(_ds.getChild("status").getValue()));
// main reads the freshly stored fields, so this call must come after all five assignments.
anywheresoftware.b4a.keywords.Common.CallSubNew(starter.processBA,main.getObject(),"showInfo");
 } 
       catch (Exception e) {
			starter.processBA.setLastException(e);
 // stored user data could not be read, write a fresh record
anywheresoftware.b4a.keywords.Common.Log("Rebuilt user");
// The rewrite changes the node under a lasting value listener, so this sub runs again and reads
// the new record.
_userref.setValue(processBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"name","Lucky"+_newname,"gender",0,"search",1,"last",anywheresoftware.b4a.keywords.Common.DateTime.getNow(),"status",1}),"","");
 };
 }else {
// No node at this key yet: a default record with status 1 is written.
anywheresoftware.b4a.keywords.Common.Log("Create user");
_userref.setValue(processBA,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"name","Lucky"+_newname,"gender",0,"search",1,"last",anywheresoftware.b4a.keywords.Common.DateTime.getNow(),"status",1}),"","");
 };
 };
return "";
}
/**
 * Toggles waiting using _status from the last data change, for example status 2 goes to 1 and
 * leaves the channel, while 0 or 1 goes to 2 and joins a channel named by _userkey.
 */
public static String  _wait_click() throws Exception{
if (_userref.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
return "";};
if (_status==2) { 
_save_status(1);
anywheresoftware.b4a.keywords.Common.CallSubNew(starter.processBA,main.getObject(),"leaveChannel");
 }else {
_save_status(2);
anywheresoftware.b4a.keywords.Common.Log("Wait:"+_userkey);
anywheresoftware.b4a.keywords.Common.CallSubNew2(starter.processBA,main.getObject(),"joinChannel",_userkey);
 };
return "";
}
}
