/*
 * Pairs a fixed content Uri with the selection count it inherits from Item.
 */
package unnamed;

import android.net.Uri;

/**
 * One photo of the device's MediaStore.
 */
public class MediaItem extends Item {
    private final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
