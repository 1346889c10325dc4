package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.string under the name the code uses: each field is the resource of the same name.
 */
public final class StringRes2 {
    public static final int store_tab_last = R.string.store_tab_last;
    public static final int store_tab_lookup = R.string.store_tab_lookup;
    public static final int store_tab_main = R.string.store_tab_main;
    public static final int store_tab_more = R.string.store_tab_more;
    public static final int store_tab_none_filter = R.string.store_tab_none_filter;
    public static final int filter_new = R.string.filter_new;
    public static final int ADJUST = R.string.ADJUST;
    public static final int LIGHT_LEAK = R.string.LIGHT_LEAK;
    public static final int THREE_D = R.string.THREE_D;
    public static final int DUST = R.string.DUST;
    public static final int GRADIENT = R.string.GRADIENT;
    public static final int LOMO_MASK = R.string.LOMO_MASK;
}
