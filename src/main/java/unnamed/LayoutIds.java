package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.layout under the name the code uses: each field is the resource of the same name.
 */
public final class LayoutIds {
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
}
