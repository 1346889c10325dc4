package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.drawable under the name the code uses: each field is the resource of the same name.
 */
public final class DrawableRes {
    public static final int collectIcon = R.drawable.collectIcon;
    public static final int c = R.drawable.c;
    public static final int d = R.drawable.d;
    public static final int l = R.drawable.l;
}
