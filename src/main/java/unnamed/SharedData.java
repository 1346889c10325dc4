/*
 * Static fields shared by all screens, with no lifecycle of their own; each value stays until it
 * is overwritten.
 */
package unnamed;

import android.app.Activity;

import com.zaltevan.activity.activity.store.StoreActivity;

import java.util.ArrayList;

/**
 * Values handed between screens: the resource picked in the store (with the request code the
 * store is opened with), the photos picked for a collage, the picked photo's source.
 */
public class SharedData {

    public static final int requestCode = 1232;
    public static FilterItem pendingItem;
    public static ArrayList<String> selectedPaths;
    public static ImageSource imageSource;

    /**
     * Puts item to use: it becomes the pending item, which the store hands back to the screen
     * that opened it; on another screen that screen's next resume takes it.
     */
    public static void applyItem(Activity activity, FilterItem item) {
        pendingItem = item;
        if (activity instanceof StoreActivity) {
            // RESULT_OK carries no data: the opener reads pendingItem instead of an intent extra.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Another static slot, separate from pendingItem and from PendingFilterHolder.
     */
    public static FilterConfig pendingFilterConfig;
}
