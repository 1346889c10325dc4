/*
 * Holds the fields that all lockable items share, and how they show a thumbnail. loadInto asks
 * getThumbnailPath, which subclasses override, and prefers a nonzero icon resource over any path.
 * String fields start empty rather than null, and lockType starts at USE.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Base of the items that can be locked (filters, stickers, colours): the id its unlock is kept under.
 */
public class FilterHint {

    public String lockId = "";
    public String id = "";
    public LockType lockType = LockType.USE;
    public SourceType sourceType = SourceType.ASSET;
    public String title = "";
    public String hintText = "";
    public String imagePath = "";
    public int iconResId = 0;

    public String getUnlockKey() {
        return lockId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDisplayName() {
        return title;
    }

    /** Path or URL of the item's thumbnail: its image path unless its kind keeps another. */
    public String getThumbnailPath() {
        return imagePath;
    }

    /**
     * Shows the item's thumbnail: its icon resource, else its thumbnail path.
     */
    public void loadInto(ImageView thumbnail) {
        String path = getThumbnailPath();
        // An icon resource wins even when a path is set. With neither, loadInto sets nothing and
        // the view keeps whatever it showed before.
        if (iconResId != 0) {
            thumbnail.setImageResource(iconResId);
        } else if (path != null && path.length() > 0) {
            GlideLoader.load(thumbnail.getContext(), path).into(thumbnail);
        }
    }
}
