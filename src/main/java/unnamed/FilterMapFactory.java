/*
 * Builds a fresh map on every call, from each FilterType name to its AdjustConfig: minimum,
 * maximum, default and step. Types that share a range are added in loops. Group types such as HSL,
 * HAZE, COLORM or WHITEBALNACE get no entry, so a lookup by their name returns null.
 */
package unnamed;

import java.util.HashMap;

/**
 * The AdjustConfig of every value FilterConfig builds from, with its range and default.
 */
public class FilterMapFactory {

    public static HashMap<String, AdjustConfig> createFilterMap() {
        HashMap<String, AdjustConfig> map = new HashMap<>();
        add(map, FilterType.BRIGHTNESS, -1f, 1f, 0f);
        // Defaults need not sit at the middle of the range. Contrast's 1 is centred in 0.5..1.5,
        // but Shadowhighlight_Shadow's 0 lies two thirds of the way up -200..100.
        add(map, FilterType.CONTRAST, 0.5f, 1.5f, 1f);
        add(map, FilterType.SATURATION, 0f, 2f, 1f);
        add(map, FilterType.SHARPEN, 0f, 2f, 0f);
        add(map, FilterType.EXPOSURE, -2f, 2f, 0f);
        add(map, FilterType.BLUR, 0f, 1f, 0f);
        add(map, FilterType.HUE, -1f, 1f, 0f);
        add(map, FilterType.Whitebalance_Temp, -1f, 1f, 0f);
        add(map, FilterType.Whitebalance_Tint, 0f, 2f, 1f);
        add(map, FilterType.Shadowhighlight_Shadow, -200f, 100f, 0f);
        add(map, FilterType.Shadowhighlight_Hightlight, -100f, 200f, 0f);
        // The six black-and-white channel weights share a -2..3 range but each starts at its own
        // default.
        add(map, FilterType.BW_RED, -2f, 3f, 0.4f);
        add(map, FilterType.BW_GREEN, -2f, 3f, 0.6f);
        add(map, FilterType.BW_BLUE, -2f, 3f, 0.2f);
        add(map, FilterType.BW_CYAN, -2f, 3f, 0.6f);
        add(map, FilterType.BW_MEGENTA, -2f, 3f, 0.8f);
        add(map, FilterType.BW_YELLOW, -2f, 3f, 1f);
        add(map, FilterType.HAZE_DISTANCE, -0.5f, 0.5f, 0f);
        add(map, FilterType.HAZE_SLOPE, -0.5f, 0.5f, 0f);
        add(map, FilterType.HAZE_R, 0f, 1f, 1f);
        add(map, FilterType.HAZE_G, 0f, 1f, 1f);
        add(map, FilterType.HAZE_B, 0f, 1f, 1f);
        for (FilterType t : new FilterType[]{FilterType.HSV_RED, FilterType.HSV_GREEN, FilterType.HSV_BLUE,
                FilterType.HSV_MEGENTA, FilterType.HSV_YELLOW, FilterType.HSV_CYAN, FilterType.HSL_HUE,
                FilterType.HSL_SATURATION, FilterType.HSL_LUMINANCE, FilterType.COLORBALANCE_REDSHIFT,
                FilterType.COLORBALANCE_GREENSHIFT, FilterType.COLORBALANCE_BLUESHIFT}) {
            add(map, t, -1f, 1f, 0f);
        }
        add(map, FilterType.COLORM_RED, 0f, 2f, 1f);
        add(map, FilterType.COLORM_GREEN, 0f, 2f, 1f);
        add(map, FilterType.COLORM_BLUE, 0f, 2f, 1f);
        add(map, FilterType.LEVEL_Dark, 0f, 1f, 0f);
        add(map, FilterType.LEVEL_Light, 0f, 1f, 1f);
        add(map, FilterType.LEVEL_GAMMA, 0f, 3f, 1f);
        add(map, FilterType.Bilateral_BlurScale, 0f, 50f, 0f);
        add(map, FilterType.Bilateral_DistanceFactor, 0f, 20f, 0f);
        // Repeat time starts at 1, its lowest allowed value, rather than 0.
        add(map, FilterType.Bilateral_RepeatTime, 1f, 20f, 1f);
        add(map, FilterType.VIGNETTE_LOW, 0f, 1f, 0f);
        add(map, FilterType.VIGNETTE_RANGE, 0f, 1f, 0f);
        // Image and effect stages: their strength, 0 leaves the stage out. A chosen LUT, light
        // leak, dust or mask shows at full strength.
        for (FilterType t : new FilterType[]{FilterType.FILTER_LOOKUP, FilterType.LightLeak, FilterType.Grain,
                FilterType.MASKILTER, FilterType.IFIMAGE}) {
            add(map, t, 0f, 1f, 1f);
        }
        for (FilterType t : new FilterType[]{FilterType.VIGNETTE, FilterType.Gradient, FilterType.ColorBlend,
                FilterType.ThreeD_Effect, FilterType.EMBOSS, FilterType.GLITCH, FilterType.Beautify,
                FilterType.FACE_GLOBAL, FilterType.FACE_SMALLFACE, FilterType.FACE_BIGEYE, FilterType.OTHERCONFIG}) {
            add(map, t, 0f, 1f, 0f);
        }
        return map;
    }

    private static void add(HashMap<String, AdjustConfig> map, FilterType type, float min, float max, float def) {
        // The step is a hundredth of the range, so a 100-step slider covers it: brightness (-1..1)
        // steps by 0.02 and Bilateral_BlurScale (0..50) by 0.5. Entries are keyed by the enum
        // name, and a type added twice keeps the last put.
        map.put(type.getCurString(), new AdjustConfig(type, min, max, def, (max - min) / 100f));
    }
}
