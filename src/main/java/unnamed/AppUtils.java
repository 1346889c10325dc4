/*
 * Reads the package name and version name of the app hosting an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The running app's identity.
 */
public class AppUtils {

    public static String packageName(Activity activity) {
        return activity.getPackageName();
    }

    /** The version name, the key of things done once per version. */
    public static String versionKey(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty key when the package lookup fails.
            return "";
        }
    }
}
