package unnamed;

import java.util.ArrayList;

/**
 * A group or pack of items (filter lists, sticker folders, fonts).
 */
public class FilterItem extends FilterHint {
    public String id = "";
    public ArrayList<?> itemList = new ArrayList<>();

    public String getTypeName() {
        return "FilterItem";
    }
}
