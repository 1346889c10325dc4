package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.layout under the name the code uses: each field is the resource of the same name.
 */
public final class LayoutIds {
    public static final int activity_store = R.layout.activity_store;
}
