package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.color under the name the code uses: each field is the resource of the same name.
 */
public final class ColorRes {
    public static final int lightTitle = R.color.lightTitle;
    public static final int lightBody = R.color.lightBody;
    public static final int darkText = R.color.darkText;
}
