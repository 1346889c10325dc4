/*
 * Keeps two ints in the "fivestars" preferences file: a running open count bumped by countOpen,
 * and the count at which markShown was last called. RatingPrompt compares the two so the prompt
 * shows at most once per counted open.
 */
package angtrim.com.fivestarslibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rating library's counts in its own preferences: how often the app was opened, and in which
 * open the rating prompt was last shown.
 */
public class OpenCounter {
    public static final OpenCounter INSTANCE = new OpenCounter();

    private static final String OPEN_COUNT = "open_count";
    private static final String SHOWN_IN_OPEN = "shown_in_open";

    /** Number of app opens counted so far. */
    public int getOpenCount(Context context) {
        return prefs(context).getInt(OPEN_COUNT, 0);
    }

    void countOpen(Context context) {
        prefs(context).edit().putInt(OPEN_COUNT, getOpenCount(context) + 1).apply();
    }

    int shownInOpen(Context context) {
        // Defaults to -1 when never shown, a value the open count, which starts at 0 and only
        // grows, can never equal.
        return prefs(context).getInt(SHOWN_IN_OPEN, -1);
    }

    void markShown(Context context) {
        prefs(context).edit().putInt(SHOWN_IN_OPEN, getOpenCount(context)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fivestars", Context.MODE_PRIVATE);
    }
}
