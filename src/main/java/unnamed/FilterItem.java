package unnamed;

/**
 * A group or pack of items (filter lists, sticker folders, fonts).
 */
public class FilterItem extends FilterHint {
    public String id = "";

    public String getTypeName() {
        return "FilterItem";
    }
}
