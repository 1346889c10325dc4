/*
 * Callback contract between native ad views and their owner for click, close, load, failure and
 * open events, plus a query for the ad size.
 */
package galdevio.camera.com.adslib.nativead;

import android.graphics.PointF;

public interface NativeAdLoadImp {
    NativeAdLoadImp mcurTmp = null;

    void onViewAdClicked(NativeAdLocalBaseView adView);

    void onViewAdClosed(NativeAdLocalBaseView adView);

    void onViewAdFailedToLoad(String errorMsg, NativeAdLocalBaseView adView);

    void onViewAdLoaded(NativeAdLocalBaseView adView);

    void onViewAdOpened(NativeAdLocalBaseView adView);

    PointF getViewAdSize();
}
