/*
 * Opens an address with a view intent. A web address is passed through as given; anything else is
 * treated as a package name and turned into its Play Store details page.
 */
package galdevio.camera.com.commonlib.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.ErrorLogger;

/**
 * Opens a Play Store page (a package name) or a web address.
 */
public class GoogleplayHelpr {

    public static void openApp(String packageOrUrl, Context context) {
        // Any string starting with http, including https, counts as an address. Anything else is
        // appended as the id of the store details page.
        String url = packageOrUrl.startsWith("http") ? packageOrUrl
                : "https://play.google.com/store/apps/details?id=" + packageOrUrl;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an activity start the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            // If no app can handle the intent, the error is logged and the caller does not crash.
            ErrorLogger.log(e);
        }
    }

    /** The app's own store page, for a rating. */
    public static void gotoFiveStar(Activity activity) {
        openApp(activity.getPackageName(), activity);
    }
}
