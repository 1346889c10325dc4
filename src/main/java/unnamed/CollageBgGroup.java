/*
 * Holds one background group's info and its entries. The items field and the inherited itemList
 * are the same list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A group of collage backgrounds (pictures of one theme, the colours, or the blurred photo).
 */
public class CollageBgGroup extends FilterItem {

    public enum GroupType { Normal, Blur }

    public GroupType groupType = GroupType.Normal;
    public String infoId = "";
    public String infoName = "";
    public int listCount;
    public String zipPath;
    public String bigImagePath;
    public String imagePath;
    public ArrayList<FilterHint> items = new ArrayList<>();

    {
        // The initializer shares one list, so entries added through items are seen by any code
        // that reads itemList.
        itemList = items;
    }

    /** The unlock of a background is kept under its info id. */
    @Override
    public String getUnlockKey() {
        return infoId;
    }
}
