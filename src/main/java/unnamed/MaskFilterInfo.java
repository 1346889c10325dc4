/*
 * Adds the mask image's path, empty rather than null by default.
 */
package unnamed;

/**
 * A mask image, blended over the photo.
 */
public class MaskFilterInfo extends BaseFilterInfo {
    public String maskPath = "";
}
