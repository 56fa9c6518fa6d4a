// Replacement for the Basic4Android runtime's Common keywords, written from what main and starter call.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static float Density = 1;
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    private static final Random random = new Random();

    public static boolean Not(boolean value) {
        return !value;
    }

    /** A random number from min to max - 1. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static void Log(String message) {
        BA.Log(message);
    }

    /**
     * The format argument is ignored in this stub, unlike B4A smart strings, which apply formats
     * such as decimal places, date, time or xml; here a number always goes through NumberToString
     * and any other value through String.valueOf.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    /** A map of the keys and values given one after the other. */
    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.getObject().put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    /** A percentage of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    /** A percentage of the activity's height. */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    /** Calls the sub of a module now and returns its result; nothing for an activity that is paused or not created. */
    public static Object CallSubNew(BA ba, Object module, String sub) throws Exception {
        return callSub(module, sub);
    }

    public static Object CallSubNew2(BA ba, Object module, String sub, Object argument) throws Exception {
        return callSub(module, sub, argument);
    }

    private static Object callSub(Object module, String sub, Object... arguments) throws Exception {
        BA target = BA.of((Class<?>) module);
        if (target == null || target.isActivityPaused())
            return "";
        return target.raiseEvent2(null, true, sub, true, arguments);
    }

    /**
     * Calls the sub later on the main looper: a service that is not running is started first, and
     * a paused activity gets the call when it resumes.
     */
    public static void CallSubDelayed(BA ba, Object module, String sub) {
        Class<?> cls = (Class<?>) module;
        BA.handler.post(() -> {
            try {
                BA target = BA.of(cls);
                if (target != null && !target.isActivityPaused()) {
                    target.raiseEvent2(null, true, sub, true);
                    return;
                }
                BA.waitingCalls.computeIfAbsent(cls.getName(), k -> new ArrayList<>()).add(() -> CallSubDelayed(ba, module, sub));
                if (target == null && Service.class.isAssignableFrom(cls))
                    BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Resumes the sub after ms milliseconds, on the main looper. */
    public static void Sleep(BA ba, BA.ResumableSub sub, int ms) {
        BA.handler.postDelayed(() -> {
            try {
                sub.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, ms);
    }

    /** A modal dialog: returns once it is answered, with a DialogResponse value. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) throws Exception {
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
        if (icon != null)
            builder.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon));
        return Msgbox.showAndWait(builder, positive, cancel, negative);
    }

    public static void StartActivity(BA ba, Object intentOrClass) {
        Intent intent = intentOrClass instanceof Intent ? (Intent) intentOrClass : new Intent(ba.context, (Class<?>) intentOrClass);
        android.app.Activity activity = ba.currentActivity();
        if (activity != null)
            activity.startActivity(intent);
        else
            BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (java.io.InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new java.io.FileInputStream(new java.io.File(dir, fileName))) {
            b.setObject(BitmapFactory.decodeStream(in));
        }
        return b;
    }

    public static class Colors {
        public static final int Black = android.graphics.Color.BLACK, Red = android.graphics.Color.RED,
                Gray = android.graphics.Color.GRAY, LightGray = android.graphics.Color.LTGRAY,
                DarkGray = android.graphics.Color.DKGRAY;

        public static int RGB(int r, int g, int b) {
            return android.graphics.Color.rgb(r, g, b);
        }
    }

    public static class Gravity {
        public static final int FILL = android.view.Gravity.FILL, CENTER = android.view.Gravity.CENTER;
    }

    public static class Typeface {
        public static final int STYLE_BOLD = android.graphics.Typeface.BOLD;

        public static android.graphics.Typeface LoadFromAssets(String fileName) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
        }
    }

    public static class KeyCodes {
        public static final int KEYCODE_MENU = android.view.KeyEvent.KEYCODE_MENU, KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    }

    public static class DialogResponse {
        public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE,
                CANCEL = android.content.DialogInterface.BUTTON_NEUTRAL,
                NEGATIVE = android.content.DialogInterface.BUTTON_NEGATIVE;
    }

    public static class File {
        public static String getDirAssets() {
            return "AssetsDir";
        }
    }

    public static class Application {
        public static String getPackageName() {
            return BA.applicationContext.getPackageName();
        }
    }

    public static class DateTime extends anywheresoftware.b4a.keywords.DateTime {
    }
}
