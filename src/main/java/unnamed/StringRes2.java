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
}
