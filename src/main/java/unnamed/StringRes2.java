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
    public static final int layout = R.string.layout;
    public static final int effects = R.string.effects;
    public static final int filter = R.string.filter;
    public static final int sticker = R.string.sticker;
    public static final int text = R.string.text;
    public static final int draw = R.string.draw;
    public static final int addPhoto = R.string.addPhoto;
    public static final int collage = R.string.collage;
    public static final int original = R.string.original;
    public static final int ratio = R.string.ratio;
    public static final int adjust = R.string.adjust;
    public static final int background = R.string.background;
    public static final int brush = R.string.brush;
    public static final int crop = R.string.crop;
    public static final int circle_focus = R.string.circle_focus;
    public static final int collage_ratio = R.string.collage_ratio;
    public static final int collage_background = R.string.collage_background;
    public static final int collage_filter = R.string.collage_filter;
    public static final int collage_adjust = R.string.collage_adjust;
    public static final int collage_sticker = R.string.collage_sticker;
    public static final int collage_text = R.string.collage_text;
    public static final int collage_draw = R.string.collage_draw;
    public static final int collage_add = R.string.collage_add;
    public static final int collage_reset = R.string.collage_reset;
    public static final int strShape = R.string.strShape;
    public static final int strFilter = R.string.strFilter;
    public static final int strLook = R.string.strLook;
    public static final int strAdjust = R.string.strAdjust;
    public static final int strLight = R.string.strLight;
    public static final int strLeak = R.string.strLeak;
    public static final int strGrain = R.string.strGrain;
    public static final int strEffects = R.string.strEffects;
    public static final int strBackground = R.string.strBackground;
    public static final int strSticker = R.string.strSticker;
    public static final int strTextNew = R.string.strTextNew;
    public static final int strDraw = R.string.strDraw;
    public static final int strFocus = R.string.strFocus;
    public static final int strCrop = R.string.strCrop;
    public static final int photo_selector_title = R.string.photo_selector_title;
    public static final int exp_num_y = R.string.exp_num_y;
    public static final int com_enpr_cannot_next_msg = R.string.com_enpr_cannot_next_msg;
    public static final int confirm = R.string.confirm;
    public static final int cancel = R.string.cancel;
    public static final int exit_edit_tip = R.string.exit_edit_tip;
    public static final int strExitTitle = R.string.strExitTitle;
    public static final int strExitMessage = R.string.strExitMessage;
    public static final int strExitButton = R.string.strExitButton;
    public static final int sliderTitle = R.string.sliderTitle;
    public static final int text_edit = R.string.text_edit;
    public static final int health_filter = R.string.health_filter;
    public static final int system_filter = R.string.system_filter;
    public static final int light_leak = R.string.light_leak;
    public static final int grain = R.string.grain;
    public static final int exitMessage = R.string.exitMessage;
    public static final int saveFailed = R.string.saveFailed;
    public static final int saveQualityKey = R.string.saveQualityKey;
}
