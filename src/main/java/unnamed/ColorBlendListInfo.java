/*
 * Parent row of an expandable list: a named, sortable group of filter entries that starts
 * collapsed and remembers which child is selected.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galdevio.camera.com.commonlib.expandablerecyclerview.model.Parent;

public class ColorBlendListInfo extends FilterItem implements Serializable, Parent<BaseFilterInfo> {
    public int sortOrder;
    public String listName;
    public ArrayList<BaseFilterInfo> children = new ArrayList<>();
    @Override
    public List<BaseFilterInfo> getChildList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * Index of the selected entry in children; -1 means none is selected.
     */
    public int selectedIndex = -1;

    @Override
    public String getTypeName() {
        return "ColorBlendListInfo";
    }
}
