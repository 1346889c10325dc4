/*
 * Holds the output size in pixels and the blur radius for one BlurUtil.blur call.
 */
package unnamed;

/**
 * What BlurUtil.blur makes: a copy of the source at width x height, blurred by radius pixels.
 */
public class BlurParams {
    public int radius;
    public int width;
    public int height;
}
