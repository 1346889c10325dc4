/*
 * Holds a blend colour as three 0..1 floats exposed through getters, plus a flag that marks the
 * entry turning blending off.
 */
package unnamed;

/**
 * A colour blended over the photo (r, g, b in 0..1); blendDisabled marks the "none" entry.
 */
public class ColorBlendFilterInfo extends BaseFilterInfo {
    public float red;
    public float green;
    public float blue;
    public boolean blendDisabled = false;

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }
}
