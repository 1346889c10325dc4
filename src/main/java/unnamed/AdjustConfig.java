/*
 * Mutable settings of one adjustment: its FilterType, range, step, default and current value, its
 * place in the CGE string and its blend rectangle.
 */
package unnamed;

/**
 * One adjustable value of a FilterConfig: its range, default and current value, and where the
 * last built CGE string put it (filterIndex: stage, paramIndex: argument; -1 = not in it).
 */
public class AdjustConfig {
    public FilterType filterType;
    public float value;
    public float defaultValue;
    public float minValue;
    public float maxValue;
    public float stepValue;
    /**
     * Both start at -1, meaning the adjustment is absent from the string until a build assigns it
     * a place.
     */
    public int filterIndex = -1;
    public int paramIndex = -1;
    // The blend rectangle of image stages, in image fractions.
    public float blendLeft = 0f;
    public float blendTop = 0f;
    public float blendRight = 1f;
    /**
     * The defaults cover the whole image, from left 0 and top 0 to right 1 and bottom 1.
     */
    public float blendBottom = 1f;

    public AdjustConfig(FilterType filterType, float min, float max, float defaultValue, float step) {
        this.filterType = filterType;
        this.minValue = min;
        this.maxValue = max;
        this.defaultValue = defaultValue;
        // value starts at the default, so a new config makes no change.
        this.value = defaultValue;
        this.stepValue = step;
    }
}
