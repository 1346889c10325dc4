package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.id under the name the code uses: each field is the resource of the same name.
 */
public final class FragmentIdRes {
    public static final int collection_container = R.id.collection_container;
}
