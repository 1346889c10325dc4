/*
 * Starts AdMob, then AppLovin. Any Throwable, errors included, is logged rather than thrown, and a
 * failure in the first skips the second.
 */
package galdevio.camera.com.adslib;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import galdevio.camera.com.adslib.sharebridge.AdsShareFactory;
import unnamed.ErrorLogger;

/**
 * Starts the ad SDKs once, from the home screen.
 */
public class AdsNormalHelpr {

    public static void initAdsWithActivity(Activity activity) {
        try {
            MobileAds.initialize(activity);
            AdsShareFactory.initAd(activity, AdType.AppLovin);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
