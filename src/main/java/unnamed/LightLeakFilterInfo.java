/*
 * Adds one path field to the base entry, empty rather than null by default.
 */
package unnamed;

/**
 * A light-leak image, blended over the photo.
 */
public class LightLeakFilterInfo extends BaseFilterInfo {
    public String lightLeakPath = "";
}
