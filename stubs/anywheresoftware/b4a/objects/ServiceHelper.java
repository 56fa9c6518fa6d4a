// Replacement for the Basic4Android runtime's ServiceHelper: starts the starter service and runs
// what waits for it.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();

        /** True when the starter is created; else starts it, and it runs waitForLayout once created. */
        public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean unused) {
            if (starterCreated)
                return true;
            waitForLayouts.add(waitForLayout);
            ba.context.startService(new Intent().setClassName(ba.context, BA.applicationContext.getPackageName() + ".starter"));
            return false;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        /** runWaitForLayouts empties the list. */
        public static void removeWaitForLayout() {
        }

        /** Called once the starter is created. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> waiting = new ArrayList<>(waitForLayouts);
            waitForLayouts.clear();
            for (Runnable r : waiting)
                r.run();
        }

        /** The starter is created before any start command reaches it, so the start runs now. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        /** The intent that started the service, or the one a receiver handed on inside it. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner != null ? inner : intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean unused, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
