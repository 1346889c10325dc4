/*
 * Adds a pack's entries and its download state to the lockable base. It swaps both inherited
 * lookups: the unlock key becomes id instead of lockId, and the thumbnail becomes iconPath instead
 * of imagePath.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A resource pack or entry of a list (filter groups, sticker folders, fonts, background groups).
 */
public class FilterItem extends FilterHint {

    public String iconPath;
    public int unlockDay = -1;
    /** The pack's entries: a folder's stickers, a group's backgrounds or filters. */
    public ArrayList<?> itemList = new ArrayList<>();
    public DownloadState downloadState = DownloadState.None;
    /** 0..1 while downloading. */
    public float downloadProgress;

    public enum DownloadState { None, Download_Start, Download_Progress, Download_Failed, Download_Success }

    public String getTypeName() {
        return getClass().getSimpleName() + " " + id;
    }

    public String getKey() {
        return id;
    }

    /** An item's unlock is kept under its key. */
    @Override
    public String getUnlockKey() {
        return getKey();
    }

    @Override
    public String getThumbnailPath() {
        // May return null, since iconPath has no default; loadInto then skips the path branch.
        return iconPath;
    }
}
