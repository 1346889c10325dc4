/*
 * The path is compared with FilterConfig.gradientPath to find the selected entry.
 */
package unnamed;

/**
 * A colour gradient image, blended over the photo.
 */
public class GradientFilterInfo extends BaseFilterInfo {
    public String gradientPath = "";
}
