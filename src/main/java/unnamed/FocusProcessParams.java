/*
 * Plain holder read by FocusBitmapProcessor; every field starts at 0.
 */
package unnamed;

/**
 * The focus blur's strength (its radius in pixels) and the size of the blurred copy.
 */
public class FocusProcessParams {
    public int intensity;
    public int width;
    public int height;
}
