package com.jalrenix.lucky.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Plays Android's part: a new process, the launch of main, and the services that were asked for. */
final class AppHost {
    final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    ActivityController<main> activity;

    /** Each launch is a new process: the app's and its runtime's static state starts anew. */
    AppHost() throws Exception {
        for (Class<?> c : new Class<?>[]{main.class, starter.class, firebasemessaging.class, anywheresoftware.b4a.BA.class,
                anywheresoftware.b4a.Msgbox.class, anywheresoftware.b4a.objects.ViewWrapper.class,
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, anywheresoftware.b4a.phone.Phone.PhoneWakeState.class,
                anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper.class, anywheresoftware.b4a.objects.FirebaseMessagingWrapper.class,
                com.google.firebase.database.FirebaseDatabase.class, io.agora.rtc.RtcEngine.class})
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
                    continue;
                f.setAccessible(true);
                Object v = f.get(null);
                if (!Modifier.isFinal(f.getModifiers()))
                    f.set(null, f.getType() == boolean.class ? (Object) false : f.getType().isPrimitive() ? (Object) (byte) 0 : null);
                else if (v instanceof Map)
                    ((Map<?, ?>) v).clear();
                else if (v instanceof Collection)
                    ((Collection<?>) v).clear();
            }
        main.class.getDeclaredField("isFirst").setBoolean(null, true);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Android starts main; then it creates each service that was asked for, and the looper runs. */
    AppHost launch() throws Exception {
        activity = Robolectric.buildActivity(main.class).setup();
        startServices();
        idle(1000);
        return this;
    }

    /** Creates each service asked for (once) and hands it the start command. */
    @SuppressWarnings("unchecked")
    void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> s = services.get(c);
            if (s == null)
                services.put(c, s = Robolectric.buildService(c, intent).create());
            s.withIntent(intent).startCommand(0, 1);
            idle(0);
        }
    }

    /** The text label on top of a wizard page (page, scroll view, its panel, first view). */
    static TextView pageText(main m, int page) {
        ViewGroup scroll = (ViewGroup) m._startwizard.pages[page].getObject().getChildAt(0);
        return (TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
    }

    /** Puts a Google account on the device, taps "Sign in" and lets the answers come. */
    AppHost signIn(String email) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(email, "com.google"));
        main()._loginbutton.getObject().performClick();
        idle(1000);
        return this;
    }

    /** The user list's rows as "first line / second line". */
    static List<String> rows(main m) {
        ArrayList<String> rows = new ArrayList<>();
        ListView list = m._userlist.getObject();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.getChildAt(0)).getText() + " / " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    /** Writes a value into the database, as the console or another device would. */
    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value, null);
    }

    static Object get(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(s -> value[0] = s.getValue());
        idle(200);
        return value[0];
    }

    static Map<String, Object> user(String name, int gender, int search, int status) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("gender", gender);
        user.put("search", search);
        user.put("last", 0L);
        user.put("status", status);
        return user;
    }

    main main() {
        return activity.get();
    }
}
