package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.layout under the name the code uses: each field is the resource of the same name.
 */
public final class LayoutIds {
    public static final int compose_new_view = R.layout.compose_new_view;
    public static final int E = R.layout.E;
    public static final int collage_draw_view = R.layout.collage_draw_view;
}
