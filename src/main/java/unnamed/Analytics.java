/*
 * Writes usage events and caught throwables to the Android log under the Analytics tag.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Usage events and caught errors, written to the log.
 */
public class Analytics {

    public static void track(String event, Map<String, String> params) {
        // params is printed through string concatenation, so a null map prints as null.
        Log.i("Analytics", event + " " + params);
    }

    public static void log(Throwable e) {
        Log.w("Analytics", e);
    }
}
