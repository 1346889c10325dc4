package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.bool under the name the code uses: each field is the resource of the same name.
 */
public final class BoolRes2 {
    public static final int status_bar_dark_font = R.bool.status_bar_dark_font;
    public static final int is_status_bar_black_font = R.bool.is_status_bar_black_font;
    public static final int lightStatusBar = R.bool.lightStatusBar;
    public static final int darkStatusFont = R.bool.darkStatusFont;
}
