/*
 * Each callback passes the view that raised it, so one listener can serve several ad views.
 * getViewAdSize lets the owner give the ad size.
 */
package galdevio.camera.com.adslib.giftad;

import android.graphics.PointF;

/**
 * Callbacks from a gift native ad view to its owner.
 */
public interface GiftNativeAdLoadImp {
    void onViewAdClicked(GiftNativeAdView adView);

    void onViewAdClosed(GiftNativeAdView adView);

    void onViewAdFailedToLoad(String errorMsg, GiftNativeAdView adView);

    void onViewAdLoaded(GiftNativeAdView adView);

    void onViewAdOpened(GiftNativeAdView adView);

    PointF getViewAdSize();
}
