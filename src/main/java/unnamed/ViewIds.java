package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.id under the name the code uses: each field is the resource of the same name.
 */
public final class ViewIds {
    public static final int J0 = R.id.J0;
    public static final int z4 = R.id.z4;
    public static final int titleText = R.id.titleText;
    public static final int bodyText = R.id.bodyText;
    public static final int iconImage = R.id.iconImage;
    public static final int mediaContent = R.id.mediaContent;
    public static final int callToAction = R.id.callToAction;
    public static final int adBackground = R.id.adBackground;
    public static final int backButton = R.id.backButton;
    public static final int bannerAdContainer = R.id.bannerAdContainer;
    public static final int viewPager = R.id.viewPager;
    public static final int viewPagerTab = R.id.viewPagerTab;
}
