package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.styleable under the name the code uses: each field is the resource of the same name.
 */
public final class StyleableRes {
    public static final int[] r = R.styleable.r;
    public static final int u = R.styleable.r_watchBtnColor;
    public static final int v = R.styleable.r_watchProgressColor;
    public static final int s = R.styleable.r_watchProgressBackgroundColor;
    public static final int y = R.styleable.r_watchTextColor;
}
