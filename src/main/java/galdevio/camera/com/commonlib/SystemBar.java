/*
 * Sets colours and icon shade directly on the activity's window.
 */
package galdevio.camera.com.commonlib;

import android.app.Activity;
import android.view.View;

/**
 * Colours of the status and navigation bars.
 */
public class SystemBar {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /** Dark status bar icons for a light bar, light icons otherwise. */
    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        // Reads the decor's current flags and changes only the light-status-bar bit, so system UI
        // flags set elsewhere are kept.
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
