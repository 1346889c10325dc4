package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.anim under the name the code uses: each field is the resource of the same name.
 */
public final class AnimRes {
    public static final int anim_slide_out_left = R.anim.anim_slide_out_left;
    public static final int anim_collection_enter = R.anim.anim_collection_enter;
    public static final int anim_collection_exit = R.anim.anim_collection_exit;
}
