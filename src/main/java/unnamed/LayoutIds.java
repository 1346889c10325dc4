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
    public static final int compose_new_view = R.layout.compose_new_view;
    public static final int E = R.layout.E;
    public static final int collage_draw_view = R.layout.collage_draw_view;
    public static final int collage_effects_view = R.layout.collage_effects_view;
    public static final int collage_bg_view = R.layout.collage_bg_view;
    public static final int COLLAGE_BG_ITEM = R.layout.COLLAGE_BG_ITEM;
    public static final int collageTotalContainerView = R.layout.collageTotalContainerView;
    public static final int collageLayoutAndRatioView = R.layout.collageLayoutAndRatioView;
    public static final int collageRatioView = R.layout.collageRatioView;
    public static final int collageKeyboardView = R.layout.collageKeyboardView;
    public static final int ictemplate_bgcolor_item = R.layout.ictemplate_bgcolor_item;
    public static final int collageStickerView = R.layout.collageStickerView;
    public static final int t_add_text_layout = R.layout.t_add_text_layout;
    public static final int t_add_text_child_layout = R.layout.t_add_text_child_layout;
    public static final int ictemplate_bgcolor_list = R.layout.ictemplate_bgcolor_list;
    public static final int o0 = R.layout.o0;
    public static final int r0 = R.layout.r0;
    public static final int resourceListItem = R.layout.resourceListItem;
    public static final int activity_image_crop = R.layout.activity_image_crop;
    public static final int activity_image_crop_alt = R.layout.activity_image_crop_alt;
    public static final int activity_circle_focus_action = R.layout.activity_circle_focus_action;
    public static final int activity_single_photo_selector = R.layout.activity_single_photo_selector;
    public static final int activity_collage_compose_single = R.layout.activity_collage_compose_single;
    public static final int collageComposeSingle = R.layout.collageComposeSingle;
    public static final int activityCollageCompose = R.layout.activityCollageCompose;
    public static final int activity_collage_compose_free_style = R.layout.activity_collage_compose_free_style;
}
