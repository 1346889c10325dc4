/* Stand-in for Firebase Analytics (not served here): plain, no network. logEvent writes the event to logcat. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs "event: <name> {key=value, ...}" at info level; a null bundle gives "{}". */
    public void logEvent(String name, Bundle params) {
        // Unlike the SDK, nothing is batched, uploaded or checked against event naming rules.
        StringBuilder text = new StringBuilder("event: ").append(name).append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) {
                    text.append(", ");
                }
                text.append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        Log.i(TAG, text.append('}').toString());
    }
}
