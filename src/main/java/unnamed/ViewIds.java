package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.id under the name the code uses: each field is the resource of the same name.
 */
public final class ViewIds {
    public static final int bg_image = R.id.bg_image;
    public static final int sticker_container = R.id.sticker_container;
    public static final int handle_container = R.id.handle_container;
    public static final int Z1 = R.id.Z1;
    public static final int J = R.id.J;
    public static final int w3 = R.id.w3;
    public static final int draw_close = R.id.draw_close;
    public static final int draw_color_list = R.id.draw_color_list;
    public static final int draw_eraser = R.id.draw_eraser;
    public static final int draw_undo = R.id.draw_undo;
    public static final int effect_close = R.id.effect_close;
    public static final int effect_corner_bar = R.id.effect_corner_bar;
    public static final int effect_edge_bar = R.id.effect_edge_bar;
    public static final int effect_space_bar = R.id.effect_space_bar;
    public static final int effect_space_title = R.id.effect_space_title;
    public static final int bg_close = R.id.bg_close;
    public static final int bg_group_list = R.id.bg_group_list;
    public static final int bg_item_list = R.id.bg_item_list;
    public static final int CONTAINER = R.id.CONTAINER;
    public static final int PREVIEW_IMAGE = R.id.PREVIEW_IMAGE;
    public static final int SELECTED_ICON = R.id.SELECTED_ICON;
    public static final int LOCK_ICON = R.id.LOCK_ICON;
    public static final int tabListView = R.id.tabListView;
    public static final int container = R.id.container;
    public static final int closeButton = R.id.closeButton;
    public static final int ratioListView = R.id.ratioListView;
    public static final int frameListView = R.id.frameListView;
    public static final int hideButton = R.id.hideButton;
    public static final int showButton = R.id.showButton;
    public static final int panelView = R.id.panelView;
    public static final int overlayView = R.id.overlayView;
    public static final int backButton = R.id.backButton;
    public static final int inputField = R.id.inputField;
    public static final int confirmButton = R.id.confirmButton;
    public static final int ic_img_item = R.id.ic_img_item;
    public static final int ic_clor_select_mark = R.id.ic_clor_select_mark;
    public static final int noStickerButton = R.id.noStickerButton;
    public static final int stickerListView = R.id.stickerListView;
    public static final int storeButton = R.id.storeButton;
    public static final int stickerPager = R.id.stickerPager;
    public static final int texts_panel = R.id.texts_panel;
    public static final int text_tool = R.id.text_tool;
    public static final int texts_effect = R.id.texts_effect;
    public static final int texts_colors = R.id.texts_colors;
    public static final int texts_glyphs = R.id.texts_glyphs;
    public static final int texts_size = R.id.texts_size;
    public static final int button43 = R.id.button43;
    public static final int t_compose_bg_text_view = R.id.t_compose_bg_text_view;
    public static final int constraintLayout3 = R.id.constraintLayout3;
    public static final int textView72 = R.id.textView72;
    public static final int textView71 = R.id.textView71;
    public static final int textView74 = R.id.textView74;
    public static final int imageView220 = R.id.imageView220;
    public static final int texts_OpacitySeekBar = R.id.texts_OpacitySeekBar;
    public static final int text_spacingSeekBar = R.id.text_spacingSeekBar;
    public static final int text_strokeSeekBar = R.id.text_strokeSeekBar;
    public static final int ic_text_tab = R.id.ic_text_tab;
    public static final int ic_shadow_tab = R.id.ic_shadow_tab;
    public static final int ic_corner_tab = R.id.ic_corner_tab;
    public static final int ic_seekbar = R.id.ic_seekbar;
    public static final int ic_color_list = R.id.ic_color_list;
}
