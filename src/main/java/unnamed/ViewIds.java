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
}
