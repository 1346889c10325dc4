package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.drawable under the name the code uses: each field is the resource of the same name.
 */
public final class DrawableIds {
    public static final int threeDPreview = R.drawable.three_d_preview;
}
