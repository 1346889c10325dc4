package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Base of the items that can be locked (filters, stickers, colours): the id its unlock is kept under.
 */
public class FilterHint {

    public String lockId = "";
    public String id = "";
    public LockType lockType = LockType.USE;
    public SourceType sourceType = SourceType.ASSET;

    public String getLockId() {
        return lockId;
    }

    /** Path or URL of the item's thumbnail, or null when it has none. */
    public String getThumbnailPath() {
        return null;
    }

    public void loadThumbnail(ImageView view) {
        if (getThumbnailPath() != null) {
            Glide.with(view.getContext()).load(getThumbnailPath()).into(view);
        }
    }
}
