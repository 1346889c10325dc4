package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.drawable under the name the code uses: each field is the resource of the same name.
 */
public final class DrawableRes {
    public static final int collectIcon = R.drawable.collectIcon;
    public static final int c = R.drawable.c;
    public static final int d = R.drawable.d;
    public static final int l = R.drawable.l;
    public static final int DEFAULT_ICON = R.drawable.DEFAULT_ICON;
    public static final int CUSTOM_ICON = R.drawable.CUSTOM_ICON;
    public static final int ratio_icon = R.drawable.ratio_icon;
    public static final int ratio_icon_selected = R.drawable.ratio_icon_selected;
    public static final int tool_icon = R.drawable.tool_icon;
    public static final int b = R.drawable.b;
    public static final int j = R.drawable.j;
    public static final int crop_free_icon = R.drawable.crop_free_icon;
    public static final int crop_free_icon_selected = R.drawable.crop_free_icon_selected;
}
