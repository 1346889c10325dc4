package unnamed;

/**
 * Values handed between screens: the resource picked in the store, for the editor to open.
 */
public class SharedData {

    public static FilterItem pendingItem;
}
