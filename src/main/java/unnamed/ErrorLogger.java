/*
 * Logs caught throwables at error level together with their stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * The app's sink for caught throwables: each is written to the log.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable t) {
        // String.valueOf turns a null throwable into the text "null" instead of failing.
        Log.e(TAG, String.valueOf(t), t);
    }

    /**
     * logError, logException and report all forward to log, so they behave the same way.
     */
    public static void logError(Throwable t) {
        log(t);
    }

    public static void logException(Throwable t) {
        log(t);
    }

    public static void report(Throwable t) {
        log(t);
    }
}
