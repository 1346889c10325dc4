/*
 * A named width:height pair with its list icons. getAll builds the fixed list of eight ratios.
 */
package unnamed;

import com.camerafilter.parisanalog.R;
import java.util.ArrayList;

/**
 * A canvas aspect ratio (width:height) with its list icons; 0:0 means free.
 */
public class AspectRatio {

    public String name;
    public int icon;
    public int iconSelected;
    public int width;
    public int height;

    public AspectRatio(String name, int icon, int iconSelected, int width, int height) {
        this.name = name;
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.width = width;
        this.height = height;
    }

    /**
     * Builds a new list on every call, so a caller may change it without affecting other callers.
     */
    public static ArrayList<AspectRatio> getAll() {
        ArrayList<AspectRatio> list = new ArrayList<>();
        // Portrait and square ratios come first, then landscape. Every entry gets the same two
        // icons and a name made from its numbers, e.g. 4:5.
        int[][] ratios = {{1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {4, 3}, {3, 2}, {16, 9}};
        for (int[] r : ratios) {
            list.add(new AspectRatio(r[0] + ":" + r[1], R.drawable.ratio_icon, R.drawable.ratio_icon_selected,
                    r[0], r[1]));
        }
        return list;
    }
}
