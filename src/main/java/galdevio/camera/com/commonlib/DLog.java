/*
 * Every message goes to the error level under the single tag "DLog".
 */
package galdevio.camera.com.commonlib;

import android.util.Log;

/**
 * Debug log of the ad library.
 */
public class DLog {

    public static void e(String msg) {
        Log.e("DLog", msg);
    }
}
