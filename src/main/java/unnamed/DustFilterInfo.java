/*
 * Holds the path of one dust grain image, empty by default.
 */
package unnamed;

/**
 * A dust (grain) image, blended over the photo.
 */
public class DustFilterInfo extends BaseFilterInfo {
    public String grainPath = "";
}
