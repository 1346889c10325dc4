package unnamed;

import android.widget.ImageView;

/**
 * Base of the items that can be locked (filters, stickers, colours): the id its unlock is kept under.
 */
public class FilterHint {

    public String lockId = "";
    public LockType lockType = LockType.USE;
    public SourceType sourceType = SourceType.ASSET;
    public String title = "";
    public String hintText = "";
    public String imagePath = "";
    public int iconResId = 0;
    public String resId = "";

    public String getLockId() {
        return lockId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDisplayName() {
        return title;
    }

    /**
     * Shows the item's thumbnail: its icon resource, else its image path.
     */
    public void loadInto(ImageView thumbnail) {
        if (iconResId != 0) {
            thumbnail.setImageResource(iconResId);
        } else if (imagePath != null && imagePath.length() > 0) {
            GlideLoader.load(thumbnail.getContext(), imagePath).into(thumbnail);
        }
    }
}
