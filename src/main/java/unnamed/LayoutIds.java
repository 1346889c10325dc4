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
    public static final int adjust_color_balance_container = R.layout.adjust_color_balance_container;
    public static final int adjust_color_mul_container = R.layout.adjust_color_mul_container;
    public static final int adjust_colorlevel_gamma_container = R.layout.adjust_colorlevel_gamma_container;
    public static final int adjust_hsl_container = R.layout.adjust_hsl_container;
    public static final int hazeLayout = R.layout.haze_layout;
    public static final int hsvLayout = R.layout.hsv_layout;
    public static final int normalLayout = R.layout.normal_layout;
    public static final int shadowHighlightLayout = R.layout.shadow_highlight_layout;
    public static final int vignetteLayout = R.layout.vignette_layout;
    public static final int whitebalanceFilterContainer = R.layout.whitebalance_filter_container;
    public static final int viewImageFilterContainer = R.layout.view_image_filter_container;
    public static final int collageAdjustContainerView = R.layout.collage_adjust_container_view;
    public static final int FILTER_HANDLE_CONTAINER = R.layout.filter_handle_container;
}
