package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.color under the name the code uses: each field is the resource of the same name.
 */
public final class ColorRes2 {
    public static final int store_bar_color = R.color.store_bar_color;
    public static final int lineColor = R.color.lineColor;
    public static final int baseLineColor = R.color.baseLineColor;
    public static final int accentColor = R.color.accentColor;
    public static final int bottom_color1 = R.color.bottom_color1;
    public static final int shop_color_red2 = R.color.shop_color_red2;
    public static final int com_enpr_use_check_color = R.color.com_enpr_use_check_color;
    public static final int collection_text_color = R.color.collection_text_color;
    public static final int barColor = R.color.barColor;
    public static final int bar_color = R.color.bar_color;
}
