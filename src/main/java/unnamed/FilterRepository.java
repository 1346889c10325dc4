package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The filter and resource registry (the part the store calls; the filter side's registry
 * replaces this), and where the editors hand a saved photo on to the share screen.
 */
public class FilterRepository {
    /** The group of that filter type, or null when the app has none; here there is none. */
    public static FilterItem getFilterGroup(FilterType type) {
        return null;
    }

    /** Opens the share screen on a saved photo; nothing when the save gave no uri. */
    public static void showSaved(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.pelbezo.kunicam.activity.PhotoShareActivity");
        activity.startActivity(intent.putExtra("PhotoShareActivity_ToShareImageUri", uri.toString()));
    }
}
