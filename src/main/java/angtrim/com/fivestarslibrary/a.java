package angtrim.com.fivestarslibrary;

import android.content.Context;

import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;

/**
 * The app launch counter: l() counts one launch per process and returns the launches so far.
 */
public final class a {
    public static final a a = new a();
    private boolean counted;

    public synchronized int l(Context context) {
        int count = NewSharedPreferencesUtil.getInt(context, "app_launch_count", 0);
        if (!counted) {
            counted = true;
            NewSharedPreferencesUtil.setInt(context, "app_launch_count", ++count);
        }
        return count;
    }
}
