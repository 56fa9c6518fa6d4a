// Replacement for the Basic4Android runtime's DateTime keywords: the time now and its formatting.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class DateTime {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void SetTimeZone(double hours) {
        timeFormat.setTimeZone(new SimpleTimeZone((int) Math.round(hours * 3600000), "GMT"));
    }

    public static void setTimeFormat(String format) {
        timeFormat.applyPattern(format);
    }

    /** ticks: milliseconds since the epoch. */
    public static String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }
}
