package unnamed;

import java.util.ArrayList;

/**
 * A group of resources (a filter pack, a sticker folder, ...). Only the part the store shows; the
 * fuller version of the filter side replaces this.
 */
public abstract class FilterItem {
    public String title;
    public ArrayList<?> itemList = new ArrayList<>();
}
