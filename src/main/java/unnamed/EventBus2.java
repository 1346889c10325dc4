package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Unlock coordinator (the part the store and the editing views call): a locked item asks for its
 * unlock here.
 */
public class EventBus2 {

    private static final EventBus2 INSTANCE = new EventBus2();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void showUnlockDialog(Activity activity, FilterItem item) {
        Log.i("EventBus2", "unlock requested: " + (item == null ? null : item.getLockId()));
    }

    /** Forgets the screens waiting for an unlock. */
    public void clear() {
    }
}
