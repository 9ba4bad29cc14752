/*
 * Logs debug and error messages under a tag that callers can replace.
 */
package commonlibrary.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {

    public static String TAG = "Volley";

    public static void setTag(String tag) {
        TAG = tag;
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, buildMessage(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, buildMessage(format, args));
    }

    private static String buildMessage(String format, Object... args) {
        // With no arguments, the format is logged as it is, so a literal % needs no escaping.
        // Locale.US keeps number formatting independent of the device.
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
