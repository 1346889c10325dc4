/*
 * A null uri is ignored; otherwise every observer of that uri is notified, with none excluded.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/** Tells the content observers of a saved photo that it is there. */
public class MediaNotifier {

    public static void notifyImageSaved(Context context, Uri uri) {
        if (uri != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
