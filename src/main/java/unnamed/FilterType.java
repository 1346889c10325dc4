/*
 * Lists every stage and adjustment as one enum. Because getCurString returns the constant's name
 * unchanged, renaming a constant changes the key FilterMapFactory stores its config under.
 */
package unnamed;

/**
 * Every filter stage and adjustment the app knows; getCurString() is the key of its AdjustConfig
 * in FilterConfig.filterMap. The group types (HSL, HSV, HAZE, ...) name a panel, not a stage.
 */
public enum FilterType {
    FILTER_NONE, FILTER_LOOKUP, ADJUST, Beautify, ThreeD_Effect, VIGNETTE, VIGNETTE_LOW, VIGNETTE_RANGE,
    CONTRAST, SATURATION, SHARPEN, BRIGHTNESS, HUE, EXPOSURE, BLUR, Grain, LightLeak, Gradient,
    ColorBlend, IFIMAGE, EMBOSS, GLITCH, MASKILTER, OTHERCONFIG, POLARFILTER,
    FACE_GLOBAL, FACE_SMALLFACE, FACE_BIGEYE,
    WHITEBALNACE, Whitebalance_Temp, Whitebalance_Tint,
    Shadowhighlight, Shadowhighlight_Shadow, Shadowhighlight_Hightlight,
    BW_RED, BW_GREEN, BW_BLUE, BW_MEGENTA, BW_YELLOW, BW_CYAN,
    HAZE, HAZE_DISTANCE, HAZE_SLOPE, HAZE_R, HAZE_G, HAZE_B,
    HSV, HSV_RED, HSV_GREEN, HSV_BLUE, HSV_MEGENTA, HSV_YELLOW, HSV_CYAN,
    COLORM, COLORM_RED, COLORM_GREEN, COLORM_BLUE,
    HSL, HSL_HUE, HSL_SATURATION, HSL_LUMINANCE,
    COLORLEVEL, LEVEL_Dark, LEVEL_Light, LEVEL_GAMMA,
    COLORBALANCE, COLORBALANCE_REDSHIFT, COLORBALANCE_GREENSHIFT, COLORBALANCE_BLUESHIFT,
    Bilateral_BlurScale, Bilateral_DistanceFactor, Bilateral_RepeatTime;

    /**
     * Returns name(), so the key is exactly the constant's identifier and no two types can share
     * one.
     */
    public String getCurString() {
        return name();
    }
}
