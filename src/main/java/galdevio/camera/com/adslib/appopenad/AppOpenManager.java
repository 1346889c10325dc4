/*
 * Holds at most one loaded ad in a lazily created singleton. loadOpenAd starts a load only when
 * none is running, none is held and the user has not bought everything, and it posts each outcome
 * as an AppOpenAdEvent. showOpenAd hands the held ad out once and clears it, so the next load can
 * begin.
 */
package galdevio.camera.com.adslib.appopenad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.greenrobot.eventbus.EventBus;

import galdevio.camera.com.adslib.AdLoadState;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import unnamed.ErrorLogger;

/**
 * Loads one AdMob app-open ad and posts an AppOpenAdEvent with the outcome.
 */
public class AppOpenManager {
    private static AppOpenManager instance;
    private AppOpenAd appOpenAd;
    private boolean isLoading;

    public static AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    public void loadOpenAd(Context context) {
        if (isLoading || isAdAvailable() || PurchaseHelpr.hasAllBuy(context)) {
            return;
        }
        try {
            String key = AdsKey.getAdmobOpenScreenAdKey(context);
            // Set before the load starts so that a second call during loading returns at the
            // guard. Both callbacks clear it.
            isLoading = true;
            AppOpenAd.load(context, key, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    isLoading = false;
                    appOpenAd = ad;
                    EventBus.getDefault().post(new AppOpenAdEvent(AdLoadState.AdLoadSuccess));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    isLoading = false;
                    EventBus.getDefault().post(new AppOpenAdEvent(AdLoadState.AdLoadFailed));
                }
            });
        } catch (Throwable e) {
            ErrorLogger.log(e);
            isLoading = false;
            // Reported on the main looper, as the SDK reports, so a caller still starting hears it.
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new AppOpenAdEvent(AdLoadState.AdLoadFailed)));
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Does nothing when no ad is loaded. The field is cleared before show, so the same ad is never
     * shown twice and isAdAvailable turns false at once.
     */
    public void showOpenAd(Activity activity, FullScreenContentCallback callback) {
        if (appOpenAd == null) {
            return;
        }
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.setFullScreenContentCallback(callback);
        ad.show(activity);
    }
}
