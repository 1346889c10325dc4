package unnamed;

/**
 * A resource pack or entry of a list (sticker folder, font, background group).
 */
public class FilterItem extends FilterHint {

    public String title = "";
    public String iconPath;
    public int unlockDay = -1;

    public String getTypeName() {
        return getClass().getSimpleName() + " " + id;
    }

    public String getKey() {
        return id;
    }

    /** An item's unlock is kept under its key. */
    @Override
    public String getLockId() {
        return getKey();
    }

    @Override
    public String getThumbnailPath() {
        return iconPath;
    }
}
