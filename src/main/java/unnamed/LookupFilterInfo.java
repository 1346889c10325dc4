/*
 * Adds the table image's path, empty rather than null by default.
 */
package unnamed;

/**
 * A colour lookup table image.
 */
public class LookupFilterInfo extends BaseFilterInfo {
    public String lutPath = "";
}
