package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.layout under the name the code uses: each field is the resource of the same name.
 */
public final class LayoutIds {
    public static final int nativeAdLayout = R.layout.native_ad_layout;
    public static final int q0 = R.layout.q0;
    public static final int s0 = R.layout.s0;
    public static final int activity_store = R.layout.activity_store;
}
