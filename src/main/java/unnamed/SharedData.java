package unnamed;

import java.util.ArrayList;

/**
 * Values handed between screens: the resource picked in the store (with the request code the
 * store is opened with), the photos picked for a collage, the picked photo's source.
 */
public class SharedData {

    public static final int requestCode = 1232;
    public static FilterItem pendingItem;
    public static ArrayList<String> selectedPaths;
    public static ImageSource imageSource;
    public static FilterConfig pendingFilterConfig;
}
