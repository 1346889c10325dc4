/*
 * Returns the running package name as the app id.
 */
package unnamed;

import android.content.Context;

public class AppHelper {

    /** The application id, compared with the AppConstant ids. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
