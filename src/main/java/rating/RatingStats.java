/*
 * Keeps one flag in a private shared-preferences file. markRated sets it, and isRated reads it and
 * returns false until it has been set.
 */
package rating;

import android.content.Context;

/**
 * Whether the user has rated the app (or declined to): the rating prompt is not shown again.
 */
public class RatingStats {
    private static final String RATED = "rated";

    public static void markRated(Context context) {
        // apply writes to disk in the background, but isRated sees the new value at once through
        // the in-memory preferences.
        context.getSharedPreferences("fivestars", Context.MODE_PRIVATE).edit()
                .putBoolean(RATED, true).apply();
    }

    public static boolean isRated(Context context) {
        return context.getSharedPreferences("fivestars", Context.MODE_PRIVATE)
                .getBoolean(RATED, false);
    }
}
