/*
 * Keeps the process-wide Firebase messaging wrapper and subscribes it to the "general" topic when
 * asked. onCreate builds the shared BA for the first instance in the process and then unpauses it.
 * _process_globals must create _fm before _subscribetotopics calls it.
 */
package com.jalrenix.lucky.call;

import anywheresoftware.b4a.BA;

// Service module: push messages. The starter asks it, through CallSubDelayed, to subscribe to the topics.
public class firebasemessaging  extends  android.app.Service {
    static firebasemessaging mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so a later creation in the same process reuses it and only points
        // its service at the new instance.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalrenix.lucky.call", "com.jalrenix.lucky.call.firebasemessaging");
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        BA.LogInfo("*** Service (firebasemessaging) Create ***");
        // Runs the calls that waited for this service, such as SubscribeToTopics.
        processBA.setActivityPaused(false);
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		// Not sticky: if the process is killed, Android does not restart this service on its own.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
public static anywheresoftware.b4a.objects.FirebaseMessagingWrapper _fm = null;
public static String  _process_globals() throws Exception{
_fm = new anywheresoftware.b4a.objects.FirebaseMessagingWrapper();
return "";
}
public static String  _subscribetotopics() throws Exception{
_fm.SubscribeToTopic("general");
return "";
}
}
