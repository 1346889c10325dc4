package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.id under the name the code uses: each field is the resource of the same name.
 */
public final class ViewIds {
    public static final int backButton = R.id.backButton;
    public static final int bannerAdContainer = R.id.bannerAdContainer;
    public static final int viewPager = R.id.viewPager;
    public static final int viewPagerTab = R.id.viewPagerTab;
}
