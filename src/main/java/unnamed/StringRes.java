package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.string under the name the code uses: each field is the resource of the same name.
 */
public final class StringRes {
    public static final int layoutTabTitle = R.string.layoutTabTitle;
    public static final int effectsTabTitle = R.string.effectsTabTitle;
    public static final int backgroundTabTitle = R.string.backgroundTabTitle;
}
